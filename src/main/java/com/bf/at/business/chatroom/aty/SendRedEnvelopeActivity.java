/*
 * Lets the user compose a red packet from a message, a coin value and a packet count. Input
 * filters keep the value between 0 and 10000 and the count between 0 and 100. Two text watchers
 * keep the send button enabled only while both fields hold nonzero numbers, and they mirror the
 * value into tv_jifen. Tapping send disables the button and posts the request; success returns the
 * new packet id and message to the caller with RESULT_OK, while failure re-enables the button and
 * shows a toast.
 */
package com.bf.at.business.chatroom.aty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bf.at.R;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.bean.RedpaperSendData;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.ServerUtil;

import rx.Subscription;

public class SendRedEnvelopeActivity extends Activity{

    @BindView(R.id.et_liuyan)
    EditText et_liuyan;
    @BindView(R.id.et_jifen)
    EditText et_jifen;
    @BindView(R.id.et_geshu)
    EditText et_geshu;
    @BindView(R.id.iv_pingshouqi)
    ImageView iv_pingshouqi;
    @BindView(R.id.tv_sendhongbao)
    TextView tv_sendhongbao;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.tv_tishi)
    TextView tv_tishi;

    private Subscription subscriptionSend = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_redenvelope);
        ButterKnife.bind(this);
        initListener();
    }
    private void initListener(){
        // The button starts disabled because both fields start empty, and only the watchers below
        // turn it on.
        tv_sendhongbao.setEnabled(false);
        // Each filter refuses any edit that would leave text outside its range, which keeps the
        // fields parseable for the watchers; for example, typing a fifth zero after 10000 is
        // refused.
        et_jifen.setFilters(new InputFilter[]{new InputFilterMinMax(0,10_000)});
        et_geshu.setFilters(new InputFilter[]{new InputFilterMinMax(0,100)});
        et_geshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields must be non-empty and nonzero; for example, count 5 with value 0
                // keeps the button disabled with its plain background. The same check runs in the
                // other watcher, so editing either field updates the button.
                if( !TextUtils.isEmpty(et_geshu.getText().toString()) && Integer.valueOf(et_geshu.getText().toString()) != 0 && !TextUtils.isEmpty(et_jifen.getText().toString()) && Integer.valueOf(et_jifen.getText().toString()) != 0){
                    tv_sendhongbao.setEnabled(true);
                    tv_sendhongbao.setBackgroundResource(R.drawable.kuang_hongbao_click);
                }else{
                    tv_sendhongbao.setEnabled(false);
                    tv_sendhongbao.setBackgroundResource(R.drawable.kuang_hongbao);
                }
            }
        });
        et_jifen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // tv_jifen mirrors the typed value and shows 0 when the field is empty or zero.
                if(!TextUtils.isEmpty(et_jifen.getText().toString()) && Integer.valueOf(et_jifen.getText().toString()) != 0){
                    tv_jifen.setText(et_jifen.getText().toString());
                }else {
                    tv_jifen.setText("0");
                }
                if(!TextUtils.isEmpty(et_geshu.getText().toString()) && Integer.valueOf(et_geshu.getText().toString()) != 0 && !TextUtils.isEmpty(et_jifen.getText().toString()) && Integer.valueOf(et_jifen.getText().toString()) != 0 ){
                    tv_sendhongbao.setEnabled(true);
                    tv_sendhongbao.setBackgroundResource(R.drawable.kuang_hongbao_click);
                }else{
                    tv_sendhongbao.setEnabled(false);
                    tv_sendhongbao.setBackgroundResource(R.drawable.kuang_hongbao);
                }
            }
        });
    }

    /**
     * 限制输入的数值在最小值和最大值之间
     */
    public class InputFilterMinMax implements InputFilter
    {
        /**
         * min and max may be given in either order, because isInRange accepts any value between
         * the two bounds, inclusive.
         */
        private int min;
        private int max;

        public InputFilterMinMax(int min, int max)
        {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max)
        {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend)
        {
            try
            {
                // Builds the text as it would look after the edit by splicing the new source range
                // into dest between dstart and dend; for example, dest 99 with 9 typed at the end
                // gives 999. Returning null accepts the edit unchanged.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length()).toString();
                int input = Integer.parseInt(result);
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {   }
            // Returning an empty string drops the inserted text. An edit that leaves the field
            // empty fails parsing and lands here too, but a deletion inserts nothing, so clearing
            // the field still works.
            return "";
        }

        private boolean isInRange(int a, int b, int c)
        {
            return (b > a) ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    private void getRedpaperSend(){
        if(subscriptionSend != null){
            subscriptionSend.unsubscribe();
        }
        // An empty message falls back to a default greeting. A non-empty one is trimmed, so
        // whitespace-only input is sent as an empty title.
        String liuyan;
        if(!TextUtils.isEmpty(et_liuyan.getText().toString())){
            liuyan = et_liuyan.getText().toString().trim();
        }else{
            liuyan = "金币来了，还不快抢";
        }
        // Count and value are sent as trimmed strings under the keys amount and value. liuyan is
        // captured by the callback, so the same text is handed back to the caller.
        subscriptionSend = RetrofitUtil.newObserver(JeApi.Wrapper.getRedpaperSend(ServerUtil.getTreeMapObject(this,new String[]{"title","amount","value"},new Object[]{liuyan,et_geshu.getText().toString().trim(),et_jifen.getText().toString().trim()})),new NetReqObserver<HttpResult<RedpaperSendData>>(){
            @Override
            public void onSuccess(HttpResult<RedpaperSendData> redpaperSendDataHttpResult) {
                if(redpaperSendDataHttpResult.getCode() == 200){
                    Toast.makeText(SendRedEnvelopeActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // The caller receives the new packet id as "id" and the message as "liuyan" in
                    // the result intent.
                    intent.putExtra("id",redpaperSendDataHttpResult.getData().getId());
                    intent.putExtra("liuyan",liuyan);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    _onError(new Error(redpaperSendDataHttpResult.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                // Re-enabling the button undoes the disable done in click(), so the user can retry
                // after a server error code or a network failure.
                tv_sendhongbao.setEnabled(true);
                tv_sendhongbao.setBackgroundResource(R.drawable.kuang_hongbao_click);
                Toast.makeText(SendRedEnvelopeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.tv_close,R.id.tv_sendhongbao})
    public void click(View view) {
        switch (view.getId()){
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_sendhongbao:
                // Disabling the button before the request stops a second tap from sending a
                // duplicate packet while the first is in flight.
                tv_sendhongbao.setEnabled(false);
                tv_sendhongbao.setBackgroundResource(R.drawable.kuang_hongbao);
                getRedpaperSend();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending send so that its callbacks, which finish the activity or change the
        // button, do not run after destruction.
        if(subscriptionSend != null){
            subscriptionSend.unsubscribe();
        }
    }
}
