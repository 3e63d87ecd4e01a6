package com.bf.at.business.market.util;

import android.content.Context;

import java.io.File;

/**
 * Where the hot-updated JS bundle lives: RnUpdateService downloads the zip to
 * JS_PATCH_LOCAL_PATH and unzips it beside it, into JS_PATCH_LOCAL_FOLDER (which ends with a
 * separator, as the unzipping joins entry names to it); MainActivity loads JS_BUNDLE_LOCAL_FILE.
 */
public class Const {
    public static String JS_PATCH_LOCAL_PATH;
    public static String JS_PATCH_LOCAL_FOLDER;
    public static String JS_BUNDLE_LOCAL_FILE;

    public static void init(Context context) {
        File dir = context.getExternalFilesDir("./bundle/version/qsy");
        JS_PATCH_LOCAL_PATH = new File(dir, "bundle.zip").getPath();
        JS_PATCH_LOCAL_FOLDER = dir.getPath() + File.separator;
        JS_BUNDLE_LOCAL_FILE = new File(JS_PATCH_LOCAL_FOLDER, "index.android.bundle").getPath();
    }
}
