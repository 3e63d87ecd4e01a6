package com.bf.at.business.market.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes small copies of pictures for upload.
 */
public class PictureUtil {
    private static final int MAX_SIZE = 800;

    /** A JPEG copy of the picture at most 800 pixels on its longer side, next to the original. */
    public static File getSmallPicFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        File small = new File(new File(path).getParent(), "small_" + new File(path).getName());
        try (FileOutputStream out = new FileOutputStream(small)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            LogUtils.i("PictureUtil", "getSmallPicFile: " + e);
        }
        return small;
    }

    /** Deletes the small copy made for the picture at path. */
    public static void deleteTempFile(String path) {
        new File(new File(path).getParent(), "small_" + new File(path).getName()).delete();
    }
}
