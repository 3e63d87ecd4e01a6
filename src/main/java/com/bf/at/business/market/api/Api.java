/*
 * Sends the app's HTTP requests through OkHttpUtils and reports each outcome asynchronously to a
 * caller-supplied HttpUpdateView: onSuccess gets the raw reply text, and onFail gets a message and
 * the request id. The form and query methods first add the stored user id to the caller's map,
 * then log the request and send it. The checked variants parse the reply into BaseResult and route
 * it by its success flag, while postForNojson and onlyGet pass any reply straight through. The
 * upload methods shrink images with PictureUtil before posting them as multipart files, and the
 * batch upload deletes temporary files once the call ends.
 */
package com.bf.at.business.market.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bf.at.business.market.bean.BaseResult;
import com.bf.at.business.market.util.LogUtils;
import com.bf.at.business.market.util.PictureUtil;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.ToastUtils;
import com.bf.at.listener.HttpUpdateView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class Api {
    /**
     * Log tag for the logging calls in this class.
     */
    private static final String TAG = "Api";

    /**
     * Posts the map as form fields and hands any reply text to onSuccess unparsed, so a reply the
     * server marks as failed still arrives as a success. Only transport errors reach onFail, with
     * "Exception " put before the message.
     */
    public static void postForNojson(String url, Context mContext, Map<String, String> reqMap, final HttpUpdateView updateView) {

        // Adds the stored user id only when one is saved and the caller has not set "userid". For
        // a stored id "42" and the map {page=1}, the sent map becomes {page=1, userid=42}. The
        // caller's map is changed in place, so it must be mutable.
        if (!PreferencesUtils.getString(mContext, PreferencesUtils.USERID, "").equals("") && reqMap.get("userid")==null)
            reqMap.put("userid", PreferencesUtils.getString(mContext, PreferencesUtils.USERID, "") );

        LogUtils.i(TAG, "请求map集合toString():  " + reqMap.toString());

        OkHttpUtils
                .post()
                .url(url)
                .params(reqMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.i(TAG, "请求错误:  " + e.getMessage());
                        updateView.onFail("Exception " + e.getMessage(),id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(TAG, "请求成功response:  " + response);
                        updateView.onSuccess(response);
                    }
                });

    }
    /**
     * Posts form fields like postForNojson but parses the reply, so callers get onSuccess only
     * when the server marks the result successful.
     */
    public static void post(String url, Context mContext, Map<String, String> reqMap, final HttpUpdateView updateView) {

        if (!PreferencesUtils.getString(mContext, PreferencesUtils.USERID, "").equals("") && reqMap.get("userid")==null)
            reqMap.put("userid", PreferencesUtils.getString(mContext, PreferencesUtils.USERID, "") );

        LogUtils.i(TAG, "请求map集合toString():  " + url+" \n"+reqMap.toString());

        OkHttpUtils
                .post()
                .url(url)
                .params(reqMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.i(TAG, "请求错误:  " + e.getMessage());
                        updateView.onFail("Exception " + e.getMessage(),id);
                    }

                    @Override
                    public void onResponse(final String response, final int id) {
                        LogUtils.i(TAG, "请求成功response:  " + response);

                        // The whole reply is parsed into BaseResult just to read the success flag
                        // and message. onSuccess still receives the raw string, so callers parse
                        // it again into their own type.
                        BaseResult result = new Gson().fromJson(response, BaseResult.class);

                            if (!result.issuccess()){

                                if (!result.getMsg().equals("标识为空或者无效") && !result.getMsg().equals("您已经加入此群了") ){
                                }

                                // On failure, onFail gets the server's message rather than the raw
                                // reply.
                                updateView.onFail(result.getMsg(),id);

                            }else {
                                updateView.onSuccess(response);
                            }

                    }
                });

    }

    /**
     * The same userid rule and result parsing as post, but sent as GET query parameters, and a
     * failure message may also be shown as a toast. An empty reply, or one containing "操作失败",
     * goes to onFail as it is, without a toast.
     */
    public static void get(String url, final Context mContext, Map<String, String> reqMap, final HttpUpdateView updateView) {

        if (!PreferencesUtils.getString(mContext, PreferencesUtils.USERID, "").equals("") && reqMap.get("userid")==null)
            reqMap.put("userid", PreferencesUtils.getString(mContext, PreferencesUtils.USERID, "") );

        LogUtils.i(TAG, "请求map集合toString():  " + url+" \n"+reqMap.toString());


        OkHttpUtils
                .get()
                .url(url)
                .params(reqMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.i(TAG, "请求错误:  " + e.getMessage());
                        updateView.onFail("Exception " + e.getMessage(),id);
                    }

                    @Override
                    public void onResponse(final String response, final int id) {

                        // If either check fails, parsing is skipped and onFail receives the reply
                        // text itself, for example an empty string.
                        if (!TextUtils.isEmpty(response) && !response.contains("操作失败")) {
                            LogUtils.i(TAG, "请求成功response:  " + response);

                            BaseResult result = new Gson().fromJson(response, BaseResult.class);

                                if (!result.issuccess()){
                                    // The toast is skipped only for the message "标识为空或者无效". onFail
                                    // is reached for every failed result, whether or not a toast
                                    // was shown.
                                    if (!result.getMsg().equals("标识为空或者无效") )
                                    ToastUtils.show(mContext, result.getMsg());
                                        updateView.onFail(result.getMsg(),id);
                                }else {
                                    updateView.onSuccess(response);
                                }



                        } else {
                            updateView.onFail(response, id);
                        }


                    }

                });

    }

    /**
     * Sends a GET like get but does no checks or parsing. Every reply, empty or not, goes to
     * onSuccess, and no toast is shown.
     */
    public static void onlyGet(String url, final Context mContext, Map<String, String> reqMap, final HttpUpdateView updateView) {

        if (!PreferencesUtils.getString(mContext, PreferencesUtils.USERID, "").equals("") && reqMap.get("userid")==null)
            reqMap.put("userid", PreferencesUtils.getString(mContext, PreferencesUtils.USERID, "") );

        LogUtils.i(TAG, "请求map集合toString():  " + url+" \n"+reqMap.toString());


        OkHttpUtils
                .get()
                .url(url)
                .params(reqMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.i(TAG, "请求错误:  " + e.getMessage());
                        updateView.onFail("Exception " + e.getMessage(),id);
                    }

                    @Override
                    public void onResponse(final String response, int id) {

                            LogUtils.i(TAG, "请求成功response:  " + response);
                            updateView.onSuccess(response);

                    }

                });

    }


    /**
     * Posts a raw string body instead of form fields, so no user id is added; the caller must put
     * it in the JSON if the server needs it.
     */
    public static void postJson(String url, final Context mContext, String json, final HttpUpdateView updateView) {

        LogUtils.i(TAG, "请求map集合toString():  " + json);

        OkHttpUtils
                .postString()
                .url(url)
                .content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.i(TAG, "请求错误:  " + e.getMessage());
                        // Unlike the form methods, the exception message is passed on without the
                        // "Exception " prefix.
                        updateView.onFail(e.getMessage(),id);
                    }

                    @Override
                    public void onResponse(final String response, final int id) {
                        LogUtils.i(TAG, "请求成功response:  " + response);

                        BaseResult result = new Gson().fromJson(response, BaseResult.class);

                        // A failed result both shows its message as a toast and reports it to
                        // onFail.
                        if (!result.issuccess()) {
                            ToastUtils.show(mContext, result.getMsg());

                            updateView.onFail(result.getMsg(),id);
                        } else {


                            updateView.onSuccess(response);
                        }
                    }

                });




    }

    /**
     * Uploads one image. A null path does nothing, and then neither callback on updateView is
     * called.
     */
    public static void uploadSinglePic(String filePath, final Context mContext, final HttpUpdateView updateView) {
        if(filePath!=null){

            String path= filePath.substring(7,filePath.length());
            LogUtils.i("Api", "uploadSinglePic:  "+path );
            // The file sent is the reduced file PictureUtil returns. Its name becomes the
            // multipart file name under the field "file".
            File file = PictureUtil.getSmallPicFile(path);

            Log.d(TAG, "uploadSinglePic: "+file.getName());
            OkHttpUtils.post()
                    .url("https://api.example/app/qt/imgUpload")
                    .addFile("file", file.getName(), file)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(final Call call, final Exception e, final int id) {

                            LogUtils.i(TAG, "请求错误:  " + e.getMessage());
                            updateView.onFail(e.getMessage(),id);


                        }

                        @Override
                        public void onResponse(final String response, final int id) {
                            LogUtils.i(TAG, "请求成功response:  " + response);

                            BaseResult result = new Gson().fromJson(response, BaseResult.class);

                            if (!result.issuccess()) {
                                ToastUtils.show(mContext, result.getMsg());

                                updateView.onFail(result.getMsg(),id);
                            } else {


                                updateView.onSuccess(response);
                            }
                        }

                    });
        }
    }

    /**
     * Uploads several images in one multipart request, each reduced by PictureUtil first, then
     * reports the parsed result the same way uploadSinglePic does.
     */
    public static void uploadBatchPic(List<String> files, final Context mContext, final HttpUpdateView updateView) {

        LogUtils.i(TAG, "uploadSinglePic:  " + files);


        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://api.example/app/qt/imgUpload");
        // Works on a copy, so removing the "ADD" entry leaves the caller's list unchanged. remove
        // drops only the first equal entry, so a second "ADD" would be treated as a path.
        List<String> filePath = new ArrayList<>();
        filePath.addAll(files);
        filePath.remove("ADD");
        for (String url : filePath) {
            File file = PictureUtil.getSmallPicFile(url);
            // Each part's field name is "img" plus the file name, so "a.jpg" is sent under
            // "imga.jpg". Two files with the same name would share a field name.
            postFormBuilder.addFile("img" + file.getName(), file.getName(), file);

        }

        postFormBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // Cleanup runs over the caller's original list, including any "ADD" entry,
                        // and happens before the failure is reported.
                        for (String url : files){
                            PictureUtil.deleteTempFile(url);
                        }
                        LogUtils.i(TAG, "请求错误:  " + e.getMessage());
                        updateView.onFail(e.getMessage(),id);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Temporary files are deleted before the reply is parsed, so they are
                        // removed even when the server reports failure.
                        for (String url : files){
                            PictureUtil.deleteTempFile(url);
                        }
                        LogUtils.i(TAG, "请求成功response:  " + response);

                        BaseResult result = new Gson().fromJson(response, BaseResult.class);

                        if (!result.issuccess()) {
                            ToastUtils.show(mContext, result.getMsg());

                            updateView.onFail(result.getMsg(),id);
                        } else {


                            updateView.onSuccess(response);
                        }


                    }
                });

    }
}
