/*
 * Hosts a chat room screen: a ViewPager of tab pages with a matching tab strip, a tip banner shown
 * on the first visit each calendar day, and red-packet handling driven by EventBus events. A
 * GetRedPicket event stores the packet id in redpaperId and calls the check endpoint. The check
 * reply picks one of two reused popups or opens the detail screen. The open button on the first
 * popup then calls the open endpoint, which reads the same redpaperId. Views and popups are built
 * in onActivityCreated, so red-packet handling assumes that step has run, and onDestroy cancels
 * both pending requests and unregisters from EventBus.
 */
package com.bf.at.business.chatroom.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.business.chatroom.adapter.ChatRoomTabPagerAdapter;
import com.bf.at.business.chatroom.aty.ChatRoomActivity;
import com.bf.at.business.chatroom.aty.RedEnvelopeDetailActivity;
import com.bf.at.business.chatroom.fragment.tab.ChatRoomTabFragment;
import com.bf.at.business.chatroom.viewpager.FadeInOutPageTransformer;
import com.bf.at.business.chatroom.viewpager.PagerSlidingTabStrip;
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
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 聊天室
 */
public class ChatRoomFragment extends ChatRoomTabFragment implements ViewPager.OnPageChangeListener {

    /**
     * Built in setupPager; it also acts as the tab strip's click and double-tap listener and
     * receives page-scroll and page-selected notifications.
     */
    private ChatRoomTabPagerAdapter adapter;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    /**
     * Last scroll state reported by the pager; selectPage reads it to notify the adapter only when
     * the pager is idle.
     */
    private int scrollState;
    private RelativeLayout mTipsRl;
    /**
     * Id of the most recent red-packet event. Both requests and every detail-screen launch read
     * this field at call time, so a newer event changes what an older popup's buttons act on.
     */
    private String redpaperId;
    /**
     * Popup for a packet that can still be opened; its open button is rebound on each event.
     */
    private RedPicketPopup redPicketPopup;
    /**
     * Popup shared by the "packet run out" and "packet expired" results; its content text is set
     * on each show to tell them apart.
     */
    private RedPicketOutPopup redPicketOutPopup;
    /**
     * Pending check and open requests, kept so a new request can cancel the previous one and
     * onDestroy can cancel both.
     */
    private Subscription subscriptionRedpaperCheck = null;
    private Subscription subscriptionRedpaperOpen = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInit() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, and onCreateView runs again
        // whenever the view is recreated for this same fragment instance, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.chat_room_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: findViews sets viewPager, tabs and the popups; setupPager needs
        // viewPager; setupTabs needs both tabs and the adapter that setupPager creates.
        findViews();
        setupPager();
        setupTabs();
        showTip();
    }

    //每天首次进入时展示提示，数秒后淡出
    private void showTip() {
        // The day key uses the device's default time zone. Comparing it as a string with the
        // stored key means any change of date shows the tip again, even a clock set backwards.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateNowStr = sdf.format(new Date());
        String preData = PreferencesUtils.getString(getActivity(), PreferencesUtils.SHOW_LIVEROOM_TIPS_EVERYDAY);
        // A null value means the key was never stored, which happens on the first run. In that
        // case, or when the stored day differs from today, today's key is written before showing
        // the tip. A second visit on the same day then finds a match and skips the tip.
        if (preData == null || !preData.equals(dateNowStr)) {
            PreferencesUtils.putString(getActivity(), PreferencesUtils.SHOW_LIVEROOM_TIPS_EVERYDAY, dateNowStr);
            mTipsRl.setVisibility(View.VISIBLE);
            // The interval emits at 0 s and then every second. take(8) completes right after the
            // eighth tick, at about 7 s, so the tip stays fully visible for about 7 seconds before
            // the fade starts. The tick values are ignored.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(8)
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            // If the close button already hid the banner during the wait, there is
                            // nothing to fade.
                            if (mTipsRl.getVisibility() == View.VISIBLE) {
                                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                                // The 3000 ms fade does not keep the view hidden once it ends.
                                // Without setting GONE in onAnimationEnd, the banner would pop
                                // back at full opacity after the fade.
                                alphaAnimation.setDuration(3000);
                                mTipsRl.startAnimation(alphaAnimation);
                                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        mTipsRl.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {

                        }
                    });
        }
    }

    public void updateView() {

    }

    public void updateOnlineStatus(boolean actuallyOnline) {

    }

    /**
     * Asks the server whether the packet in redpaperId can still be opened, then acts on the reply
     * code. 200 fills and shows the open popup. 610 and 612 fill the out popup with a "run out" or
     * an "expired" message. 611 goes straight to the detail screen. Any other code, and any
     * network failure, ends in a toast.
     */
    private void getRedpaperCheck(VVEvents.GetRedPicket event) {
        //领取前检测接口
        if (subscriptionRedpaperCheck != null) {
            // Cancelling the earlier check stops a late reply for an older packet from filling or
            // showing a popup after a newer event.
            subscriptionRedpaperCheck.unsubscribe();
        }
        subscriptionRedpaperCheck = RetrofitUtil.newObserver(
                JeApi.Wrapper.getRedpaperCheck(ServerUtil.getTreeMapObject(getActivity(), new String[]{"redpaperId"}, new Object[]{redpaperId})),
                new NetReqObserver<HttpResult>() {

                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        // The popup is only shown, never dismissed, here. Closing it is left to
                        // its back view or to the open flow.
                        if (httpResult.getCode() == 200) {
                            //200 有红包
                            if (!TextUtils.isEmpty(event.content)) {
                                // Both popups are created once in findViews and reused for every
                                // event. Each field is set here, so none keeps what the previous
                                // packet put there.
                                redPicketPopup.tv_content.setText(event.content);
                            } else {
                                redPicketPopup.tv_content.setText("金币来了，还不快抢");
                            }
                            // RECEIVE chooses whose name and avatar appear. When true, they come
                            // from the event's chat-user fields. Otherwise they come from the
                            // current user's data cached in preferences.
                            if (event.RECEIVE) {
                                //领取者
                                if (!TextUtils.isEmpty(event.ChatUserNick)) {
                                    // Empty names are written as "" rather than skipped. Because
                                    // the popup is reused, skipping would leave the previous
                                    // packet's name showing.
                                    redPicketPopup.tv_name.setText(event.ChatUserNick);
                                } else {
                                    redPicketPopup.tv_name.setText("");
                                }
                                if (!TextUtils.isEmpty(event.ChatUserPic)) {
                                    // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888,
                                    // which halves avatar memory but drops transparency.
                                    Picasso.with(getActivity())
                                            .load(event.ChatUserPic)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketPopup.iv_avatar);
                                } else {
                                    // With no picture URL, a bundled placeholder image is loaded
                                    // into the avatar so the last packet's avatar is replaced.
                                    Picasso.with(getActivity())
                                            .load(R.mipmap.yuankuang)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketPopup.iv_avatar);
                                }
                            } else {
                                //赠送者
                                UserData userData = PreferencesUtils.getHashMapData(MainApplication.getInstance(), PreferencesUtils.UserDataMap);
                                // Used as-is, so the preference map is expected to hold a UserData
                                // object here.
                                if (!TextUtils.isEmpty(userData.getNickname())) {
                                    redPicketPopup.tv_name.setText(userData.getNickname());
                                } else {
                                    redPicketPopup.tv_name.setText("");
                                }
                                if (!TextUtils.isEmpty(userData.getHeadImgUrl())) {
                                    Picasso.with(getActivity())
                                            .load(userData.getHeadImgUrl())
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketPopup.iv_avatar);
                                } else {
                                    Picasso.with(getActivity())
                                            .load(R.mipmap.yuankuang)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketPopup.iv_avatar);
                                }
                            }
                            redPicketPopup.showPopupWindow();
                        } else if (httpResult.getCode() == 610) {
                            //无红包
                            if (event.RECEIVE) {
                                //领取者
                                if (!TextUtils.isEmpty(event.ChatUserNick)) {
                                    redPicketOutPopup.tv_name.setText(event.ChatUserNick);
                                } else {
                                    redPicketOutPopup.tv_name.setText("");
                                }
                                if (!TextUtils.isEmpty(event.ChatUserPic)) {
                                    Picasso.with(getActivity())
                                            .load(event.ChatUserPic)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                } else {
                                    Picasso.with(getActivity())
                                            .load(R.mipmap.yuankuang)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                }
                            } else {
                                //赠送者
                                UserData userData = PreferencesUtils.getHashMapData(MainApplication.getInstance(), PreferencesUtils.UserDataMap);
                                if (!TextUtils.isEmpty(userData.getNickname())) {
                                    redPicketOutPopup.tv_name.setText(userData.getNickname());
                                } else {
                                    redPicketOutPopup.tv_name.setText("");
                                }
                                if (!TextUtils.isEmpty(userData.getHeadImgUrl())) {
                                    Picasso.with(getActivity())
                                            .load(userData.getHeadImgUrl())
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                } else {
                                    Picasso.with(getActivity())
                                            .load(R.mipmap.yuankuang)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                }
                            }
                            // 610 and 612 share this popup, so the message set here is the only
                            // thing telling the user which case occurred.
                            redPicketOutPopup.tv_content.setText("呀，红包被抢完了");
                            redPicketOutPopup.showPopupWindow();
                        } else if (httpResult.getCode() == 611) {
                            //611 跳转红包明细
                            Intent intent = new Intent(getActivity(), RedEnvelopeDetailActivity.class);
                            // Reads the field, so the detail screen opens for the latest event's
                            // packet.
                            intent.putExtra("redpaperId", redpaperId);
                            startActivity(intent);
                        } else if (httpResult.getCode() == 612) {
                            //612 红包过期
                            if (event.RECEIVE) {
                                //领取者
                                if (!TextUtils.isEmpty(event.ChatUserNick)) {
                                    redPicketOutPopup.tv_name.setText(event.ChatUserNick);
                                } else {
                                    redPicketOutPopup.tv_name.setText("");
                                }
                                if (!TextUtils.isEmpty(event.ChatUserPic)) {
                                    Picasso.with(getActivity())
                                            .load(event.ChatUserPic)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                } else {
                                    Picasso.with(getActivity())
                                            .load(R.mipmap.yuankuang)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                }
                            } else {
                                //赠送者
                                UserData userData = PreferencesUtils.getHashMapData(MainApplication.getInstance(), PreferencesUtils.UserDataMap);
                                if (!TextUtils.isEmpty(userData.getNickname())) {
                                    redPicketOutPopup.tv_name.setText(userData.getNickname());
                                } else {
                                    redPicketOutPopup.tv_name.setText("");
                                }
                                if (!TextUtils.isEmpty(userData.getHeadImgUrl())) {
                                    Picasso.with(getActivity())
                                            .load(userData.getHeadImgUrl())
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                } else {
                                    Picasso.with(getActivity())
                                            .load(R.mipmap.yuankuang)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                }
                            }
                            redPicketOutPopup.tv_content.setText("唔，红包已过时");
                            redPicketOutPopup.showPopupWindow();
                        } else {
                            // Unknown codes are wrapped in an Error carrying the server message.
                            // That way they take the same toast path as a failed request.
                            _onError(new Error(httpResult.getMsg()));
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        // The toast shows the throwable's message, which for unknown codes is the
                        // server's msg text.
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Called only from the open button that onEventGetRedPicket binds. It tries to claim the
     * packet in redpaperId. Every code it handles first dismisses the open popup, so at most one
     * of the two popups is up afterwards.
     */
    private void getRedpaperOpen(VVEvents.GetRedPicket event) {
        //领取接口
        if (subscriptionRedpaperOpen != null) {
            // A second tap while a request is pending cancels the first, so only the reply to the
            // latest tap is handled.
            subscriptionRedpaperOpen.unsubscribe();
        }
        subscriptionRedpaperOpen = RetrofitUtil.newObserver(
                JeApi.Wrapper.getRedpaperOpen(ServerUtil.getTreeMapObject(getActivity(), new String[]{"redpaperId"}, new Object[]{redpaperId})),
                new NetReqObserver<HttpResult>() {

                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        if (httpResult.getCode() == 200) {
                            //200 领取成功
                            redPicketPopup.dismiss();
                            // On a successful claim, the user goes to the detail screen after a
                            // short toast.
                            Toast.makeText(getActivity(), "领取成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), RedEnvelopeDetailActivity.class);
                            intent.putExtra("redpaperId", redpaperId);
                            startActivity(intent);
                        } else if (httpResult.getCode() == 610) {
                            //无红包
                            redPicketPopup.dismiss();
                            // Same name and avatar rules as the check flow: RECEIVE true uses the
                            // event's chat user, false uses the cached current user.
                            if (event.RECEIVE) {
                                //领取者
                                if (!TextUtils.isEmpty(event.ChatUserNick)) {
                                    redPicketOutPopup.tv_name.setText(event.ChatUserNick);
                                } else {
                                    redPicketOutPopup.tv_name.setText("");
                                }
                                if (!TextUtils.isEmpty(event.ChatUserPic)) {
                                    Picasso.with(getActivity())
                                            .load(event.ChatUserPic)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                } else {
                                    Picasso.with(getActivity())
                                            .load(R.mipmap.yuankuang)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                }
                            } else {
                                //赠送者
                                UserData userData = PreferencesUtils.getHashMapData(MainApplication.getInstance(), PreferencesUtils.UserDataMap);
                                if (!TextUtils.isEmpty(userData.getNickname())) {
                                    redPicketOutPopup.tv_name.setText(userData.getNickname());
                                } else {
                                    redPicketOutPopup.tv_name.setText("");
                                }
                                if (!TextUtils.isEmpty(userData.getHeadImgUrl())) {
                                    Picasso.with(getActivity())
                                            .load(userData.getHeadImgUrl())
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                } else {
                                    Picasso.with(getActivity())
                                            .load(R.mipmap.yuankuang)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                }
                            }
                            // Set on each show because the out popup is shared with the expired
                            // case below.
                            redPicketOutPopup.tv_content.setText("呀，红包被抢完了");
                            redPicketOutPopup.showPopupWindow();
                        } else if (httpResult.getCode() == 611) {
                            //611 跳转红包明细
                            redPicketPopup.dismiss();
                            Intent intent = new Intent(getActivity(), RedEnvelopeDetailActivity.class);
                            intent.putExtra("redpaperId", redpaperId);
                            startActivity(intent);
                        } else if (httpResult.getCode() == 612) {
                            //612 红包过期
                            redPicketPopup.dismiss();
                            if (event.RECEIVE) {
                                //领取者
                                if (!TextUtils.isEmpty(event.ChatUserNick)) {
                                    redPicketOutPopup.tv_name.setText(event.ChatUserNick);
                                } else {
                                    redPicketOutPopup.tv_name.setText("");
                                }
                                if (!TextUtils.isEmpty(event.ChatUserPic)) {
                                    Picasso.with(getActivity())
                                            .load(event.ChatUserPic)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                } else {
                                    Picasso.with(getActivity())
                                            .load(R.mipmap.yuankuang)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                }
                            } else {
                                //赠送者
                                UserData userData = PreferencesUtils.getHashMapData(MainApplication.getInstance(), PreferencesUtils.UserDataMap);
                                if (!TextUtils.isEmpty(userData.getNickname())) {
                                    redPicketOutPopup.tv_name.setText(userData.getNickname());
                                } else {
                                    redPicketOutPopup.tv_name.setText("");
                                }
                                if (!TextUtils.isEmpty(userData.getHeadImgUrl())) {
                                    Picasso.with(getActivity())
                                            .load(userData.getHeadImgUrl())
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                } else {
                                    Picasso.with(getActivity())
                                            .load(R.mipmap.yuankuang)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(redPicketOutPopup.iv_avatar);
                                }
                            }
                            // The expired message replaces whatever the shared popup showed last.
                            redPicketOutPopup.tv_content.setText("唔，红包已过时");
                            redPicketOutPopup.showPopupWindow();
                        } else {
                            // Unknown codes take the toast path, but the open popup has not been
                            // dismissed at this point and stays up.
                            _onError(new Error(httpResult.getMsg()));
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Has no thread mode given, so EventBus runs it on whichever thread posted the event.
     */
    @Subscribe
    public void onEventGetRedPicket(final VVEvents.GetRedPicket event) {
        // A null event is ignored. Otherwise its id replaces redpaperId before the check request
        // reads it.
        if (event != null) {
            redpaperId = event.redpaperId;
            getRedpaperCheck(event);
            // The listener is replaced on every event, so the open button always acts on the event
            // most recently received. The final event is captured for the open request's name and
            // avatar choices.
            redPicketPopup.open_redpicket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRedpaperOpen(event);
                }
            });
        }
    }

    /**
     * Unsubscribing drops pending replies so their callbacks cannot touch popups or start
     * activities after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptionRedpaperOpen != null) {
            subscriptionRedpaperOpen.unsubscribe();
        }
        if (subscriptionRedpaperCheck != null) {
            subscriptionRedpaperCheck.unsubscribe();
        }
        // Mirrors the guarded registration in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Creates both popups with the host activity and wires their buttons. It then looks up the
     * pager, tab strip and tip banner through the inherited findView, so it must run after the
     * layout is inflated.
     */
    private void findViews() {
        redPicketPopup = new RedPicketPopup(getActivity());
        redPicketOutPopup = new RedPicketOutPopup(getActivity());
        // The back view on each popup only dismisses that popup; the pending request is left
        // running.
        redPicketOutPopup.v_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPicketOutPopup.dismiss();
            }
        });
        redPicketPopup.v_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPicketPopup.dismiss();
            }
        });
        // The id is read when the button is tapped, not when this listener is set, so it follows
        // the latest event.
        redPicketPopup.tv_shouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RedEnvelopeDetailActivity.class);
                intent.putExtra("redpaperId", redpaperId);
                startActivity(intent);
            }
        });
        redPicketOutPopup.tv_shouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RedEnvelopeDetailActivity.class);
                intent.putExtra("redpaperId", redpaperId);
                startActivity(intent);
            }
        });
        tabs = findView(R.id.chat_room_tabs);
        viewPager = findView(R.id.chat_room_viewpager);
        mTipsRl = findView(R.id.rl_tips);
        // The close button hides the banner at once; the fade in showTip then skips because the
        // banner is no longer VISIBLE.
        ImageView backImage = findView(R.id.iv_tips_close);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipsRl.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The adapter gets the pager itself as well as the fragment manager and activity.
     */
    private void setupPager() {
        adapter = new ChatRoomTabPagerAdapter(getFragmentManager(), getActivity(), viewPager);
        // ViewPager keeps this many pages alive on each side of the current one, so the adapter
        // decides how many tab pages stay in memory.
        viewPager.setOffscreenPageLimit(adapter.getCacheCount());
        // true draws pages in reverse order while the transformer fades them during a swipe.
        viewPager.setPageTransformer(true, new FadeInOutPageTransformer());
        viewPager.setAdapter(adapter);
        // setOnPageChangeListener holds a single listener. This fragment receives the callbacks
        // and forwards them to the tab strip and the adapter.
        viewPager.setOnPageChangeListener(this);
    }

    private void setupTabs() {
        // Every tab uses the same layout whatever its position, and screenAdaptation returns true
        // for all tabs.
        tabs.setOnCustomTabListener(new PagerSlidingTabStrip.OnCustomTabListener() {
            @Override
            public int getTabLayoutResId(int position) {
                return R.layout.chat_room_tab_layout;
            }

            @Override
            public boolean screenAdaptation() {
                return true;
            }
        });
        // Binds the strip to the pager that setupPager has already given an adapter.
        tabs.setViewPager(viewPager);
        tabs.setOnTabClickListener(adapter);
        tabs.setOnTabDoubleTapListener(adapter);
}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // The adapter hears about scrolling through the page index only; offsets go to the tab
        // strip alone.
        adapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        tabs.onPageSelected(position);
        // The tab strip always updates at once, but the adapter is told only through selectPage's
        // idle check.
        selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        tabs.onPageScrollStateChanged(state);
        // Stored before selectPage runs, because selectPage reads it to decide whether to notify
        // the adapter.
        scrollState = state;
        selectPage(viewPager.getCurrentItem());
    }

    /**
     * Tells the adapter the current item only while the pager is idle. Example swipe from page 0
     * to 1: DRAGGING, then SETTLING, then onPageSelected(1) arrives while settling, so nothing
     * happens. When the state becomes IDLE, the change callback calls this and the adapter gets
     * page 1. A jump with no animation reports onPageSelected while still idle, so the adapter is
     * told straight away.
     */
    private void selectPage(int position) {
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            // Uses the pager's current item rather than the argument, so the value is right
            // whichever callback made the call.
            adapter.onPageSelected(viewPager.getCurrentItem());
        }
    }

    /**
     * Requires the host activity to be a ChatRoomActivity, or the casts throw. It leaves the room
     * through the NIM chat room service using the room id from the activity's room info, and then
     * calls the activity's clearChatRoom.
     */
    public void ExitLive() {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(((ChatRoomActivity) getActivity()).getRoomInfo().getRoomId());
        ((ChatRoomActivity) getActivity()).clearChatRoom();
    }
}
