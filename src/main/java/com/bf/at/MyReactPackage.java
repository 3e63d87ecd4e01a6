package com.bf.at;

import com.bf.at.uicomponents.ChatRoomViewManagerByJe;
import com.bf.at.uicomponents.PlayerViewManager;
import com.bf.at.uicomponents.StoreViewManagerByJe;
import com.bf.at.uicomponents.LandScapeKLineManager;
import com.bf.at.uicomponents.VerticalScreenKLineManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own native module and view managers, as the JS app knows them.
 */
public class MyReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new MyNativeModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new ChatRoomViewManagerByJe());
        managers.add(new StoreViewManagerByJe());
        managers.add(new PlayerViewManager());
        managers.add(new VerticalScreenKLineManager());
        managers.add(new LandScapeKLineManager());
        return managers;
    }
}
