/*
 * Drives a phone-and-password login screen. Two text watchers keep the login button's enabled
 * state and text colour in step with the fields. Once the account field holds exactly 11
 * characters, a profile lookup fills in the nickname and avatar. A tap on the login button goes
 * through doLogin, which checks the phone and, guarded by the loginclick flag, calls applogin. The
 * reply either saves the session to preferences and closes the screen, or is turned into a toast.
 * Register and reset-password taps open those screens and close this one.
 */
package com.bf.at.mjb.business.personal.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.at.R;
import com.bf.at.base.BaseAty;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.AppLoginData;
import com.bf.at.business.market.bean.GroupUserInfoData;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.ServerUtil;
import com.bf.at.mjb.business.personal.widget.MatchUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/**
 * 登录主页面
 */

public class LoginAty extends BaseAty {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_resetPsw)
    TextView tvResetPsw;
    @BindView(R.id.iv_userPicture)
    ImageView ivUserPicture;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_userName)
    TextView tvUserName;

    /**
     * Both are set from the trimmed fields on each login attempt in doLogin, and phone is read
     * back there to choose the validation message.
     */
    String phone = null;
    String loginPasWord = null;
    /**
     * True from the moment a request is sent until its success or error callback runs; doLogin
     * refuses a second request while it is set, so repeated taps cannot send two logins at once.
     */
    private boolean loginclick = false;
    /**
     * Text colour for the disabled login button; canClick below is the enabled colour, and every
     * enable or disable call in this class sets the matching one.
     */
    private int cantClick = Color.parseColor("#F3AFA9");
    private int canClick = Color.parseColor("#ffffff");

    @Override
    protected int getLayoutId() {
        return R.layout.aty_login;
    }

    @Override
    protected void initView() {

        // Starts disabled; only the watchers below turn it on once the fields hold text.
        tvLogin.setEnabled(false);

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This reruns on every password edit and enables the login button only while
                // both the account and the password hold text.
                if (!TextUtils.isEmpty(etAccount.getText().toString().trim()) && !TextUtils.isEmpty(etPassword.getText().toString())) {
                    tvLogin.setEnabled(true);
                    tvLogin.setTextColor(canClick);
                } else {
                    tvLogin.setEnabled(false);
                    tvLogin.setTextColor(cantClick);
                }
            }
        });

        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup runs only when the trimmed account is exactly 11 characters, and
                // again on every edit that leaves it at 11; shorter or longer input skips the
                // request and disables the login button.
                if (!TextUtils.isEmpty(etAccount.getText().toString().trim()) && etAccount.getText().toString().trim().length() == 11) {
                    // Sends the trimmed account as the phone parameter; the reply only changes the
                    // displayed name and picture, never whether login is allowed.
                    RetrofitUtil.newObserver(JeApi.Wrapper.getGroupUsersInfo(ServerUtil.getTreeMapObject(LoginAty.this, new String[]{"phone"},
                            new Object[]{etAccount.getText().toString().trim()})), new NetReqObserver<HttpResult<GroupUserInfoData>>() {
                        @Override
                        public void onSuccess(HttpResult<GroupUserInfoData> groupUserInfoDataHttpResult) {
                            // Replies with any other code are ignored, so the previous name and
                            // picture stay on screen.
                            if (groupUserInfoDataHttpResult.getCode() == 200) {
                                tvUserName.setText(groupUserInfoDataHttpResult.getData().getNickname());
                                // fit() scales the image to the ImageView bounds, the two NO_
                                // flags stop Picasso from reading or writing its memory cache, and
                                // RGB_565 stores 2 bytes per pixel instead of 4.
                                Picasso.with(LoginAty.this).load(groupUserInfoDataHttpResult.getData().getImg().getUrl()).fit()
                                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                        .config(Bitmap.Config.RGB_565).into(ivUserPicture);
                            }
                        }
                    });
                    // With an 11-character account, the button state now depends only on whether
                    // the password field is empty.
                    if (TextUtils.isEmpty(etPassword.getText().toString())) {
                        tvLogin.setEnabled(false);
                        tvLogin.setTextColor(cantClick);
                    } else {
                        tvLogin.setEnabled(true);
                        tvLogin.setTextColor(canClick);
                    }
                } else {
                    tvLogin.setEnabled(false);
                    tvLogin.setTextColor(cantClick);
                }


            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.back, R.id.tv_resetPsw, R.id.tv_register, R.id.tv_login})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_login:

                doLogin();
                break;
            case R.id.tv_register:
                // Opening registration or password reset finishes this screen, so it is not left
                // underneath; RegisterAty starts a fresh LoginAty when the user goes back.
                startActivity(new Intent(LoginAty.this, RegisterAty.class));
                finish();
                break;
            case R.id.tv_resetPsw:
                startActivity(new Intent(LoginAty.this, ForgotPswAty.class));
                finish();
                break;
        }
    }

    private void doLogin() {
        // Trimmed here, so leading or trailing spaces never reach MatchUtils or the server.
        phone = etAccount.getText().toString().trim();
        if (!MatchUtils.isLicitAccount(phone)) {
            // When MatchUtils rejects the phone, the message depends on its shape. Empty text
            // gives the empty message, and fewer than 11 characters gives the length message (for
            // example a 7-character entry). Anything else, including 11 or more characters, gives
            // the format message.
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号不能为空");
            } else if (phone.length() < 11) {
                showToast("手机号长度有误");
            } else {
                showToast("手机号格式错误");
            }
        } else {
            // The password is trimmed before sending, while the watchers test the untrimmed text.
            loginPasWord = etPassword.getText().toString().trim();
            if (loginclick) {
                showToast("正在登录中...");
            } else {
                // The spinner and the flag are both reset in onSuccess and in _onError.
                progress.setVisibility(View.VISIBLE);
                loginclick = true;
                applogin(phone,
                        loginPasWord
                );
            }
        }
    }

    /**
     * Keys and values are parallel arrays listed in matching positions and handed to
     * ServerUtil.getTreeMapObject to build the appLogin request.
     */
    private void applogin(String phone, String password) {
        String[] keys = new String[]{
                "phone",
                "password"
        };
        Object[] values = new Object[]{
                phone,
                password
        };
        RetrofitUtil.newObserver(JeApi.Wrapper.appLogin(ServerUtil.getTreeMapObject(this, keys, values)), new NetReqObserver<HttpResult<AppLoginData>>() {
            @Override
            public void onSuccess(HttpResult<AppLoginData> appLoginDataHttpResult) {
                // Reset first, so every path below, including the rerouted error, leaves the
                // screen ready for another attempt.
                progress.setVisibility(View.INVISIBLE);
                loginclick = false;
                // On success the auto flag, phone, token and user id are stored in preferences,
                // and the keyboard is hidden from the focused view before the screen closes.
                if (appLoginDataHttpResult.getCode() == 200) {
                    /**
                     * 登陆成功
                     */
                    PreferencesUtils.putBoolean(LoginAty.this, PreferencesUtils.AUTO, true);
                    PreferencesUtils.putString(LoginAty.this, PreferencesUtils.PHONE, phone);
                    PreferencesUtils.putString(LoginAty.this, PreferencesUtils.TOKEN, appLoginDataHttpResult.getData().getToken());
                    PreferencesUtils.putString(LoginAty.this, PreferencesUtils.USERID, String.valueOf(appLoginDataHttpResult.getData().getId()));
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(LoginAty.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    finish();
                } else {
                    // A non-200 reply reaches _onError as an Error carrying the server message, so
                    // server failures and transport failures share one toast path.
                    _onError(new Error(appLoginDataHttpResult.getMsg()));
                }

            }

            @Override
            public void _onError(Throwable e) {
                progress.setVisibility(View.INVISIBLE);
                loginclick = false;
                super._onError(e);
                // Messages containing "ns002", and failures without a message, get a fixed network
                // prompt. Every other message, including server text passed in from onSuccess, is
                // shown as it is.
                if (e.getMessage() == null || e.getMessage().contains("ns002")) {
                    showToast("请检查网络");
                } else {
                    showToast(e.getMessage());
                }

            }
        });
    }

}
