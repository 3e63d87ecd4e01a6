/*
 * Hosts the React Native UI in one activity and relays native events into it. onCreate builds the
 * React instance from either the packaged bundle or a downloaded one, starts the quote service,
 * and resolves storage permission, which decides whether the bundle-update service starts. It also
 * fetches the app config to offer an APK update. onResume logs into the IM SDK with stored
 * credentials and then enters a chat room; incoming room messages and recent-contact unread counts
 * are re-emitted to JS. EventBus subscribers diff each quote snapshot against the previous one
 * held on MainApplication, push a formatted map to JS, and handle update prompts and exit.
 */
package com.bf.at;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.bf.at.business.chatroom.config.Preferences;
import com.bf.at.business.chatroom.extension.CustomAttachParser;
import com.bf.at.business.chatroom.helper.ChatRoomMemberCache;
import com.bf.at.business.config.C;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.AppConfigData;
import com.bf.at.business.market.bean.ChatRoomData;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.bean.QueryQuoteMap;
import com.bf.at.business.market.bean.UserData;
import com.bf.at.business.market.service.QueryQutoteAndGetTodayKLineService;
import com.bf.at.business.market.util.Const;
import com.bf.at.business.market.util.FileUtils;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.rnUpdateTip.UpdateTipPop;
import com.bf.at.service.RnUpdateService;
import com.bf.at.updateApp.BaseDialog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.netease.nim.uikit.api.NimUIKit;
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
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DefaultHardwareBackBtnHandler so React Native can hand a back press back to the
 * activity when JS does not consume it; see invokeDefaultOnBackPressed.
 */
