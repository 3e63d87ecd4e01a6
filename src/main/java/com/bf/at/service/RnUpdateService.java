/*
 * Started service that checks for a newer script bundle and installs it. Each start posts device
 * and version details as JSON to the init endpoint. If the server's bundle version is higher than
 * the stored one, the service deletes the old archive and queues a DownloadManager download.
 * CompleteReceiver, registered once, picks up the completion broadcast for that download id,
 * unzips the archive, saves the new version and, for update type "2", posts a showUpdateTip event.
 * The network callback writes the URL, version, type and message fields that the receiver later
 * reads, so the two only work together in that order.
 */
package com.bf.at.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bf.at.MainApplication;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.bean.InitData;
import com.bf.at.business.market.util.Const;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.VVEvents;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class RnUpdateService extends Service{
    /**
     * Registered on the first start and unregistered in onDestroy.
     */
    private CompleteReceiver localReceiver;
    /**
     * The pending init request; starting a new one cancels the previous request first.
     */
    private Subscription subscription = null;
    /**
     * Filled only when an update is needed, then read by downLoadBundle.
     */
    private String JS_BUNDLE_REMOTE_URL="";
    private File bundleFile;
    /**
     * The id from enqueue, used to ignore completion broadcasts for other downloads; a newer
     * enqueue replaces it, so only the latest download is handled.
     */
    private long mDownLoadId;
    /**
     * Server-supplied update type and message, kept for the receiver to read after the download
     * finishes.
     */
    private String updateType;
    private String updateMsg;
    /**
     * Server bundle version, saved as the local version only after extraction succeeds.
     */
    private int RnVersion;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is unsupported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Later starts reuse the existing receiver so it is not registered twice, but every start
        // still sends a fresh init request.
        if (localReceiver == null) {
            registeReceiver();
        }
        getGaiLunInitConfig();
        return super.onStartCommand(intent, flags, startId);
    }

    private void registeReceiver(){
        localReceiver = new CompleteReceiver();
        //创建IntentFilter对象
        IntentFilter intentFilter = new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        //注册Broadcast Receiver
        registerReceiver(localReceiver, intentFilter);
    }

    private void getGaiLunInitConfig() {
        System.out.println("dev下载");
        // Cancels an earlier request so only the latest response sets the shared fields.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        Map<String,Object> map=new HashMap<>();
        map.put("gtClientId",MainApplication.GT_CID);
        map.put("machine",MainApplication.getUserUUID());
        map.put("versionCode",MainApplication.getVersionCode());
        map.put("version",MainApplication.getVersionName());
        map.put("os","android");
        map.put("channel",MainApplication.getChannelName());
        // The local bundle version is kept as a string and defaults to "1" when nothing is stored;
        // the same default is used for the comparison in onSuccess.
        map.put("rnVersionCode",PreferencesUtils.getString(this,PreferencesUtils.RnUpdateVersionQsy,"1"));
        map.put("rnBranch","branch1");
        Gson gson=new Gson();
        // The whole map is sent as one JSON string argument.
        String json = gson.toJson(map);
        subscription = RetrofitUtil.newObserver(JeApi.Wrapper.getGaiLunInit(json), new NetReqObserver<HttpResult<InitData>>() {
            @Override
            public void onSuccess(HttpResult<InitData> initDataHttpResult) {


                // Only code 200 is parsed; any other code is wrapped in an Error and sent to
                // _onError, which just defers to NetReqObserver.
                if(initDataHttpResult.getCode()==200){
                    updateType=initDataHttpResult.getData().getRnUpdate().getUpdateType();
                    updateMsg=initDataHttpResult.getData().getRnUpdate().getVersionMessage();
                    System.out.println("dev来啦:"+initDataHttpResult.toString());
                    // Example: stored "3" and server "5" give 3 < 5, so a download starts; a
                    // server "3" or "2" leaves the bundle alone.
                    RnVersion=Integer.valueOf(initDataHttpResult.getData().getRnUpdate().getVersion());//最新的版本
                    int curVersion=Integer.valueOf(PreferencesUtils.getString(RnUpdateService.this,PreferencesUtils.RnUpdateVersionQsy,"1"));//本地的版本
                    // Written before the comparison, so the server's latest version is recorded
                    // even when no update follows.
                    PreferencesUtils.putString(RnUpdateService.this,PreferencesUtils.RnCurrentNewVersionQsy,String.valueOf(RnVersion));
                    if(curVersion<RnVersion){//需要更新
                        JS_BUNDLE_REMOTE_URL= initDataHttpResult.getData().getRnUpdate().getVersionUrl();
                        checkVersion();
                    }
                }else{
                    _onError(new Error(initDataHttpResult.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
            }
        });
    }

    private void checkVersion() {
        // Deletes any archive left at the local path; the completion handler unzips
        // Const.JS_PATCH_LOCAL_PATH, so the download is expected to land at that same path.
        bundleFile = new File(Const.JS_PATCH_LOCAL_PATH);
        if (bundleFile != null && bundleFile.exists()) {
            bundleFile.delete();
        }
        downLoadBundle();
    }

    private void downLoadBundle() {
        //具体下载
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(JS_BUNDLE_REMOTE_URL));
        // The file goes under the app's external files directory as bundle/version/qsy/bundle.zip.
        request.setDestinationInExternalFilesDir(this, "./bundle/version/qsy", "bundle.zip");
        // enqueue returns at once; the finished download is reported later through the
        // ACTION_DOWNLOAD_COMPLETE broadcast.
        mDownLoadId = downloadManager.enqueue(request);
    }
    /**
     * 解压zip文件
     * @param zipFile  要解压的zip文件全路径如/sdcard/test.zip
     * @param folderPath 要解压到的文件夹路径 如/sdcard/
     * @return  true解压成功|false失败
     */
    public boolean upZipFile(String zipFile, String folderPath)  {
        ZipFile zfile;
        try {
            // An archive that cannot be opened fails before anything is written.
            zfile = new ZipFile(zipFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        Enumeration<? extends ZipEntry> zList=zfile.entries();
        ZipEntry ze=null;
        // One 1 KB buffer is reused for every entry.
        byte[] buf=new byte[1024];
        boolean success = false;
        while(zList.hasMoreElements()){
            ze=zList.nextElement();
            // Directory paths are built by plain concatenation, so folderPath needs a trailing
            // separator: with "/data/x" and entry "res/" the result "/data/xres/" falls outside
            // the folder and the method returns false.
            if(ze.isDirectory()){
                String dirstr = folderPath + ze.getName();
                dirstr.trim();
                File f=new File(dirstr);
                if(!isInsideFolder(folderPath, f)){
                    closeQuietly(zfile);
                    return false;
                }
                // mkdir makes only one level; missing parents for files are created later by
                // getRealFileName.
                f.mkdir();
                continue;
            }
            // Backslashes are turned into slashes, as getRealFileName does, before the check; an
            // entry like "../a.js" resolves outside and aborts. Files already extracted by then
            // stay on disk.
            if(!isInsideFolder(folderPath, new File(folderPath, ze.getName().replace("\\","/")))){
                closeQuietly(zfile);
                return false;
            }
            File realFile=getRealFileName(folderPath, ze.getName());
            FileOutputStream fos;
            try {
                // An existing file at the target is truncated and overwritten.
                fos = new FileOutputStream(realFile);
            } catch (FileNotFoundException e) {
                closeQuietly(zfile);
                return false;
            }
            OutputStream os = new BufferedOutputStream(fos);
            InputStream is;
            try {
                is = new BufferedInputStream(zfile.getInputStream(ze));
            } catch (IOException e) {
                closeQuietly(os);
                closeQuietly(zfile);
                return false;
            }
            int readLen;
            try {
                while((readLen=is.read(buf, 0, 1024))!=-1){
                    os.write(buf, 0, readLen);
                }
                // Both streams are closed after each entry, before the next entry is read.
                is.close();
                os.close();


            } catch (IOException e) {
                closeQuietly(is);
                closeQuietly(os);
                closeQuietly(zfile);
                return false;
            }
        }
        // Success needs every entry extracted and the archive closed cleanly; an empty archive
        // still returns true with nothing written.
        try {
            zfile.close();
            success=true;
        } catch (IOException e) {
            success=false;
        }

        return success;
    }

    /**
     * Canonical paths resolve ".." and links, so the test uses the real location.
     */
    private static boolean isInsideFolder(String folderPath, File target) {
        try {
            String base = new File(folderPath).getCanonicalPath();
            String path = target.getCanonicalPath();
            // Ending the prefix with a separator keeps "/data/xy" from counting as inside
            // "/data/x"; the folder itself counts as inside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    /**
     * Logs and swallows close errors, so the cleanup on failure paths cannot throw past the false
     * return.
     */
    private static void closeQuietly(Closeable zfile) {
        try {
            zfile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: baseDir "/d" and "a\\b\\c.js" become "a/b/c.js", split into a, b and c.js; /d/a/b
     * is created if missing, and /d/a/b/c.js is returned. A name with no slash becomes
     * baseDir/name and no directories are made.
     */
    public File getRealFileName(String baseDir, String absFileName){
        absFileName = absFileName.replace("\\","/");
        String[] dirs=absFileName.split("/");
        File ret = new File(baseDir);
        String substr = null;
        if(dirs.length > 1){
            for (int i = 0; i < dirs.length-1;i++){
                substr = dirs[i];
                ret = new File(ret, substr);
            }
            if(!ret.exists())
                ret.mkdirs();
            substr = dirs[dirs.length-1];
            ret = new File(ret, substr);
        }else
            ret = new File(ret, absFileName);

        return ret;
    }
    /**
     * An inner class, so it can read the service's download id, version and update fields.
     */
    public class CompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //differentiate  the downloadManager
            long completeId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completion broadcasts from any other download have a different id and are ignored.
            if (completeId == mDownLoadId) {
                System.out.println("DEV下载完整了");
                // If extraction fails, the version is not saved, so the next start still sees the
                // old version and downloads again.
                if(!upZipFile(Const.JS_PATCH_LOCAL_PATH, Const.JS_PATCH_LOCAL_FOLDER)){
                    return;
                }
                // Saving the version only after a successful unzip keeps the stored version in
                // step with the extracted files.
                PreferencesUtils.putString(RnUpdateService.this,PreferencesUtils.RnUpdateVersionQsy,String.valueOf(RnVersion));
                // Type "2" posts an event carrying the server message; any other type installs
                // without a prompt.
                if(updateType.equals("2")){
                    VVEvents.showUpdateTip tip=new VVEvents.showUpdateTip();
                    tip.msg=updateMsg;
                    EventBus.getDefault().post(tip);
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending init request so its callback cannot fire after the service is gone.
        if(subscription !=null){
            subscription.unsubscribe();
        }
        unregisterReceiver(localReceiver);

    }
}
