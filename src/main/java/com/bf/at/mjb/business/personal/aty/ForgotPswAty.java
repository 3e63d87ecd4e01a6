/*
 * Resets a forgotten password by phone number: the user requests an SMS code, then sends the
 * phone, the new password and the code. Four text watchers keep the two buttons in step with the
 * fields. The code button is enabled once a phone is typed, and confirm once all four fields are
 * filled. A 60-second countdown locks the code button after each request, and the registerclick
 * flag keeps reset requests from overlapping. The back tap, the system back key and a successful
 * reset each open the login screen and close this one.
 */
package com.bf.at.mjb.business.personal.aty;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.at.R;
import com.bf.at.base.BaseAty;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.ServerUtil;

public class ForgotPswAty extends BaseAty {

    @BindView(R.id.et_phonenum)
    EditText etPhonenum;
    @BindView(R.id.et_checkcode)
    EditText etCheckcode;
    @BindView(R.id.tv_getcheckcode)
    TextView tvGetcheckcode;
    @BindView(R.id.et_resetpsw)
    EditText etResetpsw;
    @BindView(R.id.et_resetpswagain)
    EditText etResetpswagain;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * These hold the last values read from the fields. All three are refreshed on a confirm tap,
     * and phone is also refreshed on a code request.
     */
    String phone = null;
    String password = null;
    String code = null;
    /**
     * Countdown that locks the code button. It is built in initView and cancelled in releaseData.
     */
    private TimeCount timeCount;
    private boolean registerclick = true;
    //确认按钮文字颜色
    private int cantClick = Color.parseColor("#F3AFA9");
    private int canClick = Color.parseColor("#ffffff");
    //验证码颜色
    private int cantCheck = Color.parseColor("#999999");
    private int canCheck = Color.parseColor("#E93D21");

    @Override
    protected int getLayoutId() {
        return R.layout.aty_forgotpsw;
    }

