/* Stand-in for React Native (its bridge needs a JS engine and device-native libraries, so no JS runs here): holder of the JS device-event emitter interface; ReactContext.getJSModule implements it. */
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
