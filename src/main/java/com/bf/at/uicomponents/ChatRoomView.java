/*
 * Shows a chat room inside an Android view. It inflates its own layout, then waits for a room id
 * delivered by a sticky EventBus event. Only after that does it build the message-list and input
 * panels for that room and start observing the NIM chat-room service for status changes, kick-outs
 * and incoming messages. Outgoing messages come back through the ModuleProxy callbacks, become
 * robot messages when an @robot mention is pending, and are sent through ChatRoomService.
 * Red-packet events trigger a server check whose result code picks which of two reused popups to
 * fill; the open button then calls a second endpoint. The redpaperId field is shared by the event
 * handler, the popup click listeners and both requests.
 */
package com.bf.at.uicomponents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bf.at.DemoCache;
import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.business.chatroom.action.ChatRoomImageAction;
import com.bf.at.business.chatroom.action.RedEnvelopeAction;
import com.bf.at.business.chatroom.aty.RedEnvelopeDetailActivity;
import com.bf.at.business.chatroom.fragment.ChatRoomInputPanel;
import com.bf.at.business.chatroom.helper.ChatRoomHelper;
import com.bf.at.business.chatroom.helper.ChatRoomMemberCache;
import com.bf.at.business.chatroom.module.ChatRoomMsgListPanel;
import com.bf.at.business.chatroom.widget.RedPicketOutPopup;
import com.bf.at.business.chatroom.widget.RedPicketPopup;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.bean.UserData;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.ServerUtil;
import com.bf.at.business.market.util.VVEvents;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.impl.cache.RobotInfoCache;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class ChatRoomView extends ChatRoomViewLayoutByJe implements ModuleProxy {

	private static final String TAG = "<T>";



	/** UI相关变量 */
	/** 1.屏幕相关 */
	private Activity mActivity;
	/**
	 * Used by the global layout listener to measure the visible display frame against the decor
	 * view's full height.
	 */
	private Window mWindow;
	/**
	 * Holds the same Activity as mActivity; it is used for intents, toasts and Picasso loads.
	 */
	private Context mContext;
	/** 2.软键盘相关的 */
	private int inputHeight = 0;
	/** 3.适配相关 */
	private float density;
	/**
	 * Read only by sp2px; density feeds dip2px and px2dip. Both are filled once in init from the
	 * display metrics.
	 */
	private float scaleDensity;
	/** 4.布局相关的 */
	private View rootView;
	/**
	 * Looked up from R.id.textMessageLayout in init; its height is added into the keyboard height
	 * computed by the layout listener.
	 */
	private LinearLayout mChatInputContainer;
	private FrameLayout mMenuContainer;

	private int msgCount = 0;







	/**
	 * 消息列表
	 */
	protected ChatRoomMsgListPanel messageListPanel;

	/**
	 * 输入面板
	 */
	protected ChatRoomInputPanel inputPanel;

	/**
	 * Created in findViews. sendMessage, changeToRobotMsg and onItemFooterClick dereference it, so
	 * they depend on the room id having arrived first.
	 */
	protected AitManager aitManager;

	private ChatRoomInfo roomInfo;

	/**
	 * Null until enterChatRoomAfterGetRoomId sets it. The Container, robot messages, member type
	 * extension, member cache and status filter all read it.
	 */
	private String roomId;

	/**
	 * Runs init, which registers with EventBus. A sticky room-id event posted earlier may
	 * therefore reach enterChatRoomAfterGetRoomId, and run findViews, before init returns.
	 */
	public ChatRoomView(Activity context,AttributeSet attrs){
		super(context,attrs);
		mContext = context;
		mActivity = context;

		init();
	}

	/**
	 * Delegates with null attributes. The two assignments repeat what the two-argument constructor
	 * already set.
	 */
	public ChatRoomView(Activity context) {
		this(context,null);
		mContext = context;
		mActivity = context;
	}

	/**
	 * The order matters. The window and inflated layout must exist before the keyboard listener
	 * can measure them, and the popups are built before any red-packet event can use them.
	 */
	private void init(){

		mWindow = mActivity.getWindow();

		// With this view as the root, the layout is attached here and the returned rootView is
		// this view; the panels find their child views through it.
		rootView = inflate(mContext, R.layout.layout_chatroom_by_je,this);
		mChatInputContainer = findViewById(R.id.textMessageLayout);

		//适配相关变量的初始化
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		scaleDensity = dm.scaledDensity;

		initKeyboard();

		// EventBus throws if the same subscriber registers twice, so registration is guarded.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}

		// Each popup is created once and reused for every red packet, so its fields must be
		// rewritten on each show.
		redPicketPopup = new RedPicketPopup(mActivity);
		redPicketOutPopup = new RedPicketOutPopup(mActivity);
		// The back area only hides the popup; no request is made.
		redPicketOutPopup.v_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				redPicketOutPopup.dismiss();
			}
		});
		redPicketPopup.v_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				redPicketPopup.dismiss();
			}
		});

		// redpaperId is read when the click happens, so the detail screen opens for the most
		// recent packet event, not the one current when this listener was set.
		redPicketPopup.tv_shouqi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,RedEnvelopeDetailActivity.class);
				intent.putExtra(REDPAPERID,redpaperId);
				mContext.startActivity(intent);
			}
		});
		redPicketOutPopup.tv_shouqi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,RedEnvelopeDetailActivity.class);
				intent.putExtra(REDPAPERID,redpaperId);
				mContext.startActivity(intent);
			}
		});

	}


	/**
	 * Releases the EventBus subscription and the three NIM observers registered in
	 * enterChatRoomAfterGetRoomId.
	 */
	public void dismiss() {
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		registerObservers(false);
		Log.d(TAG, "dismiss: 调用了");
	}


	/**
	 * 注意切记:必须在获取到真正的roomId以后执行下面代码!!!!!!!!!!!!!!
	 */
	private void findViews() {

		// 创建聊天室Container
		Container container = new Container(mActivity, roomId, SessionTypeEnum.ChatRoom, this);

		// On the first call the panels are created. Later calls reload them with a Container for
		// the current roomId instead of rebuilding them.
		if (messageListPanel == null) {
			messageListPanel = new ChatRoomMsgListPanel(container, rootView);
		} else {
			messageListPanel.reload(container);
		}

		if (inputPanel == null) {
			// Receives the image and red-envelope actions from getActionList; the actions are only
			// supplied when the panel is first built.
			inputPanel = new ChatRoomInputPanel(container, rootView, getActionList(),false);
		} else {
			inputPanel.reload(container, null);
		}

		// The text watcher feeds edits into the AitManager, and the manager calls back into the
		// input panel as its text-change listener. That two-way link keeps mentions and box text
		// in step.
		if (aitManager == null) {
			aitManager = new AitManager(mContext, null, true);
		}
		inputPanel.addAitTextWatcher(aitManager);
		aitManager.setTextChangeListener(inputPanel);

		// Forwards the list's change count to the host. The listener is null-checked because
		// setInputBarEmojListener may be called later or never.
		messageListPanel.setMessageListChangeListener(msgCount -> {
			if (inputBarEmojListener != null){
				inputBarEmojListener.notifyReactNativeSendedMsg(msgCount);
			}
		});
        // Both input-panel callbacks are only logged and passed on to the outer listener when one
        // is set.
        inputPanel.setInputBarEmojListener(new InputPanel.InputBarEmojListener() {
            @Override
            public void isShowInputBarEmojViewPager(boolean isShowInputBarEmojViewPager) {
                Log.d(TAG,"这次点击的时候,对应的值为: " + isShowInputBarEmojViewPager);
                if (isShowInputBarEmojViewPager){
                    Log.d(TAG, "isShowInputBarEmojViewPager: 应该显示UI的");
                }else{
                    Log.d(TAG, "isShowInputBarEmojViewPager: 不应该显示UI的");
                }
                if (inputBarEmojListener != null){
                    inputBarEmojListener.isShowInputBarEmojViewPager(isShowInputBarEmojViewPager);
                }
            }

            @Override
            public void reflushActionMoreOrSendMsgButton(boolean isShowSendMsg) {
                Log.d(TAG, "false为+号按钮,true为发送信息按钮: " + isShowSendMsg);
                if (inputBarEmojListener != null){
                    inputBarEmojListener.reflushActionMoreOrSendMsgButton(isShowSendMsg);
                }
            }
        });
	}

	/**
	 * Set by the host through setInputBarEmojListener; every use null-checks it.
	 */
	private InputBarEmojListener inputBarEmojListener;

	/**
	 * Callbacks from this view out to its host: emoji pager visibility, send-versus-plus button
	 * state and list-change counts.
	 */
	public interface InputBarEmojListener{
		void isShowInputBarEmojViewPager(boolean isShowInputBarEmojViewPager);
        void chatRoomUnReadMsgCount(int unReadMsgCount);

		//false为+号按钮,true为发送信息按钮
        void reflushActionMoreOrSendMsgButton(boolean isShowSendMsg);

		/** desc : RN消息列表的notifydatasetchange()功能*/
		void notifyReactNativeSendedMsg(int undealedCount);
	}

	/**
	 * Can be called before or after the room id arrives, since findViews' callbacks read the field
	 * at event time.
	 */
	public void setInputBarEmojListener(InputBarEmojListener listener){
		inputBarEmojListener = listener;
	}

	/**
	 * Only asks for a new layout pass; no menu view is touched here.
	 */
	public void showMenuLayoutByJe(){
		rootView.requestLayout();
	}

	/**
	 * Adding 0.5 before truncating rounds positive results to nearest, e.g. 3dp at density 1.5
	 * gives 4.5 + 0.5 = 5.0, so 5px.
	 */
	public int dip2px(float dipValue){
		return (int)(dipValue*density + 0.5f);
	}

	/**
	 * Same rounding in reverse, e.g. 5px at density 1.5 gives 3.33 + 0.5 = 3.83, truncated to 3dp.
	 */
	public int px2dip(float pxValue){
		return (int)(pxValue/density + 0.5f);
	}

	/**
	 * scaledDensity includes the user's font scale, e.g. 14sp at 2.0 gives 28.5, truncated to
	 * 28px.
	 */
	public int sp2px(float spValue){
		return (int)(spValue * scaleDensity + 0.5f);
	}


	/**
	 * Serves both as the request parameter name and as the intent extra key read by
	 * RedEnvelopeDetailActivity.
	 */
	private static final String REDPAPERID = "redpaperId";
	/**
	 * Kept so that a new check or open request can unsubscribe the previous one of the same kind.
	 */
	private Subscription subscriptionRedpaperCheck = null;
	private Subscription subscriptionRedpaperOpen = null;

	/**
	 * Called only when the input panel is first created; protected so a subclass can supply other
	 * actions.
	 */
	protected List<BaseAction> getActionList() {
		List<BaseAction> actions = new ArrayList<>();
        actions.add(new ChatRoomImageAction());
		actions.add(new RedEnvelopeAction());
		return actions;
	}

	/**
	 * 互组成员变量
	 */
	private AbortableFuture<LoginInfo> loginRequest;

	private AbortableFuture<EnterChatRoomResultData> enterRequest;
	/**
	 * 消息发送
	 */
	@Override
	public boolean sendMessage(IMMessage msg) {
		Log.d(TAG,"sendMessage: 发一条消息看看执行多少次!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		// The cast relies on the Container being created with SessionTypeEnum.ChatRoom, so the
		// panel produces chat-room messages.
		ChatRoomMessage message = (ChatRoomMessage) msg;
		// May replace the message entirely with a robot message when an @robot mention is pending.
		message = changeToRobotMsg(message);
		// The member type goes into the remote extension before sending, so receivers get it with
		// the message.
		ChatRoomHelper.buildMemberTypeInRemoteExt(message, roomId);
		// 发送消息。如果需要关心发送结果，可以注册发送结果的observer
		NIMClient.getService(ChatRoomService.class).sendMessage(message, false)
				.setCallback(new RequestCallback<Void>() {
					@Override
					public void onSuccess(Void param) {

					}

					// Failures are reported through DemoCache's context rather than mContext;
					// codes other than the two mute codes show the raw code.
					@Override
					public void onFailed(int code) {

						if (code == 13004) { // 被禁言
							Toast.makeText(DemoCache.getContext(), "用户被禁言", Toast.LENGTH_SHORT).show();
						} else if (code == 13006) { // 聊天室禁言
							Toast.makeText(DemoCache.getContext(), "全体禁言",Toast.LENGTH_SHORT).show();
						} else { // 其它情况
							Toast.makeText(DemoCache.getContext(), "消息发送失败：code:" + code, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onException(Throwable exception) {
						Toast.makeText(DemoCache.getContext(), "消息发送失败！", Toast.LENGTH_SHORT).show();
					}
				});

		// The message is added to the list right away, before the send callback fires.
		messageListPanel.onMsgSend(message);
		// Clears mention state so the next message is not turned into a robot message again.
		aitManager.reset();
		// Returns true whatever the send outcome, since the send result is only known later in the
		// callback.
		return true;
	}

	/**
	 * With no robot mention, the message is returned unchanged. Otherwise the mention text is
	 * stripped for the robot content, an empty result becomes a single space, and the full
	 * original text is still passed as the message text.
	 */
	private ChatRoomMessage changeToRobotMsg(ChatRoomMessage message) {
		String robotAccount = aitManager.getAitRobot();
		if (!TextUtils.isEmpty(robotAccount)) {
			String text = message.getContent();
			String content = aitManager.removeRobotAitString(text, robotAccount);
			if (content.equals("")) {
				content = " ";
			}
			message = ChatRoomMessageBuilder.createRobotMessage(roomId, robotAccount, text, "01", content, null, null);
		}
		return message;
	}


	/**
	 * Keeps the newest messages visible when the input panel grows.
	 */
	@Override
	public void onInputPanelExpand() {
		messageListPanel.scrollToBottom();
	}

	/**
	 * Called from the message list, e.g. on a tap, to close the input panel.
	 */
	@Override
	public void shouldCollapseInputPanel() {
		inputPanel.collapse(false);
	}

	@Override
	public void onItemFooterClick(IMMessage message) {
		RobotAttachment attachment = (RobotAttachment) message.getAttachment();
		NimRobotInfo robot = RobotInfoCache.getInstance().getRobotByAccount(attachment.getFromRobotAccount());
		aitManager.insertAitRobot(robot.getAccount(), robot.getName(), inputPanel.getEditSelectionStart());
	}

	/**
	 * Long-press on messages is turned off while voice recording is in progress.
	 */
	@Override
	public boolean isLongClickEnabled() {
		return !inputPanel.isRecording();
	}

	/**
	 * true adds and false removes all three observers. The same observer instances must be passed
	 * both times, which is why they are fields.
	 */
	private void registerObservers(boolean register) {
		
		NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
		NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
		NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
	}

	/**
	 * Drops null entries and notification-type messages. The filtered list is passed on even if
	 * nothing remains.
	 */
	Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
		@Override
		public void onEvent(List<ChatRoomMessage> messages) {
			if (messages == null || messages.isEmpty()) {
				return;
			}
			List<ChatRoomMessage> shown = new ArrayList<>();
			for (ChatRoomMessage msg : messages) {
				if(msg!=null&&msg.getMsgType()!= MsgTypeEnum.notification){
                    shown.add(msg);
                }
			}
			messageListPanel.onIncomingMessage(shown);

		}
	};

	/**
	 * Ignores events for other rooms, including everything before roomId is set; statuses other
	 * than the three listed produce no UI.
	 */
	Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
		@Override
		public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
			if (!chatRoomStatusChangeData.roomId.equals(roomId)) {
				return;
			}

			if (chatRoomStatusChangeData.status == StatusCode.CONNECTING) {
				DialogMaker.updateLoadingMessage("连接中...");
			} else if (chatRoomStatusChangeData.status == StatusCode.LOGINING) {
				DialogMaker.updateLoadingMessage("登录中...");
			} else if (chatRoomStatusChangeData.status == StatusCode.NET_BROKEN) {
				Toast.makeText(mContext, R.string.net_broken, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Shows the kick-out reason and clears this room's member cache; the view itself stays in
	 * place.
	 */
	Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
		@Override
		public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
			Toast.makeText(mContext, "被踢出聊天室，原因:" + chatRoomKickOutEvent.getReason(),
					Toast.LENGTH_SHORT).show();
			clearChatRoom();
		}
	};

	/**
	 * Removes only this room's entry from the member cache.
	 */
	public void clearChatRoom() {
		ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
	}

	/**
	 * The keyboard height is taken as the space below the visible frame plus the input bar. With
	 * root height 1920, visible bottom 1200 and a 120px bar, that gives 720 + 120 = 840; with the
	 * keyboard hidden (bottom 1920) it gives 120.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			Rect r = new Rect();
			mWindow.getDecorView().getWindowVisibleDisplayFrame(r);
			int screenHeight = mWindow.getDecorView().getRootView().getHeight();
			int heightDifference = (screenHeight - r.bottom) + mChatInputContainer.getHeight();
			// Only a changed value is stored and logged, so repeated layout passes with the same
			// height do nothing.
			if (inputHeight != heightDifference) {
				if(inputHeight > heightDifference){
					//软键盘隐藏的
				}

				inputHeight = heightDifference;
				Log.d(TAG, "onGlobalLayout: " + inputHeight);
			}
		}
	};

	/**
	 * 键盘隐藏和展示
	 *
	 */
	void initKeyboard() {
		// Attached to this view's tree; the listener fires on every layout pass.
		getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
	}

	/** 是否已进入聊天室 */
	private boolean isJoinInChatRoom = false;

	/** 处理rn传递过来的事件*/
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onActivityResult(VVEvents.SendPicture2ChatRoomView event){
		// Delivered on the main thread. Results are dropped while inputPanel is null, i.e. before
		// the room id has arrived.
		if(event != null){
			if (inputPanel != null){
				inputPanel.onActivityResult(event.requestCode,event.resultCode,event.data);
			}
		}
	}

	//点击消息的时候执行,并且让它对应的@行为的 aitContentString 的值必须一致
	@Subscribe
	public void eventBusAitTextContent(VVEvents.AitTextContent event){
		// No thread mode is given, so it runs on the posting thread. A non-empty name from the
		// message's remote extension is put into the input box as "@name ".
		if (event != null){
			String nameString = (String) event.message.getRemoteExtension().get("name");
			if (!TextUtils.isEmpty(nameString)){
				inputPanel.setAitTextContent("@" + event.message.getRemoteExtension().get("name") + " ");

			}
		}
	}

	/** 红包业务方法 */
	private String redpaperId;
	/**
	 * Shown when a packet can still be opened; its open button is rebound for each packet event.
	 */
	private RedPicketPopup redPicketPopup;
	/**
	 * Shared by the grabbed-out and expired cases; only its content text differs between them.
	 */
	private RedPicketOutPopup redPicketOutPopup;

	/**
	 * Cancels any pending check, then asks the server about redpaperId. Code 200 shows the open
	 * popup, 610 and 612 show the out popup, 611 goes straight to the detail screen, and any other
	 * code becomes an error toast.
	 */
	private void getRedpaperCheck(VVEvents.GetRedPicket event) {
		if (subscriptionRedpaperCheck != null) {
			subscriptionRedpaperCheck.unsubscribe();
		}
		subscriptionRedpaperCheck = RetrofitUtil.newObserver(JeApi.Wrapper.getRedpaperCheck(ServerUtil.getTreeMapObject(mContext, new String[]{REDPAPERID}, new Object[]{redpaperId})),
				new NetReqObserver<HttpResult>() {
					@Override
					public void onSuccess(HttpResult httpResult) {
						if (httpResult.getCode() == 200) {
							// Both popups are reused across packets, so each field is set here, or
							// the previous packet's name, avatar or text would still show.
							if (!TextUtils.isEmpty(event.content)){
								redPicketPopup.tv_content.setText(event.content);
							} else {
								redPicketPopup.tv_content.setText("金币来了，还不快抢");
							}
							// When the event is marked RECEIVE, the name and avatar come from the
							// event's sender fields. Otherwise they come from the logged-in user's
							// saved profile, with an empty name and the placeholder image as
							// fallbacks.
							if (event.RECEIVE){
								if (!TextUtils.isEmpty(event.ChatUserNick)){
									redPicketPopup.tv_name.setText(event.ChatUserNick);
								} else {
									redPicketPopup.tv_name.setText("");
								}
								if (!TextUtils.isEmpty(event.ChatUserPic)) {
									Picasso.with(mContext).load(event.ChatUserPic)
											.config(Bitmap.Config.RGB_565)
											.into(redPicketPopup.iv_avatar);
								} else {
									Picasso.with(mContext).load(R.mipmap.yuankuang).config(Bitmap.Config.RGB_565).into(redPicketPopup.iv_avatar);
								}
							}else {
								// The profile is read from preferences on each result, so a
								// changed nickname or avatar shows on the next packet.
								UserData userData = PreferencesUtils.getHashMapData(MainApplication.getInstance(), PreferencesUtils.UserDataMap);
								if (!TextUtils.isEmpty(userData.getNickname())) {
									redPicketPopup.tv_name.setText(userData.getNickname());
								} else {
									redPicketPopup.tv_name.setText("");
								}

								if (!TextUtils.isEmpty(userData.getHeadImgUrl())) {
									Picasso.with(mContext).load(userData.getHeadImgUrl()).config(Bitmap.Config.RGB_565).into(redPicketPopup.iv_avatar);
								} else {
									Picasso.with(mContext).load(R.mipmap.yuankuang).config(Bitmap.Config.RGB_565).into(redPicketPopup.iv_avatar);
								}
							}
							redPicketPopup.showPopupWindow();
						} else if (httpResult.getCode() == 610) {//已被抢完
							// Same sender-or-self choice as the 200 case, applied to the out
							// popup.
							if (event.RECEIVE){
								if (!TextUtils.isEmpty(event.ChatUserNick)){
									redPicketOutPopup.tv_name.setText(event.ChatUserNick);
								} else {
									redPicketOutPopup.tv_name.setText("");
								}
								if (!TextUtils.isEmpty(event.ChatUserPic)) {
									Picasso.with(mContext).load(event.ChatUserPic)
											.config(Bitmap.Config.RGB_565)
											.into(redPicketOutPopup.iv_avatar);
								} else {
									Picasso.with(mContext).load(R.mipmap.yuankuang).config(Bitmap.Config.RGB_565).into(redPicketOutPopup.iv_avatar);
								}
							}else {
								UserData userData = PreferencesUtils.getHashMapData(MainApplication.getInstance(), PreferencesUtils.UserDataMap);
								if (!TextUtils.isEmpty(userData.getNickname())) {
									redPicketOutPopup.tv_name.setText(userData.getNickname());
								} else {
									redPicketOutPopup.tv_name.setText("");
								}

								if (!TextUtils.isEmpty(userData.getHeadImgUrl())) {
									Picasso.with(mContext).load(userData.getHeadImgUrl()).config(Bitmap.Config.RGB_565).into(redPicketOutPopup.iv_avatar);
								} else {
									Picasso.with(mContext).load(R.mipmap.yuankuang).config(Bitmap.Config.RGB_565).into(redPicketOutPopup.iv_avatar);
								}
							}

							// The content text is set for this case, since the out popup may still
							// hold the expired message from an earlier packet.
							redPicketOutPopup.tv_content.setText("呀，红包被抢完了");
							redPicketOutPopup.showPopupWindow();
						} else if (httpResult.getCode() == 611) {//已领取
							// Already received, so no popup is shown; the detail screen opens with
							// the current redpaperId.
							Intent intent = new Intent(mContext, RedEnvelopeDetailActivity.class);
							intent.putExtra(REDPAPERID, redpaperId);
							mContext.startActivity(intent);
						} else if (httpResult.getCode() == 612) {//已过期
							if (event.RECEIVE){
								if (!TextUtils.isEmpty(event.ChatUserNick)){
									redPicketOutPopup.tv_name.setText(event.ChatUserNick);
								} else {
									redPicketOutPopup.tv_name.setText("");
								}
								if (!TextUtils.isEmpty(event.ChatUserPic)) {
									Picasso.with(mContext).load(event.ChatUserPic)
											.config(Bitmap.Config.RGB_565)
											.into(redPicketOutPopup.iv_avatar);
								} else {
									Picasso.with(mContext).load(R.mipmap.yuankuang).config(Bitmap.Config.RGB_565).into(redPicketOutPopup.iv_avatar);
								}
							}else {
								UserData userData = PreferencesUtils.getHashMapData(MainApplication.getInstance(), PreferencesUtils.UserDataMap);
								if (!TextUtils.isEmpty(userData.getNickname())) {
									redPicketOutPopup.tv_name.setText(userData.getNickname());
								} else {
									redPicketOutPopup.tv_name.setText("");
								}

								if (!TextUtils.isEmpty(userData.getHeadImgUrl())) {
									Picasso.with(mContext).load(userData.getHeadImgUrl()).config(Bitmap.Config.RGB_565).into(redPicketOutPopup.iv_avatar);
								} else {
									Picasso.with(mContext).load(R.mipmap.yuankuang).config(Bitmap.Config.RGB_565).into(redPicketOutPopup.iv_avatar);
								}
							}

							// Overwrites any grabbed-out text left from an earlier packet on the
							// shared popup.
							redPicketOutPopup.tv_content.setText("唔，红包已过时");
							redPicketOutPopup.showPopupWindow();
						} else {
							// Routes unknown codes through _onError so the server's message
							// appears as a toast.
							_onError(new Error(httpResult.getMsg()));
						}
					}

					@Override
					public void _onError(Throwable e) {
						// The base observer's handling runs first, then the message is toasted.
						super._onError(e);
						Toast.makeText(mContext,e.getMessage(),Toast.LENGTH_SHORT).show();
					}
				});
	}
	/**
	 * Leaves the room on the service and drops its member cache.
	 */
	private void logoutChatRoom() {
		NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
		clearChatRoom();

	}

	/**
	 * Cancels any pending open request before sending a new one. Every known code first dismisses
	 * the open popup, so only the result screen or out popup remains.
	 */
	private void getRedpaperOpen(VVEvents.GetRedPicket event) {
		if (subscriptionRedpaperOpen != null) {
			subscriptionRedpaperOpen.unsubscribe();
		}
		subscriptionRedpaperOpen = RetrofitUtil.newObserver(JeApi.Wrapper.getRedpaperOpen(ServerUtil.getTreeMapObject(mContext, new String[]{REDPAPERID}, new Object[]{redpaperId})),
				new NetReqObserver<HttpResult>() {
					@Override
					public void onSuccess(HttpResult httpResult) {
						// A successful open toasts and goes to the detail screen for the same
						// redpaperId.
						if (httpResult.getCode() == 200) {
							redPicketPopup.dismiss();
							Toast.makeText(mContext,"领取成功",Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(mContext, RedEnvelopeDetailActivity.class);
							intent.putExtra(REDPAPERID,redpaperId);
							mContext.startActivity(intent);
						} else if (httpResult.getCode() == 610) {//已被抢完
							// Someone else emptied the packet between the check and the open; the
							// out popup is filled the same way as in getRedpaperCheck.
							redPicketPopup.dismiss();
							if (event.RECEIVE){
								if (!TextUtils.isEmpty(event.ChatUserNick)){
									redPicketOutPopup.tv_name.setText(event.ChatUserNick);
								} else {
									redPicketOutPopup.tv_name.setText("");
								}
								if (!TextUtils.isEmpty(event.ChatUserPic)) {
									Picasso.with(mContext).load(event.ChatUserPic)
											.config(Bitmap.Config.RGB_565)
											.into(redPicketOutPopup.iv_avatar);
								} else {
									Picasso.with(mContext).load(R.mipmap.yuankuang).config(Bitmap.Config.RGB_565).into(redPicketOutPopup.iv_avatar);
								}
							}else {
								UserData userData = PreferencesUtils.getHashMapData(MainApplication.getInstance(), PreferencesUtils.UserDataMap);
								if (!TextUtils.isEmpty(userData.getNickname())) {
									redPicketOutPopup.tv_name.setText(userData.getNickname());
								} else {
									redPicketOutPopup.tv_name.setText("");
								}

								if (!TextUtils.isEmpty(userData.getHeadImgUrl())) {
									Picasso.with(mContext).load(userData.getHeadImgUrl()).config(Bitmap.Config.RGB_565).into(redPicketOutPopup.iv_avatar);
								} else {
									Picasso.with(mContext).load(R.mipmap.yuankuang).config(Bitmap.Config.RGB_565).into(redPicketOutPopup.iv_avatar);
								}
							}

							redPicketOutPopup.tv_content.setText("呀，红包被抢完了");
							redPicketOutPopup.showPopupWindow();
						} else if (httpResult.getCode() == 611) {//已领取
							// Already received by this user, so the detail screen is shown instead
							// of a popup.
							redPicketPopup.dismiss();
							Intent intent = new Intent(mContext, RedEnvelopeDetailActivity.class);
							intent.putExtra(REDPAPERID,redpaperId);
							mContext.startActivity(intent);
						} else if (httpResult.getCode() == 612) {//已过期
							// Expired between check and open; the open popup is replaced by the
							// out popup with the expired text.
							redPicketPopup.dismiss();
							if (event.RECEIVE){
								if (!TextUtils.isEmpty(event.ChatUserNick)){
									redPicketOutPopup.tv_name.setText(event.ChatUserNick);
								} else {
									redPicketOutPopup.tv_name.setText("");
								}
								if (!TextUtils.isEmpty(event.ChatUserPic)) {
									Picasso.with(mContext).load(event.ChatUserPic)
											.config(Bitmap.Config.RGB_565)
											.into(redPicketOutPopup.iv_avatar);
								} else {
									Picasso.with(mContext).load(R.mipmap.yuankuang).config(Bitmap.Config.RGB_565).into(redPicketOutPopup.iv_avatar);
								}
							}else {
								UserData userData = PreferencesUtils.getHashMapData(MainApplication.getInstance(), PreferencesUtils.UserDataMap);
								if (!TextUtils.isEmpty(userData.getNickname())) {
									redPicketOutPopup.tv_name.setText(userData.getNickname());
								} else {
									redPicketOutPopup.tv_name.setText("");
								}

								if (!TextUtils.isEmpty(userData.getHeadImgUrl())) {
									Picasso.with(mContext).load(userData.getHeadImgUrl()).config(Bitmap.Config.RGB_565).into(redPicketOutPopup.iv_avatar);
								} else {
									Picasso.with(mContext).load(R.mipmap.yuankuang).config(Bitmap.Config.RGB_565).into(redPicketOutPopup.iv_avatar);
								}
							}

							redPicketOutPopup.tv_content.setText("唔，红包已过时");
							redPicketOutPopup.showPopupWindow();
						} else {
							// As in getRedpaperCheck, unknown codes end up as a toast of the
							// server message.
							_onError(new Error(httpResult.getMsg()));
						}
					}

					@Override
					public void _onError(Throwable e) {
						super._onError(e);
						// Uses the message of the Error built from the server response, or of the
						// network failure.
						Toast.makeText(mContext,e.getMessage(),Toast.LENGTH_SHORT).show();
					}
				});
	}

	/** 在这里写红包的相关代码*/
	@Subscribe
	public void onEventGetRedPicket(VVEvents.GetRedPicket event){
		Log.d(TAG, "onEventGetRedPicket: 收到几个EventBus推送?");
		if (event != null){
			// Stored first because the check request, the popups' detail buttons and the open
			// request all read this field.
			redpaperId = event.redpaperId;
			// The check runs at once; the popup is only shown if the server returns 200.
			getRedpaperCheck(event);
			// The listener is replaced on every event so the open request uses this event's sender
			// fields.
			redPicketPopup.open_redpicket.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getRedpaperOpen(event);
				}
			});
		}
	}

	/**
	 * Sticky, so a room id posted before this view registered is still delivered. isJoinInChatRoom
	 * limits the setup to once per view instance.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void enterChatRoomAfterGetRoomId(VVEvents.SendRoomID2ChatRoomView event){
		if (event != null){
			if (!isJoinInChatRoom){
				/** 在这里拿到相应的Roomid之后,进行互组相应的UI的操作*/
				isJoinInChatRoom = true;
				Log.d(TAG, "enterChatRoomAfterGetRoomId: 收到了roomId的推送了:" + event.roomId);
				// Set before findViews because the Container is built from roomId.
				roomId = event.roomId;
				//这里拿到房间号之后,才初始化UI组件
				findViews();
				// Registered after the panels exist, since the incoming-message observer writes
				// into messageListPanel.
				registerObservers(true);
			}
		}
	}
}
