/*
 * Holds the table name, column names and create statement for user_info.
 */
package com.smart.community.cloudtalk.db;

/**
 * SQLite dababase table definition
 */

public interface DBTable {
    /**
     * user info table
     * username ： varchar(22)
     * login_token ： varchar(512)
     * user_id : varchar(48)
     */
    interface UserInfo {
        String TABLE_NAME = "user_info";
        String COLUMN_USERNAME = "username";
        String COLUMN_LOGIN_TOKEN = "login_token";
        String COLUMN_USERID = "user_id";
        String COLUMN_UPDATETIME = "updatetime";
        String COLUMN_TOKEN = "token";

        /**
         * Column order here fixes the cursor positions read by index elsewhere: username 0,
         * login_token 1, user_id 2, updatetime 3, token 4.
         */
        String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS user_info (username varchar(22), login_token varchar(512), user_id varchar(48),updatetime varchar(24),token varchar(512))";

    }
}
