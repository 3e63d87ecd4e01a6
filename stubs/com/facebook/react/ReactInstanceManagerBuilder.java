/* Stand-in for React Native (its bridge needs a JS engine and device-native libraries, so no JS runs here): collects the settings of a ReactInstanceManager. */
package com.facebook.react;

import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {
    Application application;
    String jsBundleFile;
    final List<ReactPackage> packages = new ArrayList<>();
    boolean useDeveloperSupport;

    ReactInstanceManagerBuilder() {
    }

    public ReactInstanceManagerBuilder setApplication(Application application) {
        this.application = application;
        return this;
    }

    public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
        this.jsBundleFile = jsBundleFile;
        return this;
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String assetName) {
        this.jsBundleFile = assetName == null ? null : "assets://" + assetName;
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        packages.add(reactPackage);
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        this.useDeveloperSupport = useDeveloperSupport;
        return this;
    }

    /**
     * Ignores the state, unlike React Native, which keeps it as the starting lifecycle state.
     */
    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
        return this;
    }

    /**
     * Checks nothing, whereas React Native throws when no application was set.
     */
    public ReactInstanceManager build() {
        return new ReactInstanceManager(this);
    }
}
