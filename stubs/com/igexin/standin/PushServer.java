/* Stand-in for Getui's push server (which can't be had): each app that starts push gets a new client id,
   and a message sent to a client id reaches that app's receiver. Delivery is on the main looper, as the
   SDK's service would hand it on after the app has named its receiver. */
package com.igexin.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class PushServer {
    private static final Map<String, Context> clients = new HashMap<String, Context>();
    private static final Map<Context, Class<? extends GTIntentService>> receivers = new HashMap<Context, Class<? extends GTIntentService>>();

    private PushServer() {
    }

    /** Push started in an app: a new client id, given to the app's receiver. */
    public static synchronized void connect(Context app) {
        String clientId = UUID.randomUUID().toString().replace("-", "");
        clients.put(clientId, app);
        deliver(app, receiver -> receiver.onReceiveClientId(app, clientId));
    }

    public static synchronized void receiver(Context app, Class<? extends GTIntentService> service) {
        receivers.put(app, service);
    }

    /** Sends a pass-through message to a client id; false when no app has that id. */
    public static synchronized boolean send(String clientId, String payload) {
        Context app = clients.get(clientId);
        if (app == null) {
            return false;
        }
        GTTransmitMessage message = new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8));
        deliver(app, receiver -> receiver.onReceiveMessageData(app, message));
        return true;
    }

    private interface Delivery {
        void to(GTIntentService receiver);
    }

    private static void deliver(Context app, Delivery delivery) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Class<? extends GTIntentService> service;
            synchronized (PushServer.class) {
                service = receivers.get(app);
            }
            if (service == null) {
                return;
            }
            try {
                delivery.to(service.newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
