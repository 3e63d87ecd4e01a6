/* Stand-in for React Native (its bridge needs a JS engine and device-native libraries, so no JS runs here): a map read from JS. */
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean getBoolean(String name);

    int getInt(String name);

    String getString(String name);

    HashMap<String, Object> toHashMap();
}
