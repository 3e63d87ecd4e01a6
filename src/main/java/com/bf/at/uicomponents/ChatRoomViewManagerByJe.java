/*
 * Exposes a native chat room view to React Native under the name ChatRoomViewManagerByJe and turns
 * its listener callbacks into JavaScript events. createViewInstance builds the view from the
 * current activity and installs a listener. Three of its callbacks become direct events addressed
 * to the view's id, and getExportedCustomDirectEventTypeConstants registers those event names. The
 * unread count instead goes out as a global device event. All three props call showMenuLayoutByJe,
 * and dropping a view calls its dismiss.
 */
package com.bf.at.uicomponents;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

public class ChatRoomViewManagerByJe extends SimpleViewManager<ChatRoomView> {

    /**
     * Overwritten by each createViewInstance, so it refers to the most recently created view.
     */
    private ChatRoomView chatRoomView;
    /**
     * Context of the latest created view, used by the listener callbacks to reach the JS event
     * modules.
     */
    private ThemedReactContext mContext;
    private static final String SHOW_EOMJ_LAYOUT= "showEomjLayout";
    private static final String ACTION_MORE_OR_SEND_MSG= "showActionMoreOrSendMsgBt";
    private static final String MSG_COUNT= "msgCountChange";
    private static final String TAG = "ReactNativeJS";

    @Override
    public String getName() {
        return "ChatRoomViewManagerByJe";
    }

    @Override
    protected ChatRoomView createViewInstance(ThemedReactContext reactContext) {
        mContext = reactContext;
        chatRoomView = new ChatRoomView(reactContext.getCurrentActivity());
        // Captured locally so each listener sends events with its own view's id, even after the
        // field points to a later instance.
        final ChatRoomView view = chatRoomView;
        chatRoomView.setInputBarEmojListener(new ChatRoomView.InputBarEmojListener() {
            @Override
            public void isShowInputBarEmojViewPager(boolean isShowInputBarEmojViewPager) {
                Log.d(TAG, "isShowInputBarEmojViewPager: 发送到JS模块的变量:" + isShowInputBarEmojViewPager);
                WritableMap event = Arguments.createMap();
                event.putBoolean("text", isShowInputBarEmojViewPager);
                mContext.getJSModule(RCTEventEmitter.class).
                        receiveEvent(view.getId(), SHOW_EOMJ_LAYOUT, event);
            }

            @Override
            public void notifyReactNativeSendedMsg(int msgCount) {
                Log.d(TAG, "notifyReactNativeSendedMsg: Android收到了发消息的通知:通知ReactNative更新UI:" + msgCount);
                WritableMap event = Arguments.createMap();
                event.putInt("msgCount", msgCount);
                mContext.getJSModule(RCTEventEmitter.class).
                        receiveEvent(view.getId(), MSG_COUNT, event);
            }

            @Override
            public void reflushActionMoreOrSendMsgButton(boolean isShowSendMsg) {
                Log.d(TAG, "reflushActionMoreOrSendMsgButton,false为+号按钮,true为发送信息按钮::" + isShowSendMsg);
                WritableMap event = Arguments.createMap();
                event.putBoolean("isShowSendMsg", isShowSendMsg);
                mContext.getJSModule(RCTEventEmitter.class).
                        receiveEvent(view.getId(), ACTION_MORE_OR_SEND_MSG, event);
            }

            // Unlike the other callbacks, this one emits a global NotReadMessag event that any JS
            // listener receives rather than one tied to this view, and its name is not in the
            // exported event map.
            @Override
            public void chatRoomUnReadMsgCount(int unReadMsgCount) {
                WritableMap map = Arguments.createMap();
                map.putInt("count",unReadMsgCount);
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("NotReadMessag", map);
            }
        });
        return chatRoomView;
    }

    @Override
    public void onDropViewInstance(ChatRoomView view) {
        super.onDropViewInstance(view);
        if (view != null) {
            view.dismiss();
        }
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each registrationName equals the native event name, so JS receives these events through
        // props of the same name.
        return MapBuilder.<String, Object>builder()
                .put(SHOW_EOMJ_LAYOUT, MapBuilder.of("registrationName", SHOW_EOMJ_LAYOUT))
                .put(MSG_COUNT, MapBuilder.of("registrationName", MSG_COUNT))
                .put(ACTION_MORE_OR_SEND_MSG, MapBuilder.of("registrationName", ACTION_MORE_OR_SEND_MSG))
                .build();
    }

    @ReactProp(name = "isShowEmojiOrActionMorn")
    public void dismissMenuContainer(ChatRoomView mChatRoomView, boolean isShow){
        Log.d(TAG,"isShowEmojiOrActionMorn: " + isShow);
        // Any change of this prop triggers showMenuLayoutByJe; the boolean goes only to the log.
        mChatRoomView.showMenuLayoutByJe();
    }

    @ReactProp(name = "showActionMoreOrSendMsg")
    public void setMenuContainerHeight(ChatRoomView mChatRoomView, boolean isShowSengMsg){
        // As with the prop above, the value is not read; each update calls showMenuLayoutByJe.
        mChatRoomView.showMenuLayoutByJe();
    }

    @ReactProp(name = "msgCount")
    public void msgCount(ChatRoomView mChatRoomView, int count){
        Log.d(TAG, "改变后的msgCount的值为: " + count);
        mChatRoomView.showMenuLayoutByJe();
    }
}
