/*
 * Stores the logged-in user as the only row of user_info through one lazily created instance.
 * insert replaces whatever row exists, getCurrentLoginUser reads the first row back, and
 * deleteLoginUser clears the table. All calls use the shared connection from DBManager.
 */
package com.smart.community.cloudtalk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.smart.community.cloudtalk.MainApplication;
import com.smart.community.cloudtalk.bean.UserInfo;
import com.smart.community.cloudtalk.utils.DateUtils;

/**
 * 登录用户表管理类
 */

public class UserInfoDBManager extends DBManager {
    // log TAG
    public static final String TAG = "UserInfoDBManager";

    // instance
    private static UserInfoDBManager mInstance;

    // Singleton lock object
    private Object mLock = new Object();

    /**
     * 构造函数
     *
     * @param context The Application Context
     */
    private UserInfoDBManager(Context context) {
        super(context);
    }

    /**
     * Created on first call with the application object as context, which also opens the database
     * through the DBManager constructor.
     */
    public static UserInfoDBManager getInstance() {
        if (mInstance == null) {
            mInstance = new UserInfoDBManager(MainApplication.getInstance());
        }

        return mInstance;
    }

    /**
     * Insert user into user_info table
     *
     * @return
     */
    public int insert(UserInfo user) throws Exception {
        // The lock belongs to the instance, and getInstance hands out one instance, so inserts
        // made through it run one at a time.
        synchronized (mLock) {
            int index = -1;
            ContentValues values = null;
            try {
                UserInfoDBManager.getInstance().reopen();
                UserInfoDBManager.getInstance().sqliteDB().beginTransaction();
                // Deleting every row first keeps the table at one row, the user inserted below.
                UserInfoDBManager.getInstance().sqliteDB().delete(DBTable.UserInfo.TABLE_NAME, null, null);

                values = new ContentValues();
                values.put(DBTable.UserInfo.COLUMN_USERNAME, user.getPhoneNo());
                values.put(DBTable.UserInfo.COLUMN_LOGIN_TOKEN, user.getLoginToken());
								values.put(DBTable.UserInfo.COLUMN_USERID, user.getUserId());
								values.put(DBTable.UserInfo.COLUMN_UPDATETIME, DateUtils.format(DateUtils.getNow(), "yyyy-MM-dd HH:mm:ss"));
								values.put(DBTable.UserInfo.COLUMN_TOKEN, user.getToken());
								// insert returns the new row id, or -1 on failure, narrowed here
								// to int.
								index = (int) UserInfoDBManager.getInstance().sqliteDB().insert(DBTable.UserInfo.TABLE_NAME, null, values);

				UserInfoDBManager.getInstance().sqliteDB().setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				// If setTransactionSuccessful was not reached, as when an exception was thrown,
				// this rolls back, so the old row survives a failed delete-and-insert.
				UserInfoDBManager.getInstance().sqliteDB().endTransaction();
				if (values != null) {
					values.clear();
					values = null;
				}
			}

			return index;
		}
	}

	/**
	 * get login user( online user )
	 *
	 * @return
	 */
	public UserInfo getCurrentLoginUser() {
		Log.i(TAG, "query login user begin----------");
		UserInfo user = null;
		Cursor cursor = null;
		try {
			cursor = UserInfoDBManager.getInstance().sqliteDB().query(DBTable.UserInfo.TABLE_NAME, null, null, null, null, null, null);

			// With no rows the method returns null; the finally block still closes the cursor.
			if (cursor.getCount() >= 1) {
				cursor.moveToFirst();
				// Indexes follow the create statement's column order because the query passes a
				// null column list; updatetime at index 3 is not read.
				String phoneNo = cursor.getString(0);
				String loginToken = cursor.getString(1);
				String userId = cursor.getString(2);
				String token = cursor.getString(4);
				user = new UserInfo();
				user.setPhoneNo(phoneNo);
				user.setLoginToken(loginToken);
				user.setUserId(userId);
				user.setToken(token);
			} else {
				return null;
			}

        } catch (Exception e) {
            // The error is logged, not thrown, and the method returns whatever user holds, which
            // is null unless the failure came after it was built.
            Log.e(TAG, "query login user error----------" + e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

		Log.i(TAG, "query login user begin end----------" + user);
		return user;
	}

	/**
	 * delete login user(online user)
	 *
	 * @return
	 */
	public int deleteLoginUser() {
		Log.i(TAG, "delete login user begin----------");
		int affectRows = 0;
		try {
			// A null where-clause deletes all rows; affectRows stays 0 if the delete fails.
			affectRows = UserInfoDBManager.getInstance().sqliteDB().delete(DBTable.UserInfo.TABLE_NAME, null, null);
        } catch (Exception e) {
            Log.e(TAG, "delete login user error----------" + e.getLocalizedMessage());
        } finally {
            // This closes the shared connection and opens it again at once.
            try {
                UserInfoDBManager.getInstance().reopen();
            } catch (Exception e) {
                Log.e(TAG, "reopen db error----------" + e.getLocalizedMessage());
            }
        }

		Log.i(TAG, "delete login user begin end----------" + affectRows);
		return affectRows;
	}
}
