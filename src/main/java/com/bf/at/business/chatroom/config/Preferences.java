/*
 * Stores the last login's account and token as strings in the app's private "nim" preferences
 * file, which is opened through DemoCache's context. Both saves go through one shared helper.
 */
package com.bf.at.business.chatroom.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.bf.at.DemoCache;

/**
 * The NIM account and token of the last login.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    private static void saveString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, and
        // it reports no result.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("nim", Context.MODE_PRIVATE);
    }
}
