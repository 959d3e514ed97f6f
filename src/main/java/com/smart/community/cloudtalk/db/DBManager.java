/*
 * Keeps one SQLite connection to cloud.db in static fields shared by every subclass. Constructing
 * any subclass opens it writable, sqliteDB() reopens it lazily after a close, and the nested
 * helper creates user_info when the file is first made.
 */
package com.smart.community.cloudtalk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DBManager {

	/**
	 * Static, so all DBManager subclasses share one helper; it is built from the context of the
	 * first constructor call.
	 */
	private static AppSqliteHelper helper;
	private static SQLiteDatabase cloudDb;


    /**
     * 构造函数
     * @param context 上下文
     */
    public DBManager(Context context)
    {
        openDb(context);
    }

	private void openDb(Context context) {
		if (helper == null) {
			helper = new AppSqliteHelper(context);
		}
		if (cloudDb == null)
			cloudDb = helper.getWritableDatabase();
	}

	/**
	 * Does nothing while a connection is open, so the flag only matters right after a close; it
	 * relies on the constructor having set helper.
	 */
	private void open(boolean readOnlyDatabase) {
		if (cloudDb == null) {
			if (readOnlyDatabase) {
				cloudDb = helper.getReadableDatabase();
			} else {
				cloudDb = helper.getWritableDatabase();
			}
		}
	}

	/**
	 * 释放
	 */
	public void destroy() {
		try {
			if (helper != null)
				helper.close();
			closeDb();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	public final void reopen() {
		closeDb();
		open(false);
	}

	private void closeDb() {
		if (cloudDb != null) {
			cloudDb.close();
			cloudDb = null;
		}
	}

    /**
     * Every subclass query goes through here, so a connection closed by destroy or reopen is
     * reopened writable on next use.
     */
    protected final SQLiteDatabase sqliteDB()
    {
       open(false);
       return cloudDb;
    }

    /**
	 * 返回 AppSqliteHelper
	 */
	public static class AppSqliteHelper extends SQLiteOpenHelper {

		public AppSqliteHelper(Context context, String name,
				SQLiteDatabase.CursorFactory cursor, int vision) {

			super(context, name, cursor, vision);
		}

        public AppSqliteHelper(Context context) {
            // Database file cloud.db at schema version 1; onCreate runs only when the file does
            // not yet exist.
            super(context, "cloud.db", null, 1);
        }

        @Override
		public void onCreate(SQLiteDatabase db) {

			createTable(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int currentVersion) {

		}

		/**
		 * 创建表
		 * @param db
		 */
		private void createTable(SQLiteDatabase db) {
			db.execSQL(DBTable.UserInfo.SQL_CREATE_TABLE);
		}

		@Override
		public void onOpen(SQLiteDatabase db)
		{
			super.onOpen(db);
			Log.i("TAG", "-----------onOpen--------------");
		}
	}
}
