/* Stand-in for the NIM IM SDK (not served at the version the app calls): entry point; hands out the in-process services. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.standin.NimClientImpl;

import java.io.File;

public class NIMClient {
    private static Context context;
    private static SDKOptions options;

    /** Keeps the context and options; a complete LoginInfo signs in at once. */
    public static void init(Context ctx, LoginInfo loginInfo, SDKOptions sdkOptions) {
        context = ctx == null ? null : (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
        options = sdkOptions;
        if (loginInfo != null) {
            getService(AuthService.class).login(loginInfo);
        }
    }

    public static Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        Object impl = NimClientImpl.get();
        if (clazz == null || !clazz.isInstance(impl)) {
            throw new IllegalArgumentException("no NIM service " + clazz);
        }
        return (T) impl;
    }

    /** Folder where attachments are kept: the options' root, else the app cache, else the temp folder. */
    public static File getStorageDir() {
        if (options != null && options.sdkStorageRootPath != null && options.sdkStorageRootPath.length() > 0) {
            return new File(options.sdkStorageRootPath);
        }
        if (context != null && context.getCacheDir() != null) {
            return new File(context.getCacheDir(), "nim");
        }
        return new File(System.getProperty("java.io.tmpdir"), "nim");
    }
}
