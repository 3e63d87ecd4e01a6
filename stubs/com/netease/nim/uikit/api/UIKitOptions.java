/* Stand-in for the NIM UI kit (not served; the app changed its copy): the kit's look options (bubble drawables;
   the kit's own drawables are not here, so framework frames stand in). */
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public int messageLeftBackground = android.R.drawable.dialog_holo_light_frame;
    public int messageRightBackground = android.R.drawable.dialog_holo_dark_frame;
}
