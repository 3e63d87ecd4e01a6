/*
 * Adds one native module, SomeMoudule, to each React instance this package is added to, and no
 * custom view managers.
 */
package com.bf.at.mjb.business.order.aty;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The withdrawal page's package: the "RnTest" module (toast, H5 payment pages, the token).
 */
public class AnExampleReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new list and a new module bound to the given context.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new SomeMoudule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No native views are exposed to the React side.
        return Collections.emptyList();
    }
}
