package com.bf.at.business.market.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds request bodies.
 */
public class ServerUtil {
    /**
     * The given keys with their values, plus the logged-in user's token, by which the server knows
     * the user. keys and values may be null.
     */
    public static Object getTreeMapObject(Context context, String[] keys, Object[] values) {
        Map<String, Object> map = new TreeMap<>();
        if (keys != null && values != null) {
            for (int i = 0; i < keys.length && i < values.length; i++) {
                map.put(keys[i], values[i]);
            }
        }
        String token = PreferencesUtils.getString(context, PreferencesUtils.TOKEN);
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        return map;
    }
}
