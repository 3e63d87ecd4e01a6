package com.bf.at;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bf.at.business.market.bean.AppConfigData;
import com.bf.at.business.market.bean.QueryQuoteMap;
import com.bf.at.business.market.bean.UserResult;
import com.bf.at.business.market.util.Const;
import com.bf.at.business.market.util.FileUtils;
import com.bf.at.service.GeTuiIntentService;
import com.igexin.sdk.PushManager;
import com.je.MyEventBusIndex;
import com.lzy.ninegrid.NineGridView;
import com.netease.nim.uikit.api.NimUIKit;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The application: holds the app-wide state (the latest and previous quote snapshots, the app
 * config and the user) and sets up the app's services at start.
 */
public class MainApplication extends Application {
    /** The RN app's module name. */
    public static String RN_Path = "at";
    /** The push client id, once the push service has one. */
    public static String GT_CID = "";
    public static QueryQuoteMap newResult;
    public static QueryQuoteMap preResult;
    public static AppConfigData mAppConfig;
    public static UserResult.UserBean user;
    public static int userGrade;

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DemoCache.setContext(this);
        Const.init(this);
        NimUIKit.init(this);
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        NineGridView.setImageLoader(new PicassoImageLoader());
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentService.class);
    }

    /** Loads the NineGridView images (the knowledge feed's, and its preview's) with Picasso. */
    private static class PicassoImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            Picasso.with(context).load(url).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            return null;
        }
    }

    private static PackageInfo packageInfo() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    /** The channel the app was published on, from the manifest's UMENG_CHANNEL meta-data. */
    public static String getChannelName() {
        try {
            return instance.getPackageManager()
                    .getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device id the server gave (saved by FileUtils.SaveUUid), or "" before it has. */
    public static String getUserUUID() {
        File file = FileUtils.uuidFile();
        if (!file.exists()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
