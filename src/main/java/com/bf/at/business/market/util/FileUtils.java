/*
 * Keeps the device id from the server in a file named uuid in the app's private files directory.
 */
package com.bf.at.business.market.util;

import com.bf.at.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /** The file that keeps this device's id from the server. */
    public static File uuidFile() {
        return new File(MainApplication.getInstance().getFilesDir(), "uuid");
    }

    /**
     * Overwrites any earlier id; a write failure is only logged, so callers never see it.
     */
    public static void SaveUUid(String uuid) {
        try (FileOutputStream out = new FileOutputStream(uuidFile())) {
            out.write(uuid.getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtils.i("FileUtils", "SaveUUid: " + e);
        }
    }
}
