/* Stand-in for AllenVersionChecker v2 (not served at the version the app calls): no downloading or fail dialogs;
   excuteMission shows the version dialog made by the custom listener, whose commit view downloads the APK into
   the app's storage (over okhttp, with the app's ServerRedirect), with a notification when asked for, and whose
   cancel view closes it. */
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.allenliu.versionchecklib.R;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.bf.at.business.market.util.ServerRedirect;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Records the listener and the notification flag, then wires the listener's dialog when
 * excuteMission runs, so the setters must be called before it. Commit starts a background thread
 * that overwrites any earlier APK at the same path; the start, finish and failure notices all
 * reuse one notification id, so each replaces the last, and a failed HTTP status or I/O error only
 * shows the failure notice.
 */
public class DownloadBuilder {
    private static final String CHANNEL = "versionchecklib";
    private static final int NOTIFICATION_ID = 1;
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new ServerRedirect()).build();

    private final UIData uiData;
    private boolean showNotification = true;
    private CustomVersionDialogListener customVersionDialogListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setShowNotification(boolean show) {
        showNotification = show;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean show) {
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        customVersionDialogListener = listener;
        return this;
    }

    public void excuteMission(Context context) {
        if (customVersionDialogListener == null) return;
        Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        if (dialog == null) return;
        dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).setOnClickListener(v -> {
            dialog.dismiss();
            download(context.getApplicationContext());
        });
        dialog.show();
    }

    /** Where the downloaded APK is kept. */
    private static File apkFile(Context context) {
        return new File(context.getExternalFilesDir("AllenVersionPath"), context.getPackageName() + ".apk");
    }

    private void download(Context context) {
        notify(context, "正在下载");
        new Thread(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(uiData.getDownloadUrl()).build()).execute();
                 InputStream in = response.body().byteStream()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                Files.copy(in, apkFile(context).toPath(), StandardCopyOption.REPLACE_EXISTING);
                notify(context, "下载完成");
            } catch (IOException e) {
                notify(context, "下载失败");
            }
        }).start();
    }

    private void notify(Context context, String text) {
        if (!showNotification) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(uiData.getTitle())
                .setContentText(text)
                .build());
    }
}
