/* Stand-in for React Native (its bridge needs a JS engine and device-native libraries, so no JS runs here): the context of one React instance, on the application context. */
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
