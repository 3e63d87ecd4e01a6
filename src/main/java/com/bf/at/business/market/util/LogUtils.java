/*
 * Logs at info level; String.valueOf makes a null message log as "null".
 */
package com.bf.at.business.market.util;

import android.util.Log;

public class LogUtils {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
