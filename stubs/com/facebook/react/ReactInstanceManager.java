/* Stand-in for React Native (its bridge needs a JS engine and device-native libraries, so no JS runs here): one React instance. Building it creates the
   ReactApplicationContext and the native modules and view managers of every package, as RN's start
   does; the JS bundle is only recorded. It follows the host activity's lifecycle, hands back press to
   the host (no JS handles it) and passes activity results to the context. */
package com.facebook.react;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactInstanceManager {
    private final ReactInstanceManagerBuilder settings;
    private ReactApplicationContext reactContext;
    private List<NativeModule> nativeModules;
    private List<ViewManager> viewManagers;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager(ReactInstanceManagerBuilder settings) {
        this.settings = settings;
        createReactContext();
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    private void createReactContext() {
        ReactApplicationContext context = new ReactApplicationContext(settings.application);
        context.setCurrentActivity(currentActivity);
        List<NativeModule> modules = new ArrayList<>();
        List<ViewManager> managers = new ArrayList<>();
        for (ReactPackage p : settings.packages) {
            modules.addAll(p.createNativeModules(context));
            managers.addAll(p.createViewManagers(context));
        }
        nativeModules = Collections.unmodifiableList(modules);
        viewManagers = Collections.unmodifiableList(managers);
        reactContext = context;
    }

    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    public List<NativeModule> getNativeModules() {
        return nativeModules;
    }

    public List<ViewManager> getViewManagers() {
        return viewManagers;
    }

    /** The bundle file, or "assets://name" for a bundle from the assets. */
    public String getJSBundleFile() {
        return settings.jsBundleFile;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        currentActivity = activity;
        backBtnHandler = defaultBackButtonImpl;
        reactContext.setCurrentActivity(activity);
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            backBtnHandler = null;
            reactContext.setCurrentActivity(null);
        }
    }

    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        reactContext.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void showDevOptionsDialog() {
        if (!settings.useDeveloperSupport || currentActivity == null) {
            return;
        }
        new AlertDialog.Builder(currentActivity)
                .setItems(new String[]{"Reload"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        createReactContext();
                    }
                })
                .show();
    }
}
