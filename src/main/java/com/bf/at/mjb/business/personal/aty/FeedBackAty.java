/*
 * Sends free-text feedback for a logged-in user. A submit tap checks that the text is not blank
 * and that the user is logged in. It then shows a wave spinner, disables submit and posts the text
 * as the "text" field. On success it closes the screen; on failure it hides the spinner again.
 */
package com.bf.at.mjb.business.personal.aty;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.at.R;
import com.bf.at.base.BaseAty;
import com.bf.at.business.market.api.Api;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.listener.HttpUpdateView;
import com.bf.at.waveLoading.Wave;

import java.util.HashMap;
import java.util.Map;

public class FeedBackAty extends BaseAty {

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_loading)
    TextView tvLoading;

    private Wave mWaveDrawable;

    /**
     * Submit text colours: the faded one is used when no user is logged in, white otherwise.
     */
    private int cantClick = Color.parseColor("#F3AFA9");
    private int canClick = Color.parseColor("#ffffff");

    @Override
    protected int getLayoutId() {
        return R.layout.aty_feeback;
    }

    @Override
    protected void initView() {

    }

    /**
     * showLoading and hideLoading work as a pair. Submit stays disabled from the start of a
     * request until a callback runs, so a second tap cannot send the same feedback twice.
     */
    private void showLoading() {
        tvLoading.setVisibility(View.VISIBLE);
        mWaveDrawable.start();
        tvSubmit.setEnabled(false);
    }

    private void hideLoading() {
        mWaveDrawable.stop();
        tvLoading.setVisibility(View.INVISIBLE);
        tvSubmit.setEnabled(true);
    }

    @Override
    protected void initData() {
        // The spinner must exist before any tap, because showLoading starts it. The 80 by 80
        // bounds are required for it to draw as a compound drawable.
        mWaveDrawable = new Wave();
        mWaveDrawable.setBounds(0, 0, 80, 80);
        mWaveDrawable.setColor(getResources().getColor(R.color.divider_color));
        tvLoading.setCompoundDrawables(mWaveDrawable, null, null, null);

        if (!PreferencesUtils.isAuto(this)) {
            tvSubmit.setTextColor(cantClick);
        } else {
            tvSubmit.setTextColor(canClick);
        }

    }

    @OnClick({R.id.tv_submit})
    public void onClick() {
        // Only spaces are removed before the emptiness check. Text made only of spaces counts as
        // empty, but text made of tabs or newlines does not.
        if (etContent.getText().toString().replace(" ", "").equals("")) {
            showToast("请输入反馈内容");
        } else {
            if (!PreferencesUtils.isAuto(this)) {
                showToast("请先登录");
            } else {
                showLoading();
                Map<String, String> map = new HashMap<>();
                map.put("text", etContent.getText().toString());
                Api.post("https://feedback.example/app/qt/addOpinion", FeedBackAty.this, map, new HttpUpdateView() {
                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        showToast("反馈成功");
                        finish();
                    }

                    @Override
                    public void onProcess(long total, long current) {

                    }

                    @Override
                    public void onFail(String error, int errCode) {
                        // A failure shows no message; it only re-enables submit so the user can
                        // try again.
                        hideLoading();
                    }
                });
            }
        }
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
