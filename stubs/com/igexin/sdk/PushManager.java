/* Stand-in for the Getui push SDK (not served): starts push for the app, which then gets a client id from the
   push server stand-in (com.igexin.standin.PushServer), and names the app's receiver of what push delivers. */
package com.igexin.sdk;

import android.content.Context;

import com.igexin.standin.PushServer;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        PushServer.connect(context.getApplicationContext());
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        PushServer.receiver(context.getApplicationContext(), service);
    }
}