public class MainActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {
	/**
	 * Owns this activity's React instance; lifecycle callbacks forward to it, and every emitter
	 * checks it and its current context for null before sending.
	 */
	private ReactInstanceManager mReactInstanceManager;
	private ChatRoomInfo roomInfo;
	/**
	 * Read from the launching intent; when true, RnUpdateService is started once storage write
	 * permission is available.
	 */
	private boolean isOpenService;
	/**
	 * Decides whether showUpdateTip actually displays its popup; it comes from the intent and is
	 * set to true by downLoadRnUpdate.
	 */
	private boolean isShowPop;
	/**
	 * Static, so it outlives a single activity instance. onResume retries the IM login while it is
	 * false, and it is cleared on destroy, on a failed chat room entry and before the relaunch
	 * from the update popup.
	 */
	public static boolean isLoginNIMSuccess = false;
	private AbortableFuture<LoginInfo> loginRequest;
	private DownloadBuilder builder;
	/**
	 * fnum shows a ratio as a percent with up to two decimals and fnum1 shows a plain number with
	 * up to two decimals; both are created in onCreate and used by getQuote.
	 */
	private DecimalFormat fnum, fnum1;
	/**
	 * Request code for the storage permission prompt, matched again in onRequestPermissionsResult.
	 */
	private int REQUEST_PERMISSION = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_main);
		FrameLayout frameLayout = findViewById(R.id.fragment_container);
		ReactRootView mReactRootView = new ReactRootView(this);
		// The bundle path is chosen before the build, so a newly downloaded bundle only takes
		// effect the next time this activity is created.
		mReactInstanceManager = ReactInstanceManager.builder()
				.setApplication(getApplication())
				.setJSBundleFile(getJsBundlePath())
				.addPackage(new MainReactPackage())
				.addPackage(new PickerPackage())
				.addPackage(new MyReactPackage())
				.setUseDeveloperSupport(false)
				.setInitialLifecycleState(LifecycleState.RESUMED)
				.build();
		// MainApplication.RN_Path names the JS component that is mounted into the root view.
		mReactRootView.startReactApplication(mReactInstanceManager, MainApplication.RN_Path, null);
		frameLayout.addView(mReactRootView);
		isOpenService = this.getIntent().getBooleanExtra("isOpenService", false);//是否开启更新
		isShowPop = this.getIntent().getBooleanExtra("isShowPop", false);//是否提示更新
		// Guarded because EventBus throws if the same subscriber is registered twice.
		if (!EventBus.getDefault().isRegistered(MainActivity.this)) {
			EventBus.getDefault().register(MainActivity.this);
		}
		//两位小数后加百分比
		fnum = new DecimalFormat("###.##%");
		//两位小数
		fnum1 = new DecimalFormat("####.##");
		// Also started in onResume; calling startService on a running service only delivers
		// another start command.
		startService(new Intent(MainActivity.this, QueryQutoteAndGetTodayKLineService.class));
		// Either starts the bundle-update service at once or leaves that to
		// onRequestPermissionsResult after the user answers.
		getReadWritePermission();
		getVersionInfo();
	}

	/**
	 * Returns the packaged asset bundle unless write permission is held, the patch file exists and
	 * the stored update version equals the stored current version. The two preference defaults
	 * differ ("1" and "0"), so if either value was never saved the comparison fails and the asset
	 * bundle is used.
	 */
	private String getJsBundlePath() {
		String jsBundlePath = "assets://index.android.bundle";
		boolean hasPermission = getApplicationContext().getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
		//如果没有权限
		if (Build.VERSION.SDK_INT >= 23 && !hasPermission) {
			System.out.println("dev没有权限");
			return jsBundlePath;
		}
		// The existence of JS_PATCH_LOCAL_PATH is the test for a downloaded update, while the path
		// returned is the JS_BUNDLE_LOCAL_FILE constant.
		File file = new File(Const.JS_PATCH_LOCAL_PATH);
		//如果有权限，也有最新版本
		if (file != null && file.exists() && PreferencesUtils.getString(getApplicationContext(), PreferencesUtils.RnUpdateVersionQsy, "1").equals(PreferencesUtils.getString(getApplicationContext(), PreferencesUtils.RnCurrentNewVersionQsy, "0"))) {
			jsBundlePath = Const.JS_BUNDLE_LOCAL_FILE;
			System.out.println("dev有权限，也有最新版本");
		} else {//有权限，但是没有最新版本
			System.out.println("dev有权限，但是没有最新版本");
		}
		return jsBundlePath;
	}

	/**
	 * When permission is held, or not needed below API 23, the update service starts here if
	 * isOpenService is set. Otherwise the user is asked, and onRequestPermissionsResult does the
	 * start.
	 */
	private void getReadWritePermission() {
		boolean hasPermission = getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
		if (Build.VERSION.SDK_INT >= 23 && !hasPermission) {
			requestPermission();
		} else {
			if (isOpenService) {
				System.out.println("dev开启更新");
				startService(new Intent(MainActivity.this, RnUpdateService.class));
			}
		}
	}

	private void requestPermission() {
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked because requestPermission asks for exactly one
		// permission. An empty result array, returned when the prompt is interrupted, starts
		// nothing.
		if (requestCode == REQUEST_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && isOpenService) {
			startService(new Intent(MainActivity.this, RnUpdateService.class));
		}
	}

	//获取安装包信息
	private void getVersionInfo() {
		// Fetches the remote app config and stores it on MainApplication. Its getAndroidNewVersion
		// is compared with the installed version code to decide whether to show the APK update
		// dialog.
		RetrofitUtil.newObserver(JeApi.Wrapper.getAppConfig(), new NetReqObserver<HttpResult<AppConfigData>>() {
			@Override
			public void onSuccess(HttpResult<AppConfigData> result) {
				if (result.getCode() == 200) {
					MainApplication.mAppConfig = result.getData();
					String configUuid = MainApplication.mAppConfig.getUuid();
					// Copies the order-rule flag into the shared C holder.
					C.showOrderRule = MainApplication.mAppConfig.getShowOrderRule();
					//获取当前版本号
					int currentNewVersion = MainApplication.getVersionCode();
					//如果当前版本号比请求过来的小,提示更新
					if (currentNewVersion < MainApplication.mAppConfig.getAndroidNewVersion()) {
						String version = String.valueOf(MainApplication.mAppConfig.getAndroidNewVersion());
						// Turns the integer version into a dotted label one digit at a time, e.g.
						// 123 becomes "1.2.3".
						version = version.substring(0, 1) + "." + version.substring(1, 2) + "." + version.substring(2, 3);
						UIData uiData = UIData.create();
						uiData.setTitle("倍倍淘购 V" + version + "版震撼来袭!");
						uiData.setDownloadUrl(result.getData().getAndroidNewVersionUrl().getUrl());
						uiData.setContent(result.getData().getAndroidNewVersionMessage());
						// Download-only mode: the checker shows the custom dialog below and
						// downloads the APK with a notification. It shows no progress dialog, but
						// does show a dialog if the download fails.
						builder = AllenVersionChecker
								.getInstance().downloadOnly(uiData).setShowNotification(true).setShowDownloadingDialog(false).setShowDownloadFailDialog(true);
						builder.setCustomVersionDialogListener(createCustomDialogTwo());
						builder.excuteMission(MainActivity.this);
					}
					// The config uuid is saved only when no user uuid exists yet, so an existing
					// one is kept.
					String uuid = MainApplication.getUserUUID();
					if (TextUtils.isEmpty(uuid)) {
						FileUtils.SaveUUid(configUuid);
					}
				}
			}
		});
	}

	/**
	 * Builds the update dialog from the checker's title and content; touching outside does not
	 * dismiss it.
	 */
	private CustomVersionDialogListener createCustomDialogTwo() {
		return (context, versionBundle) -> {
			BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
			TextView tv_title = baseDialog.findViewById(R.id.tv_title);
			TextView tv_msg = baseDialog.findViewById(R.id.tv_msg);
			tv_title.setText(versionBundle.getTitle());
			tv_msg.setText(versionBundle.getContent());
			baseDialog.setCanceledOnTouchOutside(false);
			return baseDialog;
		};
	}

	/**
	 * 保存登录信息
	 *
	 * @param account
	 * @param token
	 */
	private void saveLoginInfo(final String account, final String token) {
		// Persists the IM credentials after a successful login in onResume.
		Preferences.saveUserAccount(account);
		Preferences.saveUserToken(token);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("<Je>", "onStart: 执行了:" + isLoginNIMSuccess);
	}

	/**
	 * 获取聊天室ID并进入聊天室
	 */
	private void enterChatRoom() {
		// Runs only after the IM login in onResume succeeds. It fetches the room id from the
		// server and registers the custom attachment parser so custom messages can be decoded. It
		// then enters the room, and on success caches this user's member record and starts
		// listening for room messages.
		RetrofitUtil.newObserver(JeApi.Wrapper.getChatRoomData(), new NetReqObserver<HttpResult<ChatRoomData>>() {
			@Override
			public void onSuccess(HttpResult<ChatRoomData> result) {
				if (result.getCode() == 200) {
					NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
					ChatRoomData data = result.getData();
					EnterChatRoomData enterChatRoomData = new EnterChatRoomData(data.getWangYiRoomId());
					// The second argument is the retry count passed to enterChatRoomEx.
					AbortableFuture<EnterChatRoomResultData> enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(enterChatRoomData, 1);
					enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
						@Override
						public void onSuccess(EnterChatRoomResultData result) {
							roomInfo = result.getRoomInfo();
							ChatRoomMember member = result.getMember();
							// Copies the room id from the room info onto the member before it is
							// cached.
							member.setRoomId(roomInfo.getRoomId());
							//保存默认进入聊天室
							ChatRoomMemberCache.getInstance().saveMyMember(member);
							//注册消息监听
							NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
						}

						@Override
						public void onFailed(int code) {
							// Clearing the flag makes the next onResume log in again and retry the
							// room entry.
							isLoginNIMSuccess = false;
						}

						@Override
						public void onException(Throwable exception) {
							isLoginNIMSuccess = false;
						}
					});
				} else {
					// A non-200 body goes through the same error path as a network failure, which
					// also clears the login flag.
					_onError(new Error(result.getMsg()));
				}
			}

			@Override
			public void _onError(Throwable e) {
				super._onError(e);
				Log.d("ReactNativeJS", "请求聊天室ID失败");
				isLoginNIMSuccess = false;
			}
		});
	}

	/**
	 * Each incoming message that is not a notification is sent to JS as a NotReadMessag event with
	 * count 1, so three such messages in one batch give three events. Messages sent by this user
	 * are skipped.
	 */
	Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
		@Override
		public void onEvent(List<ChatRoomMessage> messages) {
			Log.d("ReactNativeJS", "onEvent: MainActivity收到消息提示了999999999999999999999999999999999999999999999999999999");
			if (messages == null || messages.isEmpty()) {
				return;
			}
			for (final IMMessage msg : messages) {
				if (msg == null || msg.getMsgType() == MsgTypeEnum.notification) {
					continue;
				}
				if (msg.getDirect() != MsgDirectionEnum.In) {
					continue;//拂去我发出的消息
				}
				// The React context may not exist yet during startup; the message is then dropped,
				// not queued.
				if (mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null) {
					WritableMap map = Arguments.createMap();
					map.putInt("count", 1);
					//给js提示有新的消息来了，需要提醒了
					mReactInstanceManager.getCurrentReactContext()
							.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
							.emit("NotReadMessag", map);
				}
			}
		}
	};

	/**
	 * Resumes analytics and the React host, then tries the IM login. The login runs only while
	 * isLoginNIMSuccess is false and the stored user data has both an account id and a token; on
	 * success it goes on to enterChatRoom.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		startService(new Intent(MainActivity.this, QueryQutoteAndGetTodayKLineService.class));
		MobclickAgent.onResume(this);
		if (mReactInstanceManager != null) {
			mReactInstanceManager.onHostResume(this, this);
		}
		Log.d("<Je>", "onResume: 执行了:" + isLoginNIMSuccess);
		// Skipped once a login has succeeded, so returning to the activity does not log in again.
		if (!isLoginNIMSuccess) {
			UserData userData = PreferencesUtils.getHashMapData(MainActivity.this, PreferencesUtils.UserDataMap);
			if (userData == null) {
				return;
			}
			if (TextUtils.isEmpty(userData.getWangYiYunAccid()) || TextUtils.isEmpty(userData.getWangYiYunToken())) {
				return;
			}
			// The account is set before the login call and again in its success callback.
			DemoCache.setAccount(userData.getWangYiYunAccid());
			loginRequest = NimUIKit.login(new LoginInfo(userData.getWangYiYunAccid(), userData.getWangYiYunToken()), new RequestCallback<LoginInfo>() {
				@Override
				public void onSuccess(LoginInfo loginInfo) {
					DemoCache.setAccount(userData.getWangYiYunAccid());
					saveLoginInfo(userData.getWangYiYunAccid(), userData.getWangYiYunToken());
					isLoginNIMSuccess = true;
					Log.d("<Je>", "onSuccess: 登录云信成功了");
					//开启聊天室
					enterChatRoom();
				}

				@Override
				public void onFailed(int code) {
					Log.d("<Je>", "onFailed: 登录云信失败了");
				}

				@Override
				public void onException(Throwable throwable) {
				}
			});
		}
		// Reached only when login is already done or a login was just started; the early returns
		// above skip this registration when stored credentials are missing.
		NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);
	}

	/**
	 * Takes the unread count from the first contact in the batch, keeps it in C.unReadCount and
	 * emits it to JS as KHaveKefuMsgNoread.
	 */
	Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
		@Override
		public void onEvent(List<RecentContact> messages) {
			C.unReadCount = messages.get(0).getUnreadCount();
			if (mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null) {
				mReactInstanceManager.getCurrentReactContext()
						.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
						.emit("KHaveKefuMsgNoread", C.unReadCount);
			}
		}
	};

	/**
	 * Mirrors onResume for analytics and the React host state.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (mReactInstanceManager != null) {
			mReactInstanceManager.onHostPause(this);
		}
		Log.d("<Je>", "onPause: 执行了:");
	}

	/**
	 * Tears down what onCreate and onResume set up: both services, the EventBus registration, both
	 * IM observers and the login flag, so the next instance logs in afresh.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopService(new Intent(MainActivity.this, QueryQutoteAndGetTodayKLineService.class));
		if (EventBus.getDefault().isRegistered(MainActivity.this)) {
			EventBus.getDefault().unregister(MainActivity.this);
		}
		stopService(new Intent(MainActivity.this, RnUpdateService.class));
		NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
		NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, false);
		isLoginNIMSuccess = false;
		if (mReactInstanceManager != null) {
			mReactInstanceManager.onHostDestroy(this);
		}
	}

	/**
	 * Receives each quote snapshot on the main thread, keeps the old one as preResult and stores
	 * the new one. Nothing is sent until both snapshots are non-empty, so the first snapshot after
	 * start is only stored. For each key, the change from yesterday's settlement and its rate are
	 * formatted, a price color is picked, and a flash color is picked by comparing with the
	 * previous snapshot.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getQuote(QueryQuoteMap result) {
		// preResult is only replaced when a previous snapshot exists, so after a null result the
		// older snapshot stays as the comparison base.
		if (MainApplication.newResult != null) {//当前次不为空的时候
			MainApplication.preResult = MainApplication.newResult;
		}
		MainApplication.newResult = result;
		if (MainApplication.newResult != null && MainApplication.newResult.getData() != null && MainApplication.newResult.getData().size() > 0) {//本次不为空,且不为空对象
			if (MainApplication.preResult != null && MainApplication.preResult.getData() != null && MainApplication.preResult.getData().size() > 0) {//上次不为空,且不为空对象
				WritableMap KeyMap = new WritableNativeMap();//每个key
				for (String key : MainApplication.newResult.getData().keySet()) {//先将value化成map形式
					WritableMap ContentMap = new WritableNativeMap();//每个value
					// Difference of quote minus yQuote with up to two decimals, e.g. 105 and 100
					// give "5", and 100.5 and 100 give "0.5".
					String priceSpace = fnum1.format((MainApplication.newResult.getData().get(key).getQuote() - MainApplication.newResult.getData().get(key).getyQuote()));//现价-昨结算价
					// Rate is (quote - yQuote) / yQuote shown as a percent, e.g. 101.5 and 100
					// give 0.015, formatted as "1.5%".
					String priceSpaceRate = fnum.format((MainApplication.newResult.getData().get(key).getQuote() - MainApplication.newResult.getData().get(key).getyQuote()) / MainApplication.newResult.getData().get(key).getyQuote());//(现价-昨价结算)/昨结算
					String priceColor;
					// The price color follows the sign of quote minus yQuote: one value below,
					// another above, and a neutral one when equal.
					if (MainApplication.newResult.getData().get(key).getQuote() < MainApplication.newResult.getData().get(key).getyQuote()) {
						priceColor = "#2eba80";
					} else if (MainApplication.newResult.getData().get(key).getQuote() > MainApplication.newResult.getData().get(key).getyQuote()) {
						priceColor = "#ff4e56";
					} else {
						priceColor = "#333333";
					}
					String changePriceColor;
					// The flash color compares with the same key's quote in the previous snapshot;
					// a key missing there, or an unchanged price, gets the neutral value.
					if (MainApplication.preResult.getData().get(key) == null) {//上次没有这个key
						changePriceColor = "#ffffff";
					} else if (MainApplication.newResult.getData().get(key).getQuote() > MainApplication.preResult.getData().get(key).getQuote()) {
						changePriceColor = "#ffb8bb";
					} else if (MainApplication.newResult.getData().get(key).getQuote() < MainApplication.preResult.getData().get(key).getQuote()) {
						changePriceColor = "#abe3cc";
					} else {
						changePriceColor = "#ffffff";
					}
					// The computed strings are stored on the snapshot itself and read back just
					// below when building the JS map.
					MainApplication.newResult.getData().get(key).setPriceSpace(priceSpace);
					MainApplication.newResult.getData().get(key).setPriceSpaceRate(priceSpaceRate);
					MainApplication.newResult.getData().get(key).setPriceColor(priceColor);
					MainApplication.newResult.getData().get(key).setChangePriceColor(changePriceColor);

					// Every field goes to JS as a string, with numbers converted by
					// String.valueOf, so 105.0 arrives as "105.0".
					ContentMap.putString("createDate", MainApplication.newResult.getData().get(key).getCreateDate());
					ContentMap.putString("high", String.valueOf(MainApplication.newResult.getData().get(key).getHigh()));
					ContentMap.putString("low", String.valueOf(MainApplication.newResult.getData().get(key).getLow()));
					ContentMap.putString("newDate", MainApplication.newResult.getData().get(key).getNewDate());
					ContentMap.putString("open", String.valueOf(MainApplication.newResult.getData().get(key).getOpen()));
					ContentMap.putString("preClose", String.valueOf(MainApplication.newResult.getData().get(key).getPreClose()));
					ContentMap.putString("quote", String.valueOf(MainApplication.newResult.getData().get(key).getQuote()));
					ContentMap.putString("yQuote", String.valueOf(MainApplication.newResult.getData().get(key).getyQuote()));
					ContentMap.putString("contract", MainApplication.newResult.getData().get(key).getContract());
					ContentMap.putString("closeDate", MainApplication.newResult.getData().get(key).getCloseDate());//收市
					ContentMap.putString("openDate", MainApplication.newResult.getData().get(key).getOpenDate());//开市
					ContentMap.putString("org", MainApplication.newResult.getData().get(key).getOrg());
					ContentMap.putString("productName", MainApplication.newResult.getData().get(key).getProductName());
					ContentMap.putString("priceSpace", MainApplication.newResult.getData().get(key).getPriceSpace());//差额
					ContentMap.putString("priceSpaceRate", MainApplication.newResult.getData().get(key).getPriceSpaceRate());//差额率
					ContentMap.putString("priceColor", MainApplication.newResult.getData().get(key).getPriceColor());//价格颜色
					ContentMap.putString("changePriceColor", MainApplication.newResult.getData().get(key).getChangePriceColor());//改变价格颜色
					KeyMap.putMap(key, ContentMap);
				}
				if (mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null) {
					mReactInstanceManager.getCurrentReactContext()
							.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
							.emit("QutaionDataSend", KeyMap);
				}
				// After the JS emit, a RefreshQuote event tells other EventBus subscribers that
				// newResult has been updated.
				VVEvents.RefreshQuote refreshQuote = new VVEvents.RefreshQuote();
				EventBus.getDefault().post(refreshQuote);
			}
		}
	}

	/**
	 * Called by React Native when JS does not handle back. It calls the superclass directly so it
	 * does not loop through onBackPressed below.
	 */
	@Override
	public void invokeDefaultOnBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// JS gets the back press first, and the React instance calls invokeDefaultOnBackPressed if
		// JS does not handle it.
		if (mReactInstanceManager != null) {
			mReactInstanceManager.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 从相册选择图片回调
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result goes both to the React instance and over EventBus as
		// SendPicture2ChatRoomView, with request code, result code and data copied unchanged.
		mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
		VVEvents.SendPicture2ChatRoomView sendPicture2ChatRoomView = new VVEvents.SendPicture2ChatRoomView();
		sendPicture2ChatRoomView.requestCode = requestCode;
		sendPicture2ChatRoomView.resultCode = resultCode;
		sendPicture2ChatRoomView.data = data;
		EventBus.getDefault().post(sendPicture2ChatRoomView);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void exitApp(VVEvents.ExitApp event) {
		// Stops both IM observers without destroying the activity.
		if (event != null) {
			NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
			NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, false);
		}
	}

	/**
	 * 菜单键打开 React 开发者选项
	 *
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled;
		// The menu key opens the React developer options dialog and is consumed; every other key
		// gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
			mReactInstanceManager.showDevOptionsDialog();
			handled = true;
		} else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showUpdateTip(VVEvents.showUpdateTip event) {
		if (event != null) {
			UpdateTipPop updateTipPop = new UpdateTipPop(this);
			updateTipPop.tv_Cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updateTipPop.dismiss();
				}
			});
			updateTipPop.tv_Determine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("isOpenService", false);
					intent.putExtra("isShowPop", false);
					// Cleared here rather than left to this instance's onDestroy, which can run
					// after the new instance has resumed, so the new instance logs in again.
					isLoginNIMSuccess = false;
					MainActivity.this.startActivity(intent);
					MainActivity.this.finish();
				}
			});
			updateTipPop.tv_content.setText(event.msg);
			if (isShowPop) {
				updateTipPop.showPopupWindow();
			}
		}
	}

	/**
	 * 发送更新任务给Rn
	 *
	 * @param event
	 */
	@Subscribe
	public void SendUpdateToRN(VVEvents.SendUpdateToRN event) {
		// Relays the event's map to JS as GeTuiMsgNotification. No thread mode is given, so it
		// runs on the posting thread.
		if (event != null) {
			if (mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null) {
				mReactInstanceManager.getCurrentReactContext()
						.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
						.emit("GeTuiMsgNotification", event.map);
			}
		}
	}

	@Subscribe
	public void downLoadRnUpdate(VVEvents.downLoadRnUpdate event) {
		if (event != null) {
			stopService(new Intent(MainActivity.this, RnUpdateService.class));
			boolean hasPermission = getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
			if (hasPermission) {
				isShowPop = true;
				startService(new Intent(MainActivity.this, RnUpdateService.class));
			}
		}
	}
}