    @Override
    protected void initView() {
        // 60000 ms in total with a tick every 1000 ms, so the button label counts down in whole
        // seconds.
        timeCount = new TimeCount(60 * 1000, 1000);
        // Both buttons start disabled because every field is empty until a watcher runs.
        tvGetcheckcode.setEnabled(false);
        tvConfirm.setEnabled(false);
        // All four watchers run the same check on every edit. Whichever field changes, both
        // buttons then reflect the current content of all four fields.
        etCheckcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button depends only on the phone field being non-empty.
                if (!TextUtils.isEmpty(etPhonenum.getText().toString())) {
                    //设置获取验证码可以点击
                    tvGetcheckcode.setEnabled(true);
                    tvGetcheckcode.setTextColor(canCheck);

                } else {
                    tvGetcheckcode.setEnabled(false);
                    tvGetcheckcode.setTextColor(cantCheck);
                }
                // Confirm needs all four fields to be non-empty. Whether the two passwords match
                // is checked only on tap, in getForgot.
                if (!TextUtils.isEmpty(etCheckcode.getText().toString()) && !TextUtils.isEmpty(etPhonenum.getText().toString()) &&
                        !TextUtils.isEmpty(etResetpsw.getText().toString()) && !TextUtils.isEmpty(etResetpswagain.getText().toString())) {
                    tvConfirm.setEnabled(true);
                    tvConfirm.setTextColor(canClick);
                } else {
                    tvConfirm.setEnabled(false);
                    tvConfirm.setTextColor(cantClick);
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
                if (!TextUtils.isEmpty(etPhonenum.getText().toString())) {
                    //设置获取验证码可以点击
                    tvGetcheckcode.setEnabled(true);
                    tvGetcheckcode.setTextColor(canCheck);
                } else {
                    tvGetcheckcode.setEnabled(false);
                    tvGetcheckcode.setTextColor(cantCheck);
                }
                if (!TextUtils.isEmpty(etCheckcode.getText().toString()) && !TextUtils.isEmpty(etPhonenum.getText().toString()) &&
                        !TextUtils.isEmpty(etResetpsw.getText().toString()) && !TextUtils.isEmpty(etResetpswagain.getText().toString())) {
                    tvConfirm.setEnabled(true);
                    tvConfirm.setTextColor(canClick);
                } else {
                    tvConfirm.setEnabled(false);
                    tvConfirm.setTextColor(cantClick);
                }
            }
        });
        etResetpsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etPhonenum.getText().toString())) {
                    //设置获取验证码可以点击
                    tvGetcheckcode.setEnabled(true);
                    tvGetcheckcode.setTextColor(canCheck);
                } else {
                    tvGetcheckcode.setEnabled(false);
                    tvGetcheckcode.setTextColor(cantCheck);
                }
                if (!TextUtils.isEmpty(etCheckcode.getText().toString()) && !TextUtils.isEmpty(etPhonenum.getText().toString()) &&
                        !TextUtils.isEmpty(etResetpsw.getText().toString()) && !TextUtils.isEmpty(etResetpswagain.getText().toString())) {
                    tvConfirm.setEnabled(true);
                    tvConfirm.setTextColor(canClick);
                } else {
                    tvConfirm.setEnabled(false);
                    tvConfirm.setTextColor(cantClick);
                }
            }
        });
        // Same check as the other three watchers, so editing the repeat field also updates both
        // buttons.
        etResetpswagain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etPhonenum.getText().toString())) {
                    //设置获取验证码可以点击
                    tvGetcheckcode.setEnabled(true);
                    tvGetcheckcode.setTextColor(canCheck);
                } else {
                    tvGetcheckcode.setEnabled(false);
                    tvGetcheckcode.setTextColor(cantCheck);
                }
                if (!TextUtils.isEmpty(etCheckcode.getText().toString()) && !TextUtils.isEmpty(etPhonenum.getText().toString()) &&
                        !TextUtils.isEmpty(etResetpsw.getText().toString()) && !TextUtils.isEmpty(etResetpswagain.getText().toString())) {
                    tvConfirm.setEnabled(true);
                    tvConfirm.setTextColor(canClick);
                } else {
                    tvConfirm.setEnabled(false);
                    tvConfirm.setTextColor(cantClick);
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void releaseData() {
        // Cancels the countdown so no tick writes to the code button after the screen is released.
        timeCount.cancel();
    }

    //忘记密码
    private void getForgot() {
        // The values are trimmed, so a field holding only whitespace counts as empty below.
        phone = etPhonenum.getText().toString().trim();
        password = etResetpsw.getText().toString().trim();
        code = etCheckcode.getText().toString().trim();
        // The checks run in order and stop at the first failure: phone, code, password, repeat,
        // then match. The repeat is trimmed too, so "abc " and "abc" are treated as equal.
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
        } else if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
        } else if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
        } else if (TextUtils.isEmpty(etResetpswagain.getText().toString().trim())) {
            showToast("密码不能为空");
        } else if (!password.equals(etResetpswagain.getText().toString().trim())) {
            showToast("两次密码输入不一致");
        } else {
            // registerclick blocks a second reset request while one is in flight. It is set back
            // to true when the answer or an error comes.
            if (registerclick) {
                registerclick = false;
                appForgetPwd(phone, password, code);
            } else {
                showToast("正在处理中...");
            }
        }
    }

    @OnClick({R.id.tv_getcheckcode, R.id.tv_confirm, R.id.back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getcheckcode://获取验证码
                getCheckCode();
                break;
            case R.id.tv_confirm://确认
                getForgot();
                break;
            case R.id.back:
                // Back opens a new login screen rather than only closing, the same as
                // onBackPressed.
                Intent intents = new Intent(ForgotPswAty.this, LoginAty.class);
                startActivity(intents);
                finish();
                break;
        }
    }

    //获取验证码
    private void getCheckCode() {
        phone = etPhonenum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
        } else {
            // The countdown starts as soon as the request is sent, whatever the result turns out
            // to be.
            timeCount.start();
            appSendForgetMsg(phone);
        }
    }

    /**
     * 忘记密码
     */
    private void appForgetPwd(String phone, String password, String code) {
        // keys and vs are parallel arrays: each value goes with the key at the same index when
        // both are passed to ServerUtil.getTreeMapObject.
        String[] keys = {"phone", "password", "code"};
        Object[] vs = {phone, password, code};
        RetrofitUtil.newObserver(JeApi.Wrapper.appForgetPwd(ServerUtil.getTreeMapObject(this, keys, vs)), new NetReqObserver<HttpResult>() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                // The flag is reset before the result code is checked, so after either outcome the
                // user can try again.
                registerclick = true;
                // Only code 200 counts as success. Any other code becomes an Error carrying the
                // server message and goes through _onError, so the user sees that message.
                if (httpResult.getCode() == 200) {
                    showToast("修改密码成功");
                    startActivity(new Intent(ForgotPswAty.this, LoginAty.class));
                    finish();
                } else {
                    _onError(new Error(httpResult.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                // The parent handling runs first; then the flag is reset and the error message is
                // shown.
                super._onError(e);
                registerclick = true;
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 发送短信
     */
    private void appSendForgetMsg(String phone) {
        String[] keys = {"phone"};
        Object[] vs = {phone};
        RetrofitUtil.newObserver(JeApi.Wrapper.appSendForgetMsg(ServerUtil.getTreeMapObject(this, keys, vs)), new NetReqObserver<HttpResult>() {
            @Override
            public void onSuccess(HttpResult httpResult) {

                // Same 200 test as the reset request; any other code shows the server message
                // through _onError. The countdown keeps running in both cases.
                if (httpResult.getCode() == 200) {
                    showToast("发送短信成功");
                } else {
                    _onError(new Error(httpResult.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                showToast(e.getMessage());
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The system back key behaves the same as the back tap.
        Intent intent = new Intent(ForgotPswAty.this, LoginAty.class);
        startActivity(intent);
        finish();
    }

    /**
     * While it ticks, the code button cannot be clicked and shows the seconds left. When it ends,
     * the button becomes clickable again with a retry label.
     */
    private class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }//millisInFuture 倒数的时间   countDownInterval 表示间隔的时间

        @Override
        public void onTick(long millisUntilFinished) {//用于显示时间
            tvGetcheckcode.setClickable(false);
            // Integer division drops the leftover milliseconds; for example, 42700 ms left shows
            // "42 s".
            tvGetcheckcode.setText(millisUntilFinished / 1000 + " s");
        }

        @Override
        public void onFinish() {//finish是调用此方法
            // Clickable is a separate flag from the enabled state that the watchers set. A watcher
            // enabling the button during the countdown does not make it clickable again.
            tvGetcheckcode.setClickable(true);
            tvGetcheckcode.setText("重新获取验证码");
        }
    }
}
