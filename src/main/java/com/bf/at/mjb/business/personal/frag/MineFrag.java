/*
 * Shows the user's profile header (name, level, balance, portrait) and a wave-animated loading
 * label, acting as the view half of a pair with MinePresenter. Loading starts in lazyLoadData, and
 * it runs again after a RefreshLogin event or a return from the login or settings screens. Each of
 * these paths calls the presenter's initData, which writes values back through the setters below.
 * initView registers the fragment with EventBus and releaseData unregisters it. Clicks are handled
 * in one onClick that branches on the view id.
 */
package com.bf.at.mjb.business.personal.frag;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.at.R;
import com.bf.at.base.MVPBaseFrag;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.mjb.business.personal.aty.FeedBackAty;
import com.bf.at.mjb.business.personal.aty.LoginAty;
import com.bf.at.mjb.business.personal.aty.SettingAty;
import com.bf.at.mjb.business.personal.presenter.MinePresenter;
import com.bf.at.mjb.business.personal.view.IMineView;
import com.bf.at.waveLoading.Wave;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFrag extends MVPBaseFrag<IMineView, MinePresenter> implements IMineView {

    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.civ_portrait)
    CircleImageView civPortrait;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    /**
     * Created in initData, so initData must run before showLoading or hideLoading, which both call
     * into it.
     */
    private Wave mWaveDrawable;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_mj_mine;
    }

    @Override
    protected void lazyLoadData() {
        mPresenter.initData();
    }

    @Override
    protected void initView() {
        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void releaseData() {
        super.releaseData();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {
        mWaveDrawable = new Wave();
        // setCompoundDrawables draws a drawable only within its bounds, so the wave is given an 80
        // by 80 pixel box before it is attached.
        mWaveDrawable.setBounds(0, 0, 80, 80);
        mWaveDrawable.setColor(getResources().getColor(R.color.divider_color));
        tvLoading.setCompoundDrawables(mWaveDrawable,null,null,null);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(mContext,message , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        tvLoading.setVisibility(View.VISIBLE);
        mWaveDrawable.start();
    }

    @Override
    public void hideLoading() {
        mWaveDrawable.stop();
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift each
        // time loading ends.
        tvLoading.setVisibility(View.INVISIBLE);
    }


    /***
     * 登录后相关bean的刷新
     * @param refreshLogin
     */
    @Subscribe
    public void onEventMainThread(VVEvents.RefreshLogin refreshLogin){
        // Any non-null RefreshLogin event reloads the header through the presenter.
        if(refreshLogin != null){
            mPresenter.initData();
        }
    }



    @Override
    public Context getTheContext() {
        return mContext;
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public void setBalance(String balance) {
        tvBalance.setText(balance);
    }

    @Override
    public void setName(String name) {
        tvName.setText(name);
    }

    @Override
    public void setLevel(String level) {
        tvLevel.setText(level);
    }

    @Override
    public void setPortrait(int drawable) {
        civPortrait.setImageResource(drawable);
    }

    @Override
    public void setPortrait(Bitmap bitmap) {
        civPortrait.setImageBitmap(bitmap);
    }

    @Override
    public void showLevel() {
        llLevel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLevel() {
        // Also INVISIBLE, so the header keeps its size whether or not the level row is shown.
        llLevel.setVisibility(View.INVISIBLE);
    }

    @Override
    public CircleImageView getPortrait() {
        // Exposed so the presenter can have Picasso load the avatar URL straight into this view.
        return civPortrait;
    }


    /**
     * One handler for every listed id; the switch below picks the action by the clicked view's id.
     */
    @OnClick({R.id.ll_mymes, R.id.ll_setting, R.id.rl_viewprofile, R.id.ll_level, R.id.ll_signin,R.id.ll_order,R.id.ll_my_collection,R.id.ll_opinion,R.id.ll_road})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_mymes:
                // When PreferencesUtils.isAuto is false, the login screen opens with request code
                // 19. Otherwise the level table dialog is shown.
                if(!PreferencesUtils.isAuto(getActivity())){
                    startActivityForResult(new Intent(getActivity(),LoginAty.class),19);
                }else{
                    showLevelDialog();
                }
                break;
            case R.id.ll_setting:
                // Request code 3 makes onActivityResult reload the header after the settings
                // screen closes.
                startActivityForResult(new Intent(getActivity(),SettingAty.class),3);
                break;
            case R.id.rl_viewprofile:
                if(!PreferencesUtils.isAuto(getActivity())){
                    startActivityForResult(new Intent(getActivity(),LoginAty.class),19);
                }
                break;
            case R.id.ll_signin:
                // The presenter checks login state and the cached user itself before it posts the
                // sign-in.
                mPresenter.signIn();
                break;
            case R.id.ll_opinion:
                startActivity(new Intent(getActivity(), FeedBackAty.class));
                break;

        }
    }

    private void showLevelDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The title reuses whatever text tvLevel currently shows, so it reflects the last setLevel
        // call, including the placeholder text.
        builder.setTitle("你当前等级为: "+tvLevel.getText().toString());
        // The coin ranges here are fixed text; the presenter picks the level name from a grade
        // number, not from a coin count.
        builder.setMessage("\n新秀: 0-19金币\n少侠: 20-99金币\n大侠: 100-999金币\n堂主: 1000-4999金币\n掌门: 5000-9999金币\n盟主: 大于等于10000金币");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes reload whatever the resultCode is, so a cancelled login also repaints
        // the header with placeholders and then the logged-out state.
        if(requestCode == 3){
            mPresenter.initData();
        }else if(requestCode == 19){
            mPresenter.initData();
        }
    }
}
