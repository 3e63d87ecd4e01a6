/* Stand-in for youth Banner 1.x (not served at the version the app calls): makes the banner's
   ImageViews and fills them (displayImage is the app's). */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public abstract class ImageLoader implements Serializable {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
