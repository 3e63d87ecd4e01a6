/* Stand-in for the NIM UI kit (not served; the app changed its copy): holds the kit's options. */
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.UIKitOptions;

public final class NimUIKitImpl {
    private static final UIKitOptions options = new UIKitOptions();

    private NimUIKitImpl() {
    }

    public static UIKitOptions getOptions() {
        return options;
    }
}
