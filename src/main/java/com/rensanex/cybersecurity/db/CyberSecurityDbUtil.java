/*
 * Tells whether a SQLCipher database opens with an empty passphrase and, if it does, rewrites it
 * in place as an encrypted database. Migration builds a temporary encrypted file in the same
 * directory and attaches it to the plaintext connection with the passphrase. It copies everything
 * with sqlcipher_export and carries over the user version. It then closes both connections and
 * swaps the temporary file into the original path. Outcomes are reported as booleans; migration
 * failures are logged and any open handles are closed.
 */
package com.rensanex.cybersecurity.db;

import android.content.Context;
import android.util.Log;

import java.io.File;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class CyberSecurityDbUtil{
    private static final String TAG = "CyberSecurityDbUtil";

    /**
     * The answer rests only on whether the open throws: any exception, whatever its cause, yields
     * true, and a successful open yields false.
     */
    public static boolean isDatabaseEncrypted(Context context, String dbPath) {
        try {
            SQLiteDatabase.loadLibs(context);
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbPath, "", null);
            db.close();
            return false; // 明文数据库
        } catch (Exception e) {
            return true; // 加密数据库
        }
    }
    /**
     * Returns true when the file already counts as encrypted or the swap succeeds, and false after
     * any exception inside the migration steps.
     */
    public static boolean migrateToEncryptedDatabase(Context context, String unencryptedDbPath, String passphrase) {
        long start = System.currentTimeMillis();
        SQLiteDatabase.loadLibs(context);
        if (isDatabaseEncrypted(context, unencryptedDbPath)) {
            Log.d(TAG, "数据库已经是加密的，无需迁移。");
            return true;
        }

        Log.d(TAG, "开始迁移数据库到加密状态...");
        File unencryptedFile = new File(unencryptedDbPath);
        File encryptedFile = new File(unencryptedFile.getParent(), "temp_encrypted.db");

        SQLiteDatabase plaintextDb = null;
        SQLiteDatabase encryptedDb = null;
        try {
            // 打开明文数据库
            plaintextDb = SQLiteDatabase.openOrCreateDatabase(unencryptedFile, "", null);
            // 创建或打开加密数据库
            if (encryptedFile.exists()) {
                // A leftover temporary file is removed first so the export starts from an empty
                // target.
                encryptedFile.delete();
            }
            encryptedDb = SQLiteDatabase.openOrCreateDatabase(encryptedFile, passphrase, null);

            // 将加密数据库附加到明文数据库，并导出明文数据库的内容
            plaintextDb.execSQL("ATTACH DATABASE ? AS encrypted KEY ?", new Object[]{encryptedFile.getAbsolutePath(), passphrase});
            // The export runs as a query; a null cursor counts as failure.
            Cursor cursor = plaintextDb.rawQuery("SELECT sqlcipher_export('encrypted')", null);

            if (cursor != null) {
                // 确保执行完毕
                cursor.getCount();
                cursor.close();
            } else {
                throw new RuntimeException("sqlcipher_export 执行失败");
            }

            // 分离加密数据库并同步版本号
            plaintextDb.execSQL("DETACH DATABASE encrypted");
            // Done after detaching so the encrypted file reports the same schema version, e.g. a
            // plaintext version of 3 is written as 3.
            encryptedDb.setVersion(plaintextDb.getVersion());
            Log.d(TAG, "sqlcipher_export 执行成功，旧数据库版本=" + plaintextDb.getVersion() + "，新数据库版本="
                    + encryptedDb.getVersion());

            // 验证表结构信息
            Log.d(TAG, "旧数据库表结构信息:");
            showTableInfo(plaintextDb);
            Log.d(TAG, "新数据库表结构信息:");
            showTableInfo(encryptedDb);

            // 关闭数据库
            plaintextDb.close();
            // Both connections are closed before the original is deleted and the temporary file is
            // renamed over its path.
            encryptedDb.close();

            // 删除旧数据库并替换
            if (unencryptedFile.exists()) {
                boolean result = unencryptedFile.delete();
                Log.d(TAG, "旧数据库文件删除结果: " + result);
            }
            if (encryptedFile.renameTo(unencryptedFile)) {
                Log.d(TAG, "数据库迁移完成，旧数据库已被加密替换！" + "耗时: " + (System.currentTimeMillis() - start) + " ms");
            } else {
                throw new RuntimeException("无法替换旧数据库文件，请检查权限或文件状态！");
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (plaintextDb != null && plaintextDb.isOpen()) {
                plaintextDb.close();
            }
            if (encryptedDb != null && encryptedDb.isOpen()) {
                encryptedDb.close();
            }
            // The temporary copy is deleted only while the original still exists; once the
            // original is gone it holds the only copy of the data and is kept.
            if (encryptedFile.exists() && unencryptedFile.exists()) {
                encryptedFile.delete();
            }
            Log.d(TAG, "数据库迁移失败: " + e.getMessage());
            return false;
        }
    }

    private static void showTableInfo(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        Log.d(TAG, "数据库中包含的表数量: " + cursor.getCount());
        cursor.close();
    }
}
