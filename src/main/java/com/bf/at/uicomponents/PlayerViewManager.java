/*
 * Exposes a Pili PLVideoTextureView to React Native as PlayerViewManagerByJe and drives playback
 * from JS props. The url prop starts playback of a non-empty path and stops it otherwise, and
 * isPlay switches between start and pause. isFullScreen changes the display orientation and echoes
 * the resolved flag back to JS as the setPlayerViewFullScreen direct event, which
 * getExportedCustomDirectEventTypeConstants registers. Dropping a view pauses and stops it.
 */
package com.bf.at.uicomponents;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.Map;

/**
 * 视频播放的视图管理类
 */

public class PlayerViewManager extends SimpleViewManager<PLVideoTextureView> {

    /**
     * Set on each createViewInstance; setFullScreen uses it to reach the JS event emitter.
     */
    private ThemedReactContext mContext;
    private static final String TAG = "ReactNativeJS";
    /**
     * The same event name is used when sending and in the exported constants map; the two must
     * match for JS to receive the event.
     */
    private final String SET_PLAYER_VIEW_FULL_SCREEN = "setPlayerViewFullScreen";

    @Override
    public String getName() {
        return "PlayerViewManagerByJe";
    }

    @Override
    protected PLVideoTextureView createViewInstance(ThemedReactContext reactContext) {
        mContext = reactContext;
        PLVideoTextureView playView = new PLVideoTextureView(mContext);
        playView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.d(TAG, "onCompletion: 播放完毕!");
            }
        });
        return playView;
    }

    @Override
    public void onDropViewInstance(PLVideoTextureView playView) {
        super.onDropViewInstance(playView);
        playView.pause();
        playView.stopPlayback();
    }

    @ReactProp(name = "url")
    public void setUrl(PLVideoTextureView playView, @Nullable String url){
        Log.d(TAG, "播放器收到了Url:" + url);
        // TextUtils.isEmpty covers both null and empty strings, so clearing the prop stops
        // playback instead of loading nothing.
        if (!TextUtils.isEmpty(url)) {
            System.out.println("url = " + url);
            playView.setVideoPath(url);
            playView.start();
        } else {
            playView.pause();
            playView.stopPlayback();
        }
    }

    @ReactProp(name = "isFullScreen")
    public void setFullScreen(PLVideoTextureView playView, @Nullable Boolean isFullScreen){
        Log.d(TAG, "播放器收到了全屏的通知:" + isFullScreen);

        // Boolean.TRUE.equals treats null as false, so an unset prop takes the non-full-screen
        // branch; both branches pass the same aspect ratio argument.
        if (Boolean.TRUE.equals(isFullScreen)) {
            playView.setDisplayOrientation(270);
            playView.setDisplayAspectRatio(2);
        } else {
            playView.setDisplayOrientation(0);
            playView.setDisplayAspectRatio(2);
        }
        // The event is sent every time the prop is set and carries the resolved value; for
        // example, null is reported as false.
        WritableMap event = Arguments.createMap();
        event.putBoolean("isFullScreen", Boolean.TRUE.equals(isFullScreen));
        mContext.getJSModule(RCTEventEmitter.class).receiveEvent(playView.getId(), SET_PLAYER_VIEW_FULL_SCREEN, event);

    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>builder()
                .put(SET_PLAYER_VIEW_FULL_SCREEN, MapBuilder.of("registrationName", SET_PLAYER_VIEW_FULL_SCREEN))
                .build();
    }

    @ReactProp(name = "updateFullScreenState")
    public void updateFullScreenState(PLVideoTextureView playView, @Nullable Boolean updateFullScreenState) {
        Log.d(TAG, "updateFullScreenState: ReactNative端已经收到了更新UI的通知:" + updateFullScreenState);
    }

    @ReactProp(name = "isPlay")
    public void isPlay(PLVideoTextureView playView, @Nullable Boolean isPlay) {
        Log.d(TAG, "isPlay: 是否在播放:true为播放,false为暂停" + isPlay);
        // Only true starts playback; null and false both pause.
        if (Boolean.TRUE.equals(isPlay)) {
            playView.start();
        } else {
            playView.pause();
        }
    }


}
