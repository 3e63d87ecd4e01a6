/*
 * Exposes native Android features to React Native JavaScript as the module named by getName, and
 * sends events back through the device event emitter. User data sent from JS is stored in
 * preferences, then read back to log into the NIM instant-messaging SDK, to join a chat room whose
 * ID comes from a REST call, and to observe chat and recent-contact messages. Login state is
 * shared through the static MainActivity.isLoginNIMSuccess flag. A successful login sets it,
 * logout and chat-room failures clear it, and userdidLogin and enterChatRoom check it to decide
 * whether to log in again. Quote data comes from static snapshots held by MainApplication, and
 * screens are driven by starting activities or by posting EventBus events.
 */
package com.bf.at;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bf.at.business.chatroom.config.Preferences;
import com.bf.at.business.chatroom.extension.CustomAttachParser;
import com.bf.at.business.chatroom.helper.ChatRoomMemberCache;
import com.bf.at.business.config.C;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.ChatRoomData;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.bean.UserData;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.business.quote.aty.QuoteMarketLandSpaceAty;
import com.bf.at.loading.Loading;
import com.bf.at.mjb.business.order.aty.JJSActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.bean.FirstTextData;
import com.netease.nim.uikit.business.session.bean.FirstTextInfo;
import com.netease.nim.uikit.business.session.extension.FirstTextAttachment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyNativeModule extends ReactContextBaseJavaModule {

    private static final String TAG = "<Je>";
    /**
     * Context used for preferences, toasts, starting activities and emitting JS events; it is the
     * same object as reactApplicationContext.
     */
    private ReactApplicationContext mContext;
    private ReactApplicationContext reactApplicationContext;
    /**
     * Pending NIM login future from the latest login call; onLoginDone resets it to null.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    /**
     * Percent pattern: DecimalFormat multiplies by 100 and keeps at most two decimals, so 0.0123
     * is formatted as "1.23%".
     */
    private DecimalFormat fnum;
    /**
     * Plain pattern with at most two decimals and no trailing zeros, so 5.0 becomes "5" and -1.256
     * becomes "-1.26".
     */
    private DecimalFormat fnum1;
    /**
     * Info of the chat room last entered by enterChatRoomByJe; it is set only in that method's
     * success callback.
     */
    private ChatRoomInfo roomInfo;



    public MyNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        reactApplicationContext = reactContext;
        fnum = new DecimalFormat("###.##%");
        fnum1 = new DecimalFormat("####.##");
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.BridgeDataManager, so changing this
        // string breaks every JS caller.
        return "BridgeDataManager";
    }

    @ReactMethod
    public void refreshKLine(String mSymbol,int type) {
        VVEvents.RefreshKLine refreshKLine = new VVEvents.RefreshKLine();
        refreshKLine.mSymbol = mSymbol;
        refreshKLine.type = type;
        // A sticky post keeps the latest event in EventBus, so a subscriber that registers after
        // this call still receives the most recent symbol and type.
        EventBus.getDefault().postSticky(refreshKLine);
    }

    @ReactMethod
    public void refreshVSKLine(String mSymbol,int type) {
        VVEvents.RefreshVSKLine refreshKLine = new VVEvents.RefreshVSKLine();
        refreshKLine.mSymbol = mSymbol;
        refreshKLine.type = type;
        // Same sticky delivery as refreshKLine, but with the RefreshVSKLine event type, so it
        // reaches subscribers of that other event type.
        EventBus.getDefault().postSticky(refreshKLine);
    }

    @ReactMethod
    public void saveUserData(ReadableMap map) {
        // The cast relies on the bridge passing map arguments as ReadableNativeMap; toHashMap
        // turns nested values into plain Java maps and lists.
        ReadableNativeMap readableNativeMap = (ReadableNativeMap) map;
        Map<String, Object> userDataMap = readableNativeMap.toHashMap();
        // Overwrites the whole stored user map, so getUserData, loginNim and every other reader of
        // UserDataMap see only this latest copy.
        PreferencesUtils.putHashMapData(mContext,PreferencesUtils.UserDataMap,userDataMap);
        Log.d(TAG, "saveUserData: 用户登录后打开App都会回调这个方法");
    }


    @ReactMethod
    public void updateRN(ReadableMap map) {
        // The map argument is ignored. The call only posts a non-sticky downLoadRnUpdate event, so
        // only subscribers that are registered at this moment receive it.
        EventBus.getDefault().post(new VVEvents.downLoadRnUpdate());
    }

    @ReactMethod
    public void getUserData(Callback callback) {
        UserData userData = PreferencesUtils.getHashMapData(mContext,PreferencesUtils.UserDataMap);
        // With no stored user data the callback is never invoked, and a JS caller waiting on it
        // gets no reply. A React Native callback may be invoked at most once.
        if (userData != null) {
            WritableMap map = new WritableNativeMap();
            map.putString("token",userData.getToken());
            map.putString("nickname",userData.getNickname());
            map.putString("wangYiYunAccid",userData.getWangYiYunAccid());
            map.putString("phone",userData.getPhone());
            map.putString("code",userData.getCode());
            map.putString("wangYiYunToken",userData.getWangYiYunToken());
            map.putInt("topIntegral",userData.getTopIntegral());
            map.putInt("integral",userData.getIntegral());
            map.putInt("id",userData.getId());
            map.putInt("grade",userData.getGrade());
            map.putInt("sex",userData.getSex());
            map.putBoolean("firstLogin",userData.isFirstLogin());
            map.putBoolean("sign",userData.isSign());
            map.putString("birthday",userData.getBirthday());
            map.putString("easemobId",userData.getEasemobId());
            map.putString("headImgUrl",userData.getHeadImgUrl());
            callback.invoke(map);
            Log.d(TAG, "getUserData: 用户登录后打开App都会回调这个方法");
        }

    }

    @ReactMethod
    public void getHttpConfig(Callback callback) {
        WritableMap map = new WritableNativeMap();
        map.putString("gtClientId",MainApplication.GT_CID);
        map.putString("machine",MainApplication.getUserUUID());
        map.putInt("versionCode",MainApplication.getVersionCode());
        map.putString("version",MainApplication.getVersionName());
        // Defaults to "1" when no React Native update version has been stored yet.
        map.putString("rnVersionCode", PreferencesUtils.getString(mContext,PreferencesUtils.RnUpdateVersionQsy,"1"));
        map.putString("os","android");
        map.putString("channel",MainApplication.getChannelName());
        // The branch name, like os, is a constant and is not read from build settings.
        map.putString("rnBranch", "branch1");
        callback.invoke(map);
    }

    // 传递报价信息
    @ReactMethod
    public void getQutaionData(Callback callback) {
        // Both the latest and the previous quote snapshots must be non-empty. Otherwise the method
        // returns without invoking the callback.
        if (MainApplication.newResult == null || MainApplication.newResult.getData() == null
                || MainApplication.newResult.getData().size() <=0
                || MainApplication.preResult == null || MainApplication.preResult.getData() == null
                || MainApplication.preResult.getData().size() <= 0) return;

        WritableMap KeyMap = new WritableNativeMap();
        // Each symbol key of the latest snapshot becomes one entry of the result map, under the
        // same key.
        for (String key : MainApplication.newResult.getData().keySet()) {
            WritableMap ContentMap = new WritableNativeMap();
            // Change against yQuote. For example, quote 105 and yQuote 100 give priceSpace "5" and
            // a rate of 5/100 = 0.05, formatted as "5%". Quote 98.5 gives "-1.5" and "-1.5%".
            String priceSpace = fnum1.format((MainApplication.newResult.getData().get(key).getQuote() - MainApplication.newResult.getData().get(key).getyQuote()));
            String priceSpaceRate = fnum.format((MainApplication.newResult.getData().get(key).getQuote() - MainApplication.newResult.getData().get(key).getyQuote()) / MainApplication.newResult.getData().get(key).getyQuote());
            String priceColor;
            // Compares the quote with yQuote: lower, higher and equal each pick one of three fixed
            // color strings.
            if (MainApplication.newResult.getData().get(key).getQuote() < MainApplication.newResult.getData().get(key).getyQuote()) {
                priceColor = "#2eba80";
            } else if (MainApplication.newResult.getData().get(key).getQuote() > MainApplication.newResult.getData().get(key).getyQuote()) {
                priceColor = "#ff4e56";
            } else {
                priceColor = "#333333";
            }
            String changePriceColor;
            // changePriceColor instead compares with the same symbol in the previous snapshot, so
            // it reflects the move since the last update rather than since yQuote.
            if (MainApplication.newResult.getData().get(key).getQuote() > MainApplication.preResult.getData().get(key).getQuote()) {
                changePriceColor = "#ff4e56";
            } else if (MainApplication.newResult.getData().get(key).getQuote() < MainApplication.preResult.getData().get(key).getQuote()) {
                changePriceColor = "#2eba80";
            } else {
                changePriceColor = "#ffffff";
            }

            // The derived strings are written back into the shared newResult entries, so other
            // readers of MainApplication.newResult see them after this call.
            MainApplication.newResult.getData().get(key).setPriceSpace(priceSpace);
            MainApplication.newResult.getData().get(key).setPriceSpaceRate(priceSpaceRate);
            MainApplication.newResult.getData().get(key).setPriceColor(priceColor);
            MainApplication.newResult.getData().get(key).setChangePriceColor(changePriceColor);

            // Numbers are sent as String.valueOf text, so 105.0 becomes "105.0" rather than the
            // fnum1 form.
            ContentMap.putString("createDate", MainApplication.newResult.getData().get(key).getCreateDate());
            ContentMap.putString("high", String.valueOf(MainApplication.newResult.getData().get(key).getHigh()));
            ContentMap.putString("low", String.valueOf(MainApplication.newResult.getData().get(key).getLow()));
            ContentMap.putString("newDate", MainApplication.newResult.getData().get(key).getNewDate());
            ContentMap.putString("open", String.valueOf(MainApplication.newResult.getData().get(key).getOpen()));
            ContentMap.putString("preClose", String.valueOf(MainApplication.newResult.getData().get(key).getPreClose()));
            ContentMap.putString("quote", String.valueOf(MainApplication.newResult.getData().get(key).getQuote()));
            ContentMap.putString("yQuote", String.valueOf(MainApplication.newResult.getData().get(key).getyQuote()));
            ContentMap.putString("contract", MainApplication.newResult.getData().get(key).getContract());
            ContentMap.putString("closeDate", MainApplication.newResult.getData().get(key).getCloseDate());
            ContentMap.putString("openDate", MainApplication.newResult.getData().get(key).getOpenDate());
            ContentMap.putString("org", MainApplication.newResult.getData().get(key).getOrg());
            ContentMap.putString("productName", MainApplication.newResult.getData().get(key).getProductName());
            ContentMap.putString("priceSpace", MainApplication.newResult.getData().get(key).getPriceSpace());
            ContentMap.putString("priceSpaceRate", MainApplication.newResult.getData().get(key).getPriceSpaceRate());
            ContentMap.putString("priceColor",MainApplication.newResult.getData().get(key).getPriceColor());
            ContentMap.putString("changePriceColor",MainApplication.newResult.getData().get(key).getChangePriceColor());
            KeyMap.putMap(key, ContentMap);
        }
        callback.invoke(KeyMap);
    }


    @ReactMethod
    public void showAllScreenKline(String mSymbol) {
        // Does nothing unless the latest snapshot holds a quote for mSymbol.
        if (MainApplication.newResult != null && MainApplication.newResult.getData() != null
                && MainApplication.newResult.getData().get(mSymbol) != null) {
            Intent intent = new Intent(mContext, QuoteMarketLandSpaceAty.class);
            // NEW_TASK is required because the activity is started from an application context
            // rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("symbol", mSymbol);
            intent.putExtra("quote", String.valueOf(MainApplication.newResult.getData().get(mSymbol).getQuote()));
            intent.putExtra("open", String.valueOf(MainApplication.newResult.getData().get(mSymbol).getOpen()));
            // The preClose extra is filled from getyQuote rather than getPreClose, and the newDate
            // extra below is filled from getCreateDate.
            intent.putExtra("preClose", String.valueOf(MainApplication.newResult.getData().get(mSymbol).getyQuote()));
            intent.putExtra("high", String.valueOf(MainApplication.newResult.getData().get(mSymbol).getHigh()));
            intent.putExtra("low", String.valueOf(MainApplication.newResult.getData().get(mSymbol).getLow()));
            intent.putExtra("openDate", MainApplication.newResult.getData().get(mSymbol).getOpenDate());
            intent.putExtra("closeDate",MainApplication.newResult.getData().get(mSymbol).getCloseDate());
            intent.putExtra("newDate", MainApplication.newResult.getData().get(mSymbol).getCreateDate());
            intent.putExtra("contractName", MainApplication.newResult.getData().get(mSymbol).getProductName());
            mContext.startActivity(intent);
        }
    }
    @ReactMethod
    public void userdidLogin(ReadableMap map) {
        ReadableNativeMap readableNativeMap = (ReadableNativeMap) map;
        Map<String, Object> userDataMap = readableNativeMap.toHashMap();
        // Same storage as saveUserData. loginNim reads the credentials back from this stored map,
        // so the write must come before it.
        PreferencesUtils.putHashMapData(mContext,PreferencesUtils.UserDataMap,userDataMap);
        Log.d(TAG, "userdidLogin: 用户登录后打开App都会回调这个方法");
        // Skips the login when the static flag already shows a NIM session. A failed login leaves
        // the flag false, so the next call retries.
        if(!MainActivity.isLoginNIMSuccess) {
            loginNim();
        }
    }
    @ReactMethod
    public void userdidLogout() {
        // Clears the stored user map by writing null.
        PreferencesUtils.putHashMapData(mContext,PreferencesUtils.UserDataMap,null);
        // Resetting the flag makes the next userdidLogin or enterChatRoom run a fresh NIM login.
        MainActivity.isLoginNIMSuccess = false;
        // Passing false unregisters observers that the login and room-entry paths registered with
        // true.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
        //取消监听最近联系人
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, false);
        // 退出聊天室
        RetrofitUtil.newObserver(JeApi.Wrapper.getChatRoomData(), new NetReqObserver<HttpResult<ChatRoomData>>() {
            @Override
            public void onSuccess(HttpResult<ChatRoomData> result) {
                // The room to exit comes from a fresh room-data request. Exit runs only on code
                // 200; other codes are routed to _onError, which only logs.
                if (result.getCode() == 200) {
                    NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
                    ChatRoomData data = result.getData();
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(data.getWangYiRoomId());

                    NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
                } else {
                    _onError(new Error(result.getMsg()));
                }

            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                Log.d("ReactNativeJS", "请求聊天室ID失败");
            }
        });
        // Posted right away, without waiting for the chat-room request above to finish.
        EventBus.getDefault().post(new VVEvents.ExitApp());
    }
    @ReactMethod
    public void chatToService(String uri) {
        // Requires a foreground activity, although the intent itself is started from the
        // application context.
        if (mContext == null || mContext.getCurrentActivity() == null) return;
        // The URI is opened only when checkApkExist finds one of its two package names installed;
        // otherwise a toast is shown.
        if (checkApkExist(mContext)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(android.net.Uri.parse(uri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext,"本机未安装QQ应用",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Scans every installed package and returns true on the first case-insensitive match with
     * either hard-coded name. A null list yields false.
     */
    private boolean checkApkExist(ReactApplicationContext context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installed = packageManager.getInstalledPackages(0);
        if(installed != null){
            for(int i = 0; i < installed .size(); i++){
                String packageName = installed.get(i).packageName;
                if(packageName.equalsIgnoreCase("com.tencent.qqlite") || packageName.equalsIgnoreCase("com.tencent.mobileqq")){
                    return true;
                }
            }
        }
        return false;
    }


    @ReactMethod
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Registered by enterChatRoomByJe after entering the room and unregistered on logout. It emits
     * one NotReadMessag event with count 1 for each incoming non-notification message, so a batch
     * of three such messages produces three events. Outgoing messages and null entries are
     * skipped.
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            Log.d("ReactNativeJS", "onEvent: MainActivity收到消息提示了999999999999999999999999999999999999999999999999999999");
            if (messages == null || messages.isEmpty()) {
                return;
            } else {
                for (IMMessage msg : messages) {
                    if (msg == null || msg.getMsgType() == MsgTypeEnum.notification
                            || msg.getDirect() != MsgDirectionEnum.In) {
                        continue;
                    }
                    WritableMap map = Arguments.createMap();
                    map.putInt("count", 1);
                    mContext
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("NotReadMessag", map);

                }
            }
        }
    };
    /**
     * Persists the NIM account and token through Preferences; both login paths call it only after
     * a successful login.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }
    /**
     * Clears the pending login future and dismisses the progress dialog.
     */
    private void onLoginDone() {
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }
    //观察者最新的消息数
    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            // Reads only the first contact in the changed list. Its unread count is stored in the
            // static C.unReadCount, which keFuUnreadMsgCount later returns, and is pushed to JS as
            // KHaveKefuMsgNoread. Both login success paths register this observer.
            C.unReadCount = messages.get(0).getUnreadCount();
            mContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("KHaveKefuMsgNoread", C.unReadCount );
        }
    };

    @ReactMethod
    public void toChatRoom() {
    }
    @ReactMethod
    public void enterChatRoom() {
        // Without a NIM session, the login path logs in and then fetches the room ID. With a
        // session, only the ID is fetched.
        if (!MainActivity.isLoginNIMSuccess) {
            loginNimAndJoinInChatRoom();
        } else {
            getChatRoomId();
        }

    }

    private void getChatRoomId() {
        // React methods run off the UI thread, so the loading view is shown through runOnUiThread
        // on the current activity. With no activity nothing is shown, but the request still runs.
        if (mContext != null && mContext.getCurrentActivity() != null) {
            mContext.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Loading.getDefault().show(mContext.getCurrentActivity());
                }
            });
        }
        RetrofitUtil.newObserver(JeApi.Wrapper.getChatRoomData(), new NetReqObserver<HttpResult<ChatRoomData>>() {
            @Override
            public void onSuccess(HttpResult<ChatRoomData> result) {
                // Only code 200 counts as success. Other codes go through _onError, which also
                // hides the loading view.
                if (result.getCode() == 200) {
                    if (mContext != null && mContext.getCurrentActivity() != null) {
                        mContext.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Loading.getDefault().hide();
                            }
                        });
                    }
                    NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
                    ChatRoomData data = result.getData();
                    VVEvents.SendRoomID2ChatRoomView roomIdData = new VVEvents.SendRoomID2ChatRoomView();
                    roomIdData.roomId = data.getWangYiRoomId();
                    Log.d("ReactNativeJS", "请求聊天室ID成功:" + roomIdData.roomId);
                    // The room ID is posted sticky, so a subscriber that registers later still
                    // receives it.
                    EventBus.getDefault().postSticky(roomIdData);
                } else {
                    _onError(new Error(result.getMsg()));
                }

            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                Log.d("ReactNativeJS", "请求聊天室ID失败");
                // Hides the loading view on both network errors and non-200 codes routed here.
                if (mContext != null && mContext.getCurrentActivity() != null) {
                    mContext.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Loading.getDefault().hide();
                        }
                    });
                }
            }
        });
    }
    /**
     * Fetches the customer-service greeting and opens a one-to-one session with the service
     * account. Once per calendar day, tracked by storing today's yyyy-MM-dd string, a local
     * incoming custom message with the greeting text and FAQ list is saved to that session before
     * it opens.
     */
    private void getServiceInfo() {
        RetrofitUtil.newObserver(JeApi.Wrapper.getServiceFirstText(), new NetReqObserver<HttpResult<FirstTextData>>() {
            @Override
            public void onSuccess(HttpResult<FirstTextData> result) {
                if (result.getCode() == 200) {
                    if (mContext != null && mContext.getCurrentActivity() != null) {
                        mContext.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Loading.getDefault().hide();
                            }
                        });
                    }
                    FirstTextData data = result.getData();
                    // Registers the uikit's CustomAttachParser, which is a different class from
                    // the chat-room CustomAttachParser imported at the top.
                    NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new com.netease.nim.uikit.business.session.extension.CustomAttachParser());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = new Date();
                    String dateNowStr = sdf.format(d);
                    String preData = PreferencesUtils.getString(mContext, PreferencesUtils.SHOW_SERVICE_FIRST_TEXT);
                    Log.d(TAG, "onSuccess: 日期:" + dateNowStr + "  " + preData);
                    // A null value means no date was ever stored. Any value that differs from
                    // today's string triggers the greeting, and today's string is stored before
                    // the message is built.
                    if (preData == null || !preData.equals(dateNowStr)) {
                        PreferencesUtils.putString(mContext, PreferencesUtils.SHOW_SERVICE_FIRST_TEXT, dateNowStr);
                        String body = data.getBody();
                        List<FirstTextInfo> faqList = data.getFaqList();
                        FirstTextAttachment firstTextAttachment = new FirstTextAttachment();
                        firstTextAttachment.setNormalText(body);
                        firstTextAttachment.setmTipsList(faqList);
                        IMMessage customMessage = MessageBuilder.createCustomMessage(data.getCustomerServiceImId(), SessionTypeEnum.P2P, firstTextAttachment);
                        // The message is marked incoming and successful, with the service account
                        // as sender, so it shows as received from that account although it is only
                        // saved locally.
                        customMessage.setDirect(MsgDirectionEnum.In);
                        customMessage.setStatus(MsgStatusEnum.success);
                        customMessage.setFromAccount(data.getCustomerServiceImId());
                        customMessage.setAttachment(firstTextAttachment);
                        NIMClient.getService(MsgService.class).saveMessageToLocal(customMessage, false);
                    }
                    // The session opens only when the stored NIM credentials are non-empty.
                    // NimUIKit's static name, url and rnVersion are set before startP2PSession.
                    UserData userData = PreferencesUtils.getHashMapData(mContext,PreferencesUtils.UserDataMap);
                    if (!TextUtils.isEmpty(userData.getWangYiYunAccid()) && !TextUtils.isEmpty(userData.getWangYiYunToken()) ) {
                        DemoCache.setAccount(userData.getWangYiYunAccid());
                        saveLoginInfo(userData.getWangYiYunAccid(), userData.getWangYiYunToken());
                        NimUIKit.name = userData.getNickname();
                         NimUIKit.url = userData.getHeadImgUrl();
                        NimUIKit.rnVersion = PreferencesUtils.getString(mContext,PreferencesUtils.RnUpdateVersionQsy,"1");
                        Log.d(TAG, "userdidLogin: 这个方法执行了:" + NimUIKit.name + "  " + NimUIKit.url
                         );
                        NimUIKit.startP2PSession(mContext, data.getCustomerServiceImId(),null);
                    }
                } else {
                    _onError(new Error(result.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                // Shows the error text as a toast before hiding the loading view.
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                if (mContext != null && mContext.getCurrentActivity() != null) {
                    mContext.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Loading.getDefault().hide();
                        }
                    });
                }
            }
        });
    }

    /**
     * Logs into NIM with the stored credentials when both are non-empty. On success it sets the
     * shared flag, enters the chat room and starts observing recent contacts. Failure only logs
     * and leaves the flag false, so a later userdidLogin retries.
     */
    private void loginNim() {
        UserData userData = PreferencesUtils.getHashMapData(mContext,PreferencesUtils.UserDataMap);
        if (!TextUtils.isEmpty(userData.getWangYiYunAccid()) && !TextUtils.isEmpty(userData.getWangYiYunToken()) ) {
            DemoCache.setAccount(userData.getWangYiYunAccid());
            loginRequest = NimUIKit.login(new LoginInfo(userData.getWangYiYunAccid(), userData.getWangYiYunToken()), new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    MainActivity.isLoginNIMSuccess = true;
                    DemoCache.setAccount(userData.getWangYiYunAccid());
                    saveLoginInfo(userData.getWangYiYunAccid(),userData.getWangYiYunToken());
                    Log.d(TAG, "onSuccess: 登录云信成功了");
                    enterChatRoomByJe();
                    NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);
                }

                @Override
                public void onFailed(int code) {
                    Log.d(TAG, "onFailed: 登录云信失败了");
                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Like loginNim, but it checks for null user data and shows a toast on failure. On success it
     * also calls getChatRoomId, so the room ID event is posted after login.
     */
    private void loginNimAndJoinInChatRoom(){
        UserData userData = PreferencesUtils.getHashMapData(mContext,PreferencesUtils.UserDataMap);

        if(userData != null && !TextUtils.isEmpty(userData.getWangYiYunAccid()) && !TextUtils.isEmpty(userData.getWangYiYunToken())) {
            DemoCache.setAccount(userData.getWangYiYunAccid());
            loginRequest = NimUIKit.login(new LoginInfo(userData.getWangYiYunAccid(), userData.getWangYiYunToken()), new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    MainActivity.isLoginNIMSuccess = true;
                    DemoCache.setAccount(userData.getWangYiYunAccid());
                    saveLoginInfo(userData.getWangYiYunAccid(),userData.getWangYiYunToken());
                    Log.d(TAG, "onSuccess: 登录云信成功了");
                    enterChatRoomByJe();
                    NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);
                    // Runs after enterChatRoomByJe has started its own room-data request, so two
                    // such requests are in flight at once.
                    getChatRoomId();
                }

                @Override
                public void onFailed(int code) {
                    Toast.makeText(mContext,"加入聊天室失败,请检查网络状态后,再次尝试加入",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Throwable throwable) {
                    Toast.makeText(mContext,"加入聊天室失败,请检查网络状态后,再次尝试加入",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    //用戶充值
    @ReactMethod
    public void gotoRecharge(String html,Callback callback) {
        // Starts the activity with the html string as an extra; NEW_TASK is needed because the
        // context is not an activity.
        Intent intent = new Intent(mContext, JJSActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("html", html);
        mContext.startActivity(intent);
        VVEvents.SendCallback sendCallback = new VVEvents.SendCallback();
        sendCallback.mCallback = callback;
        // The JS callback travels as a sticky event, so a subscriber that registers after the
        // activity starts can still take it. React Native allows a callback to be invoked only
        // once.
        EventBus.getDefault().postSticky(sendCallback);

    }

    @ReactMethod
    public void keFuUnreadMsgCount(Callback  callback) {
        Log.d(TAG, "keFuUnreadMsgCount: 这个有收到吗???" + C.unReadCount);
        WritableMap map = new WritableNativeMap();
        // The count is sent as a string, so 3 becomes "3". It is the value messageObserver last
        // stored in C.unReadCount.
        map.putString("count",""+ C.unReadCount);
        callback.invoke(map);
    }

    /**
     * Fetches the room ID and enters that NIM chat room. On success, the room info and this user's
     * member entry, tagged with the room ID, are cached and incoming chat-room messages are
     * observed.
     */
    private void enterChatRoomByJe() {
        RetrofitUtil.newObserver(JeApi.Wrapper.getChatRoomData(), new NetReqObserver<HttpResult<ChatRoomData>>() {
            @Override
            public void onSuccess(HttpResult<ChatRoomData> result) {
                if (result.getCode() == 200) {
                    NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
                    ChatRoomData data = result.getData();
                    EnterChatRoomData enterChatRoomData = new EnterChatRoomData(data.getWangYiRoomId());
                    NIMClient.getService(ChatRoomService.class).enterChatRoomEx(enterChatRoomData, 1).setCallback(new RequestCallback<EnterChatRoomResultData>() {
                        @Override
                        public void onSuccess(EnterChatRoomResultData result) {
                            roomInfo = result.getRoomInfo();
                            ChatRoomMember member = result.getMember();
                            member.setRoomId(roomInfo.getRoomId());
                            ChatRoomMemberCache.getInstance().saveMyMember(member);
                            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
                        }

                        @Override
                        public void onFailed(int code) {
                            // Any failure to enter the room clears the login flag, so the next
                            // enterChatRoom or userdidLogin logs in again and retries the entry.
                            MainActivity.isLoginNIMSuccess = false;
                            Toast.makeText(mContext,"加入聊天室失败,请检查网络状态后,再次尝试加入",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            MainActivity.isLoginNIMSuccess = false;
                            Toast.makeText(mContext,"加入聊天室失败,请检查网络状态后,再次尝试加入",Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    _onError(new Error(result.getMsg()));
                }

            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                Log.d("ReactNativeJS", "请求聊天室ID失败");
                // A failed or non-200 room-data request also clears the flag.
                MainActivity.isLoginNIMSuccess = false;
            }
        });
    }
}
