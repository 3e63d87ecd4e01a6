/* Stand-in for React Native (its bridge needs a JS engine and device-native libraries, so no JS runs here): marker for interfaces whose calls go to JS. */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
