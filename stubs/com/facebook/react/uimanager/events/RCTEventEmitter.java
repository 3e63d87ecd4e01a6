/* Stand-in for React Native (its bridge needs a JS engine and device-native libraries, so no JS runs here): the JS view-event receiver; ReactContext.getJSModule implements it. */
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter extends JavaScriptModule {
    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
