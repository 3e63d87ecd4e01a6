/* Stand-in for React Native (its bridge needs a JS engine and device-native libraries, so no JS runs here): a JS callback handed to a native method. */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
