/*
 * Hosts a React Native screen inside a native activity. onCreate inflates the layout, builds a
 * ReactInstanceManager from the packaged index.android.bundle asset with the main package and one
 * extra package, starts the component registered as enchashmentPage in a ReactRootView, and adds
 * that view to the layout's frame. The layout's back button finishes the activity, and when the
 * JavaScript side hands back-press handling to native code, invokeDefaultOnBackPressed runs the
 * normal activity back behavior.
 */
package com.bf.at.mjb.business.order.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bf.at.R;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;

public class EnchashmentAty extends AppCompatActivity implements DefaultHardwareBackBtnHandler {
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;

    @BindView(R.id.framelayout)
    FrameLayout mFrameLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enchashment);
        // Binding must happen before the frame is used below, or mFrameLayout would still be null
        // when the root view is added.
        ButterKnife.bind(this);
        mReactRootView = new ReactRootView(this);

        // With developer support off, the JavaScript comes from the packaged asset rather than a
        // development server; the manager starts in the RESUMED state.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setBundleAssetName("index.android.bundle")
                .addPackage(new MainReactPackage())
                .addPackage(new AnExampleReactPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        mReactRootView.startReactApplication(mReactInstanceManager, "enchashmentPage", null);
        mFrameLayout.addView(mReactRootView);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Static entry point; it opens the screen from the given Context and attaches no extras.
     */
    public static void toEnchashmentAty(Context context){
        Intent intent = new Intent(context, EnchashmentAty.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

}
