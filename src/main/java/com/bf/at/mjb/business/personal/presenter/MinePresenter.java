/*
 * Fills the profile view from local login state and the server's user record. initData first
 * paints placeholders and hides the level row. It then either shows a logged-out prompt or calls
 * getUserDetail, which posts the stored phone number and parses the JSON reply into UserResult. A
 * successful reply sets the name, level label and portrait, caches the user in
 * MainApplication.user and the grade in userGrade, and saves the user id in preferences. signIn
 * relies on that cached user, so it posts nothing until getUserDetail has succeeded.
 */
package com.bf.at.mjb.business.personal.presenter;

import android.text.TextUtils;

import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.base.BaseFragPresenter;
import com.bf.at.business.market.api.Api;
import com.bf.at.business.market.bean.UserResult;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.listener.HttpUpdateView;
import com.bf.at.mjb.business.personal.view.IMineView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class MinePresenter extends BaseFragPresenter<IMineView> {

    public void initData() {
        // Placeholders are written first so values from an earlier load do not stay on screen
        // while the request is pending.
        mViewRef.get().setName("登录中");
        mViewRef.get().setLevel("正在登录");
        mViewRef.get().setPortrait(R.mipmap.icon_nologin);
        mViewRef.get().hideLevel();
        if(!PreferencesUtils.isAuto(mViewRef.get().getTheContext())){
            mViewRef.get().setName("立即登录/注册");
            mViewRef.get().setLevel("点击进入登录与注册");
            mViewRef.get().setPortrait(R.mipmap.icon_nologin);
            mViewRef.get().setBalance("--");
        }else{
            mViewRef.get().showLevel();
            getUserDetail();
        }
    }

    public void getUserDetail() {
        mViewRef.get().showLoading();
        Map<String, String> map = new HashMap<>();
        // The phone number saved in preferences is the only key the server gets to look up the
        // user.
        map.put("phone",PreferencesUtils.getString(mViewRef.get().getTheContext(),PreferencesUtils.PHONE));
        Api.post("https://shop.example/app/user/getUser", mViewRef.get().getTheContext(), map, new HttpUpdateView() {
            @Override
            public void onProcess(long total, long current) {

            }

            @Override
            public void onSuccess(String msg) {
                // Loading is hidden before parsing, so the indicator stops even when the reply
                // carries no data.
                mViewRef.get().hideLoading();
                UserResult result = new Gson().fromJson(msg,UserResult.class);
                // An empty reply leaves the placeholder name and level from initData on screen.
                if(result == null || result.getData() == null){
                    return;
                }
                if(TextUtils.isEmpty(result.getData().getNickname())){
                    mViewRef.get().setName("您还没设置昵称");
                }else{
                    mViewRef.get().setName(result.getData().getNickname());
                }
                // The grade arrives as a string; for example "3" parses to 3 and maps to 大侠, while
                // a non-numeric value throws NumberFormatException.
                int rank = Integer.valueOf(result.getData().getGrade());
                MainApplication.userGrade = rank;
                String rankdes = "";
                // Grades 0 and 1 both map to 新秀; any grade outside 0 to 6 keeps the empty string,
                // so the level label goes blank.
                switch (rank){
                    case 0:rankdes="新秀";break;
                    case 1:rankdes="新秀";break;
                    case 2:rankdes="少侠";break;
                    case 3:rankdes="大侠";break;
                    case 4:rankdes="堂主";break;
                    case 5:rankdes="掌门";break;
                    case 6:rankdes="盟主";break;
                }
                mViewRef.get().setLevel(rankdes);
                MainApplication.user = result.getData();
                // The id is saved so later screens can read it from preferences.
                PreferencesUtils.putString(mViewRef.get().getTheContext(), PreferencesUtils.USERID,MainApplication.user.getId());
                // With no image object or an empty URL, the portrait falls back to the logged-out
                // icon.
                if(MainApplication.user.img == null || TextUtils.isEmpty(MainApplication.user.img.getUrl())) {
                    mViewRef.get().setPortrait(R.mipmap.icon_nologin);
                }else {
                    // Picasso loads the image asynchronously and sets it on the portrait view when
                    // the download finishes.
                    Picasso.with(mViewRef.get().getTheContext()).load(MainApplication.user.img.getUrl()).into(mViewRef.get().getPortrait());
                }
            }

            @Override
            public void onFail(String msg, int errInt) {
                // Hiding is skipped when the view reference returns null.
                if(mViewRef.get() != null) {
                    mViewRef.get().hideLoading();
                }
            }
        });
    }

    public void signIn() {
        if(!PreferencesUtils.isAuto(mViewRef.get().getTheContext())){
            mViewRef.get().showToast("您还没有登录");
            return;
        }
        // The user id comes from the record cached by getUserDetail; without it, no request is
        // sent.
        if(MainApplication.user == null || TextUtils.isEmpty(MainApplication.user.getId())){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userid",MainApplication.user.getId());
        Api.post("https://shop.example/app/user/userSign", mViewRef.get().getTheContext(), map, new HttpUpdateView() {
            @Override
            public void onProcess(long total, long current) {

            }

            @Override
            public void onSuccess(String msg) {
                // Any success reply counts as signed in, and the cached user's is_sign flag is set
                // to "0".
                mViewRef.get().showToast("签到成功,金币+1");
                MainApplication.user.setIs_sign("0");
            }

            @Override
            public void onFail(String msg, int errInt) {
                // Every failure is shown as already signed in today, whatever msg and errInt hold.
                mViewRef.get().showToast("您今天已经签到过了");
            }
        });
    }
}
