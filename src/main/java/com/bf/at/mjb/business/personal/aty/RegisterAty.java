/*
 * Runs a registration screen where the user enters a phone number, an SMS code and a password
 * twice. Four text watchers apply one rule to the submit button: it is enabled only while all four
 * fields hold text, and the phone watcher also gates the get-code button. Requesting a code starts
 * a 60-second TimeCount before calling appSendRegisterMsg, and a failed send rewinds that
 * countdown. Submitting checks the fields in getRegistAndLogin, which uses the registerclick flag
 * to allow one appRegister call at a time; success saves the phone to preferences and closes the
 * screen.
 */
package com.bf.at.mjb.business.personal.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.at.R;
import com.bf.at.base.BaseAty;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.AppRegisterData;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.ServerUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAty extends BaseAty {

    @BindView(R.id.et_phonenum)
    EditText etPhonenum;
    @BindView(R.id.tv_getcheckcode)
    TextView tvGetcheckcode;
    @BindView(R.id.iv_clause)
    ImageView mClauseIv;
    @BindView(R.id.tv_read_clause)
    TextView mReadClauseTv;
    @BindView(R.id.tv_clause)
    TextView mClauseTv;
    @BindView(R.id.et_checkcode)
    EditText etCheckcode;
    @BindView(R.id.et_enterpsw)
    EditText etEnterpsw;
    @BindView(R.id.et_enterpswagain)
    EditText etEnterpswagain;
    @BindView(R.id.tv_registerandlogin)
    TextView tvRegisterandlogin;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    /**
     * These hold the trimmed inputs of the latest submit or code request. phone is overwritten by
     * both getCheckCode and getRegistAndLogin, and appRegister's success callback saves this
     * field.
     */
    String phone = null;
    String password = null;
    String code = null;
    /**
     * Unlike loginclick in LoginAty, true here means a submit is allowed; it is cleared while
     * appRegister is in flight and set back by both of its callbacks.
     */
    private boolean registerclick = true;
    protected int blueColor = Color.parseColor("#2463fe");
    protected int whiteColor = Color.parseColor("#ffffff");
    private int cantClick = Color.parseColor("#F3AFA9");
    private int canClick = Color.parseColor("#ffffff");
    /**
     * Get-code button colours, chosen by the phone watcher; cantClick and canClick play the same
     * role for the submit button.
     */
    private int cantCheck = Color.parseColor("#999999");
    private int canCheck = Color.parseColor("#E93D21");
    /**
     * Created once in initView and reused, so each start() restarts the same 60-second countdown.
     */
    private TimeCount timeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_register;
    }

    @Override
    protected void initView() {
        // 60 000 ms in total with 1 000 ms ticks, so the label counts down from about 60 s and
        // then shows the retry text.
        timeCount = new TimeCount(60 * 1000, 1 * 1000);
        tvGetcheckcode.setEnabled(false);
        tvRegisterandlogin.setEnabled(false);

        // This watcher and the next three run the same check, so whichever field changes, the
        // submit button reflects whether all four hold text. Untrimmed text counts here, so a
        // field holding only spaces passes.
        etEnterpswagain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etPhonenum.getText().toString())
                        && !TextUtils.isEmpty(etEnterpswagain.getText().toString())
                        && !TextUtils.isEmpty(etEnterpsw.getText().toString())
                        && !TextUtils.isEmpty(etCheckcode.getText().toString())) {
                    tvRegisterandlogin.setEnabled(true);
                    tvRegisterandlogin.setTextColor(canClick);
                } else {
                    tvRegisterandlogin.setEnabled(false);
                    tvRegisterandlogin.setTextColor(cantClick);
                }
            }
        });

        etEnterpsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etPhonenum.getText().toString())
                        && !TextUtils.isEmpty(etEnterpswagain.getText().toString())
                        && !TextUtils.isEmpty(etEnterpsw.getText().toString())
                        && !TextUtils.isEmpty(etCheckcode.getText().toString())) {
                    tvRegisterandlogin.setEnabled(true);
                    tvRegisterandlogin.setTextColor(canClick);
                } else {
                    tvRegisterandlogin.setEnabled(false);
                    tvRegisterandlogin.setTextColor(cantClick);
                }
            }
        });

        etCheckcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etPhonenum.getText().toString())
                        && !TextUtils.isEmpty(etEnterpswagain.getText().toString())
                        && !TextUtils.isEmpty(etEnterpsw.getText().toString())
                        && !TextUtils.isEmpty(etCheckcode.getText().toString())) {
                    tvRegisterandlogin.setEnabled(true);
                    tvRegisterandlogin.setTextColor(canClick);
                } else {
                    tvRegisterandlogin.setEnabled(false);
                    tvRegisterandlogin.setTextColor(cantClick);
                }

            }
        });

        etPhonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the phone field gates the get-code button; any non-empty text enables it,
                // and its length is not checked.
                if (!TextUtils.isEmpty(etPhonenum.getText().toString())) {
                    tvGetcheckcode.setEnabled(true);
                    tvGetcheckcode.setTextColor(canCheck);
                } else {
                    tvGetcheckcode.setEnabled(false);
                    tvGetcheckcode.setTextColor(cantCheck);
                }
                if (!TextUtils.isEmpty(etPhonenum.getText().toString())
                        && !TextUtils.isEmpty(etEnterpswagain.getText().toString())
                        && !TextUtils.isEmpty(etEnterpsw.getText().toString())
                        && !TextUtils.isEmpty(etCheckcode.getText().toString())) {
                    tvRegisterandlogin.setEnabled(true);
                    tvRegisterandlogin.setTextColor(canClick);
                } else {
                    tvRegisterandlogin.setEnabled(false);
                    tvRegisterandlogin.setTextColor(cantClick);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void releaseData() {
        // Stops the shared countdown so no further ticks write to tvGetcheckcode.
        timeCount.cancel();
    }

    @OnClick({R.id.back, R.id.rl_backtologin, R.id.tv_getcheckcode, R.id.tv_registerandlogin, R.id.iv_clause, R.id.tv_clause})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                /**
                 * 返回
                 */
                finish();
                break;
            case R.id.rl_backtologin:
                // Goes back to login by starting a new LoginAty and finishing this screen.
                startActivity(new Intent(RegisterAty.this, LoginAty.class));
                finish();
                break;
            case R.id.tv_getcheckcode:
                getCheckCode();
                break;
            case R.id.tv_registerandlogin:
                getRegistAndLogin();
                break;
        }
    }

    private void getRegistAndLogin() {
        // All fields are read and trimmed before the checks. The checks run in the order phone,
        // code, password, confirmation, then equality, and the first failure shows its toast and
        // stops.
        password = etEnterpsw.getText().toString().trim();
        code = etCheckcode.getText().toString().trim();
        phone = etPhonenum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
        } else if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
        } else if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
        } else if (TextUtils.isEmpty(etEnterpswagain.getText().toString().trim())) {
            showToast("密码不能为空");
        } else if (!password.equals(etEnterpswagain.getText().toString().trim())) {
            showToast("两次密码输入不一致");
        } else {
            if (registerclick) {
                registerclick = false;
                tvProgress.setText("注册中...");
                llProgress.setVisibility(View.VISIBLE);
                // The argument order is code, phone, password, matching appRegister's captcha,
                // username, password parameters.
                appRegister(code, phone,
                        password
                );
            } else {
                showToast("正在处理中...");
            }
        }

    }

    private void getCheckCode() {
        phone = etPhonenum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
        } else {
            // The countdown starts before the request so the button locks at once; a failed send
            // rewinds it in _onError.
            timeCount.start();
            appSendRegisterMsg(phone);
        }
    }


    /**
     * 请求发送短息验证码
     *
     * @param phone
     */
    private void appSendRegisterMsg(String phone) {
        String[] keys = new String[]{
                "phone",
        };
        Object[] values = new Object[]{
                phone,
        };
        // The phone goes into the request twice: as its own argument and inside the keyed map
        // built from keys and values.
        RetrofitUtil.newObserver(JeApi.Wrapper.sendRegMsgByImageCode2(phone, ServerUtil.getTreeMapObject(this, keys, values)), new NetReqObserver<HttpResult>() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (httpResult.getCode() == 200) {
                    showToast("发送短信成功");
                } else {
                    _onError(new Error(httpResult.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                // onFinish restores the clickable button and the retry label at once, and cancel
                // stops pending ticks that would otherwise overwrite them.
                timeCount.onFinish();
                timeCount.cancel();
                showToast(e.getMessage());

            }
        });

    }

    /**
     * 注册
     */
    private void appRegister(String captcha,String username, String password) {
        // The same three fields go both into the keyed map and into a JSON body sent as
        // application/json.
        String[] keys = new String[]{
                "username",
                "password",
                "captcha"
        };
        Object[] values = new Object[]{
                username,
                password,
                captcha
        };

        JSONObject requestData = new JSONObject();
        try {

            requestData.put("username", username);
            requestData.put("password", password);
            requestData.put("captcha", captcha);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), requestData.toString());
        RetrofitUtil.newObserver(JeApi.Wrapper.registerByEbuy2(ServerUtil.getTreeMapObject(this, keys, values), requestBody), new NetReqObserver<HttpResult<AppRegisterData>>() {
            @Override
            public void onSuccess(HttpResult<AppRegisterData> appRegisterDataHttpResult) {
                // The flag is restored before the code is checked, so a failed reply also allows
                // another submit.
                registerclick = true;
                if (appRegisterDataHttpResult.getCode() == 200) {
                    // The login text is set and then the progress layout is hidden straight away.
                    // Only the auto flag and the phone are saved, with no token, before the
                    // keyboard is hidden and the screen closes.
                    tvProgress.setText("登录中...");
                    showToast("注册成功,正在登录");
                    llProgress.setVisibility(View.INVISIBLE);
                    /**
                     * 此处回到主界面
                     */
                    PreferencesUtils.putBoolean(RegisterAty.this, PreferencesUtils.AUTO, true);
                    PreferencesUtils.putString(RegisterAty.this, PreferencesUtils.PHONE, phone);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(RegisterAty.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    finish();
                } else {
                    // Replies with any other code reuse _onError with the server message, which
                    // hides the progress layout and resets the flag.
                    _onError(new Error(appRegisterDataHttpResult.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                registerclick = true;
                llProgress.setVisibility(View.INVISIBLE);
                showToast(e.getMessage());

            }
        });
    }


    /**
     * Countdown that drives the get-code label. It toggles clickability, not the enabled state, so
     * the enabled state set by the phone watcher is left untouched.
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetcheckcode.setClickable(false);
            // Integer division drops the remainder, so 45 300 ms left shows "45 s".
            tvGetcheckcode.setText(millisUntilFinished / 1000 + " s");
        }

        @Override
        public void onFinish() {
            tvGetcheckcode.setClickable(true);
            tvGetcheckcode.setText("重新获取验证码");
        }
    }

}
