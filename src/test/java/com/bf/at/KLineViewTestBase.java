package com.bf.at;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.After;
import org.robolectric.Robolectric;

/**
 * A K-line view manager as the RN host gets it from MyReactPackage, with its view made and laid
 * out at 480 x 800 px.
 */
public abstract class KLineViewTestBase extends QuoteTestBase {
    protected SimpleViewManager<RelativeLayout> manager;
    protected RelativeLayout view;

    @SuppressWarnings("unchecked")
    protected RelativeLayout create(String name) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext reactContext = new ReactApplicationContext(activity);
        for (ViewManager<?, ?> m : new MyReactPackage().createViewManagers(reactContext)) {
            if (m.getName().equals(name)) {
                manager = (SimpleViewManager<RelativeLayout>) m;
            }
        }
        view = manager.createView(new ThemedReactContext(reactContext, activity));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    @After
    public void dropView() {
        if (view != null) {
            manager.onDropViewInstance(view);
        }
    }
}
