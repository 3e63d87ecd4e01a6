/* Stand-in for React Native (its bridge needs a JS engine and device-native libraries, so no JS runs here): view manager for views without JS children. */
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
