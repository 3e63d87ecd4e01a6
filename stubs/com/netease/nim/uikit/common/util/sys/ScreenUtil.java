/* Stand-in for the NIM UI kit (not served; the app changed its copy): dp to pixels for the kit's context. */
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.content.res.Resources;

import com.netease.nim.uikit.api.NimUIKit;

public class ScreenUtil {
    public static int dip2px(float dipValue) {
        Context context = NimUIKit.getContext();
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return (int) (dipValue * res.getDisplayMetrics().density + 0.5f);
    }
}
