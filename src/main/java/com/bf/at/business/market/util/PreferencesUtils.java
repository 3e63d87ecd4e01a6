package com.bf.at.business.market.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bf.at.business.market.bean.UserData;
import com.google.gson.Gson;

import java.util.Map;

/**
 * The app's stored settings and user data.
 */
public class PreferencesUtils {
    private static final String NAME = "config";

    /** The user profile saved by the RN login, as JSON. */
    public static final String UserDataMap = "UserDataMap";
    public static final String RnUpdateVersionQsy = "RnUpdateVersionQsy";
    public static final String RnCurrentNewVersionQsy = "RnCurrentNewVersionQsy";
    public static final String SHOW_SERVICE_FIRST_TEXT = "SHOW_SERVICE_FIRST_TEXT";
    public static final String SHOW_LIVEROOM_TIPS_EVERYDAY = "SHOW_LIVEROOM_TIPS_EVERYDAY";
    /** The logged-in user's token, sent with each request body. */
    public static final String TOKEN = "TOKEN";
    public static final String USERID = "USERID";
    public static final String PHONE = "PHONE";
    /** True while a user is logged in. */
    public static final String AUTO = "AUTO";
    private static final String TIPS_CONTENT = "TIPS_CONTENT";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isAuto(Context context) {
        return prefs(context).getBoolean(AUTO, false);
    }

    public static String getTipsContent(Context context) {
        return prefs(context).getString(TIPS_CONTENT, "");
    }

    /** Saves the map as JSON; null removes it. The user map's token is also kept under TOKEN. */
    public static void putHashMapData(Context context, String key, Map<String, Object> map) {
        putString(context, key, map == null ? null : new Gson().toJson(map));
        if (UserDataMap.equals(key)) {
            putString(context, TOKEN, map == null || map.get("token") == null ? null : String.valueOf(map.get("token")));
        }
    }

    /** The saved map as a UserData, or null when none is saved. */
    public static UserData getHashMapData(Context context, String key) {
        String json = getString(context, key);
        return json == null ? null : new Gson().fromJson(json, UserData.class);
    }
}
