/* Stand-in for React Native (its bridge needs a JS engine and device-native libraries, so no JS runs here): what the host does with back when JS does not handle it. */
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
