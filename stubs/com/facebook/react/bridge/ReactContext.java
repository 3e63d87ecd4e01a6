/* Stand-in for React Native (its bridge needs a JS engine and device-native libraries, so no JS runs here): the context shared by modules and views.
   It keeps the current activity, implements the two JS modules the app calls by logging each
   emission under tag ReactNativeJS and keeping it in a list, and keeps the activity results it gets. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    /** One message sent to JS: a device event (viewTag -1) or a view event. */
    public static final class Emitted {
        public final String module;
        public final int viewTag;
        public final String name;
        public final Object payload;

        Emitted(String module, int viewTag, String name, Object payload) {
            this.module = module;
            this.viewTag = viewTag;
            this.name = name;
            this.payload = payload;
        }

        @Override
        public String toString() {
            return module + (viewTag >= 0 ? "[" + viewTag + "]" : "") + " " + name + " " + payload;
        }
    }

    public static final class ActivityResult {
        public final Activity activity;
        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        ActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    // A ThemedReactContext shares the state of its ReactApplicationContext.
    private final ReactContext shared;
    private Activity currentActivity;
    private int nextViewTag = 2;
    private final List<Emitted> emitted = new ArrayList<>();
    private final List<ActivityResult> activityResults = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
        shared = this;
    }

    protected ReactContext(Context base, ReactContext shared) {
        super(base);
        this.shared = shared;
    }

    public Activity getCurrentActivity() {
        return shared.currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        shared.currentActivity = activity;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        if (jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            return jsInterface.cast(new DeviceEventManagerModule.RCTDeviceEventEmitter() {
                @Override
                public void emit(String eventName, Object data) {
                    shared.record(new Emitted("RCTDeviceEventEmitter", -1, eventName, data));
                }
            });
        }
        if (jsInterface == RCTEventEmitter.class) {
            return jsInterface.cast(new RCTEventEmitter() {
                @Override
                public void receiveEvent(int targetTag, String eventName, WritableMap event) {
                    shared.record(new Emitted("RCTEventEmitter", targetTag, eventName, event));
                }
            });
        }
        throw new IllegalArgumentException(jsInterface.getName() + " is not available: no JavaScript runs here");
    }

    private void record(Emitted e) {
        Log.i("ReactNativeJS", e.toString());
        synchronized (emitted) {
            emitted.add(e);
        }
    }

    /** What was sent to JS so far, oldest first. */
    public List<Emitted> getEmitted() {
        synchronized (shared.emitted) {
            return new ArrayList<>(shared.emitted);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        synchronized (shared.activityResults) {
            shared.activityResults.add(new ActivityResult(activity, requestCode, resultCode, data));
        }
    }

    public List<ActivityResult> getActivityResults() {
        synchronized (shared.activityResults) {
            return new ArrayList<>(shared.activityResults);
        }
    }

    /** Next view tag, as the UI manager hands out (tags ending in 1 belong to root views). */
    public synchronized int nextViewTag() {
        if (shared != this) {
            return shared.nextViewTag();
        }
        if (nextViewTag % 10 == 1) {
            nextViewTag++;
        }
        return nextViewTag++;
    }
}
