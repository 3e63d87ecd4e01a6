/* Stand-in for React Native (its bridge needs a JS engine and device-native libraries, so no JS runs here): factory of bridge maps. */
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }
}
