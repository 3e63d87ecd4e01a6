/* Stand-in for React Native (its bridge needs a JS engine and device-native libraries, so no JS runs here): makes and drops the native views of one JS component. */
package com.facebook.react.uimanager;

import android.view.View;

import java.util.Map;

public abstract class ViewManager<T extends View, C> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** Creates a view as the UI manager does: the view's id is its new react tag. */
    public final T createView(ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        view.setId(reactContext.nextViewTag());
        return view;
    }

    public void onDropViewInstance(T view) {
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
