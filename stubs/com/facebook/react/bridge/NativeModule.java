/* Stand-in for React Native (its bridge needs a JS engine and device-native libraries, so no JS runs here): a module exposed to JS under a name. */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
