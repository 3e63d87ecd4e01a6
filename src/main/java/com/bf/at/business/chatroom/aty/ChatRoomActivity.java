package com.bf.at.business.chatroom.aty;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.business.chatroom.adapter.ConversationAdapter;
import com.bf.at.business.chatroom.extension.CustomAttachParser;
import com.bf.at.business.chatroom.fragment.ChatRoomFragment;
import com.bf.at.business.chatroom.fragment.ChatRoomMessageFragment;
import com.bf.at.business.chatroom.helper.ChatRoomMemberCache;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.ChatRoomData;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.bean.Info;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.VVEvents;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import rx.Subscription;

/**
 * The live room: the live video (its url in the extra "url"), the strip of quotes, and the chat of
 * the app's live chat room, which it enters on opening and leaves on the way out.
 */
public class ChatRoomActivity extends FragmentActivity {
    public static final String EXTRA_URL = "url";

    @BindView(R.id.rl_tv)
    RelativeLayout mRlTv;
    @BindView(R.id.VideoPlay)
    PLVideoTextureView videoPlay;
    @BindView(R.id.iv_quanping)
    ImageView iv_quanping;
    @BindView(R.id.iv_packup)
    ImageView mPackUp;
    @BindView(R.id.rv_title)
    RelativeLayout mTitle;
    @BindView(R.id.iv_back)
    LinearLayout iv_back;
    @BindView(R.id.iv_voice)
    ImageView mVoiceIv;
    @BindView(R.id.rl_view)
    RelativeLayout rl_view;
    @BindView(R.id.rl_quote)
    RelativeLayout rl_quote;
    @BindView(R.id.rv_HorizontalMarket)
    RecyclerView rvHorizontalMarket;
    @BindView(R.id.LoadingView)
    LinearLayout loadingView;
    @BindView(R.id.tv_loading)
    TextView tvLoading;

    private Unbinder unbinder;
    private ConversationAdapter quoteAdapter;
    private ChatRoomFragment chatRoomFragment;
    private String roomId;
    private ChatRoomInfo roomInfo;
    private Subscription roomIdRequest;
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    private boolean isFullScreen;
    private boolean isPackedUp;
    private int videoHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_room_activity);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        videoHeight = mRlTv.getLayoutParams().height;

        quoteAdapter = new ConversationAdapter(this);
        rvHorizontalMarket.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvHorizontalMarket.setAdapter(quoteAdapter);
        showQuotes();

        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            videoPlay.setVideoPath(url);
            videoPlay.start();
        }
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, true);
        enterRoom();
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    /** Asks the server which room is live, then enters it. */
    private void enterRoom() {
        loadingView.setVisibility(View.VISIBLE);
        tvLoading.setText("正在进入直播间...");
        roomIdRequest = RetrofitUtil.newObserver(JeApi.Wrapper.getChatRoomData(), new NetReqObserver<HttpResult<ChatRoomData>>() {
            @Override
            public void onSuccess(HttpResult<ChatRoomData> result) {
                if (result.getCode() == 200 && result.getData() != null) {
                    enterRoom(result.getData().getWangYiRoomId());
                } else {
                    _onError(new Error(result.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                tvLoading.setText("进入直播间失败");
                Toast.makeText(ChatRoomActivity.this, "加入聊天室失败,请检查网络状态后,再次尝试加入", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void enterRoom(String id) {
        roomId = id;
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(new EnterChatRoomData(roomId), 1);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                enterRequest = null;
                if (isFinishing()) {
                    return;
                }
                roomInfo = result.getRoomInfo();
                ChatRoomMember member = result.getMember();
                member.setRoomId(roomInfo.getRoomId());
                ChatRoomMemberCache.getInstance().saveMyMember(member);
                loadingView.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_title)).setText(roomInfo.getName());
                chatRoomFragment = new ChatRoomFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.chat_room_fragment_container, chatRoomFragment)
                        .commitAllowingStateLoss();
            }

            @Override
            public void onFailed(int code) {
                enterRequest = null;
                Toast.makeText(ChatRoomActivity.this, "进入直播间失败, code=" + code, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                enterRequest = null;
                Toast.makeText(ChatRoomActivity.this, "进入直播间失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private final Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent event) {
            if (roomId != null && roomId.equals(event.getRoomId())) {
                Toast.makeText(ChatRoomActivity.this, "被踢出聊天室，原因:" + event.getReason(), Toast.LENGTH_SHORT).show();
                clearChatRoom();
            }
        }
    };

    /** Forgets this device's member of the room and closes the screen (the room is left or lost). */
    public void clearChatRoom() {
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        finish();
    }

    /** Leaves the room, then the screen. */
    private void exitLive() {
        if (chatRoomFragment != null && roomInfo != null) {
            chatRoomFragment.ExitLive();
        } else {
            finish();
        }
    }

    /** The quotes fetched last, one cell per contract. */
    private void showQuotes() {
        if (MainApplication.newResult != null && MainApplication.newResult.getData() != null) {
            quoteAdapter.resetDataList(new ArrayList<Info>(MainApplication.newResult.getData().values()));
        }
    }

    @Subscribe
    public void eventBusEbuyRefresh(VVEvents.RefreshQuote event) {
        showQuotes();
    }

    /** Full screen and back: the video alone, turned to landscape. */
    @OnClick(R.id.iv_quanping)
    void toggleFullScreen() {
        isFullScreen = !isFullScreen;
        setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        int others = isFullScreen ? View.GONE : View.VISIBLE;
        mTitle.setVisibility(others);
        rl_quote.setVisibility(others);
        rl_view.setVisibility(others);
        findViewById(R.id.iv_back_b).setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams lp = mRlTv.getLayoutParams();
        lp.height = isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : videoHeight;
        mRlTv.setLayoutParams(lp);
        iv_quanping.setSelected(isFullScreen);
    }

    @OnClick({R.id.iv_packup, R.id.iv_back, R.id.iv_voice, R.id.iv_tv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_packup:
                packUp(true);
                break;
            case R.id.iv_tv:
                packUp(false);
                break;
            case R.id.iv_voice:
                boolean mute = !mVoiceIv.isSelected();
                mVoiceIv.setSelected(mute);
                videoPlay.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
                break;
            case R.id.iv_back:
                exitLive();
                break;
        }
    }

    /** Folds the video away (it pauses) or brings it back. */
    private void packUp(boolean up) {
        isPackedUp = up;
        mRlTv.setVisibility(up ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_tv).setVisibility(up ? View.VISIBLE : View.GONE);
        if (up) {
            videoPlay.pause();
        } else {
            videoPlay.start();
        }
    }

    /** Back from full screen, else out of the room. */
    @OnClick(R.id.iv_back_b)
    void back() {
        if (isFullScreen) {
            toggleFullScreen();
        } else {
            exitLive();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chat page's input actions start their screens from this activity.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatRoomMessageFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isPackedUp) {
            videoPlay.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlay.pause();
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, false);
        EventBus.getDefault().unregister(this);
        if (roomIdRequest != null) {
            roomIdRequest.unsubscribe();
        }
        if (enterRequest != null) {
            enterRequest.abort();
        }
        videoPlay.stopPlayback();
        unbinder.unbind();
        super.onDestroy();
    }
}
