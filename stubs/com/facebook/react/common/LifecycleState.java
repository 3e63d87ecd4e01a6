/* Stand-in for React Native (its bridge needs a JS engine and device-native libraries, so no JS runs here): the host's lifecycle state. */
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
