/*
 * Keeps users in a local SQLite table with one row per userId. Each row holds the user serialized
 * as JSON plus the imId and isMe columns used for lookups. One helper built on the application
 * context serves the whole app, and every public data method is synchronized on it. Saving merges
 * credentials from the stored row before writing.
 */
package com.selrono.mvzby.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.selrono.mvzby.model.user.UserModel;

/**
 * 本地用户表 (SQLite): 每个用户一行, isMe 为当前登录用户
 */
public class UserDao extends SQLiteOpenHelper {
    private static UserDao instance;
    private final Gson gson = new Gson();

    private UserDao(Context context) {
        super(context, "user.db", null, 1);
    }

    public static synchronized UserDao getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so the long-lived singleton does not keep an activity
            // alive.
            instance = new UserDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (userId INTEGER PRIMARY KEY, imId TEXT, isMe INTEGER, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 当前登录用户, 没有则 null */
    public synchronized UserModel getUser() {
        return query("isMe = 1", null);
    }

    public synchronized UserModel getUserByImId(String imId) {
        return query("imId = ?", new String[]{String.valueOf(imId)});
    }

    /** 保存 (token/sig 为空时保留已存的); isMe 的用户唯一 */
    public synchronized UserModel saveOrUpdateUser(UserModel user) {
        String id = String.valueOf(user.getUserId());
        UserModel old = query("userId = ?", new String[]{id});
        // A user arriving without a token inherits both token and sig from the stored row. A user
        // with a non-empty token is saved with its own sig exactly as given.
        if (old != null && (user.getToken() == null || user.getToken().isEmpty())) {
            user.setToken(old.getToken());
            user.setSig(old.getSig());
        }
        SQLiteDatabase db = getWritableDatabase();
        // Clears the flag on every other row before writing, so getUser then finds this user.
        if (user.isMe()) {
            ContentValues notMe = new ContentValues();
            notMe.put("isMe", 0);
            db.update("user", notMe, "userId <> ?", new String[]{id});
        }
        ContentValues values = new ContentValues();
        values.put("userId", user.getUserId());
        values.put("imId", user.getImId());
        values.put("isMe", user.isMe() ? 1 : 0);
        // The whole object is stored as JSON. isMe is also written to its own column, and on read
        // that column overrides the JSON value.
        values.put("data", gson.toJson(user));
        // REPLACE on the userId primary key turns a second save for the same id into a rewrite of
        // that row.
        db.insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return user;
    }

    private UserModel query(String where, String[] args) {
        // Reads only the JSON and flag columns, with a limit of one row, so the first matching row
        // is returned.
        Cursor cursor = getReadableDatabase().query("user", new String[]{"data", "isMe"}, where, args, null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            UserModel user = gson.fromJson(cursor.getString(0), UserModel.class);
            user.setIsMe(cursor.getInt(1) == 1);
            return user;
        } finally {
            cursor.close();
        }
    }
}
