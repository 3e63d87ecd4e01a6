/* Stand-in for the NIM UI kit entry point (not served at the version the app calls): signs in through the SDK's
   AuthService, keeps the app context and the app's extra profile fields (name, url, rnVersion). */
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class NimUIKit {
    /** App-specific: the user's nick, avatar url and RN bundle version, set before opening a session. */
    public static String name;
    public static String url;
    public static String rnVersion;

    private static Context context;
    private static String account;

    private NimUIKit() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context != null ? context : NIMClient.getContext();
    }

    /** Account of the last successful login through the kit. */
    public static String getAccount() {
        return account;
    }

    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                account = info.getAccount();
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
        return future;
    }

    /** Opens the P2P conversation: its messages count as read. No screen is shown (the kit has no session screen here). */
    public static void startP2PSession(Context ctx, String account, IMMessage anchor) {
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
    }
}
