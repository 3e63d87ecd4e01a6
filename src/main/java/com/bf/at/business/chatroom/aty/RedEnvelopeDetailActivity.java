/*
 * Shows the details of one red packet whose id arrives as the "redpaperId" intent extra. onCreate
 * binds the views and attaches an adapter to the list. Every onResume fetches the packet info
 * again through the shared Retrofit/Rx helpers, and the success callback fills in the header, the
 * current user's result, a claim summary and the claim log list. The single Subscription field
 * holds the only request in flight: a new fetch cancels the previous one, and onDestroy cancels
 * whatever is left.
 */
package com.bf.at.business.chatroom.aty;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bf.at.R;
import com.bf.at.business.chatroom.adapter.RedPicketAdapter;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.bean.RedpaperInfoData;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.ServerUtil;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscription;

public class RedEnvelopeDetailActivity extends Activity{
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_memeda)
    TextView tv_memeda;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;

    private String redpaperId;
    private Subscription subscriptionInfo = null;
    private RedPicketAdapter redpickadapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_redenvelopedetail);
        ButterKnife.bind(this);
        // If the extra is missing, redpaperId is null, and that null is still passed to the
        // request helper as the parameter value.
        redpaperId = getIntent().getStringExtra("redpaperId");
        redpickadapter = new RedPicketAdapter(this);
        listview.setAdapter(redpickadapter);

    }
    private void getRedpaperInfo(){
        // Cancelling the earlier request keeps an older response from arriving after a newer one
        // and overwriting the views.
        if(subscriptionInfo != null){
            subscriptionInfo.unsubscribe();
        }
        subscriptionInfo = RetrofitUtil.newObserver(JeApi.Wrapper.getRedpaperInfo(ServerUtil.getTreeMapObject(this,new String[]{"redpaperId"},new Object[]{redpaperId})),new NetReqObserver<HttpResult<RedpaperInfoData>>(){
            @Override
            public void onSuccess(HttpResult<RedpaperInfoData> redpaperInfoDataHttpResult) {
                // Only code 200 counts as success; any other code becomes an Error carrying the
                // server message and is shown through the same toast path as network failures.
                if(redpaperInfoDataHttpResult.getCode() == 200){
                    tv_name.setText(redpaperInfoDataHttpResult.getData().getUsername()+"的红包");
                    tv_content.setText(redpaperInfoDataHttpResult.getData().getTitle());
                    if(!TextUtils.isEmpty(redpaperInfoDataHttpResult.getData().getHeadImgUrl())){
                        // An empty or null avatar URL falls back to the bundled default photo.
                        Picasso.with(RedEnvelopeDetailActivity.this)
                                .load(redpaperInfoDataHttpResult.getData().getHeadImgUrl())
                                .config(Bitmap.Config.RGB_565)//降低内存占用
                                .into(iv_avatar);
                    }else{
                        Picasso.with(RedEnvelopeDetailActivity.this)
                                .load(R.mipmap.default_photo)
                                .config(Bitmap.Config.RGB_565)//降低内存占用
                                .into(iv_avatar);
                    }

                    // There are three outcomes. If the user claimed a nonzero value, ll shows it
                    // in tv_jifen; if the user claimed zero, tv_memeda replaces ll; if the user
                    // did not claim, both are hidden.
                    if(redpaperInfoDataHttpResult.getData().isCurrentUserGet()){
                        if(redpaperInfoDataHttpResult.getData().getCurrentUserValue() == 0){
                            ll.setVisibility(View.GONE);
                            tv_memeda.setVisibility(View.VISIBLE);
                        }else {
                            tv_jifen.setText(redpaperInfoDataHttpResult.getData().getCurrentUserValue() + "");
                            ll.setVisibility(View.VISIBLE);
                            tv_memeda.setVisibility(View.GONE);
                        }
                    }else{
                        tv_memeda.setVisibility(View.GONE);
                        ll.setVisibility(View.GONE);
                    }
                    // Status 1 shows claimed over total for both count and coins; for example,
                    // amount 10 with surplusAmount 3 gives 已领取7/10个. Status 2 shows the total
                    // count and how long it took to run out. Any other status leaves tv_time
                    // unchanged.
                    if(redpaperInfoDataHttpResult.getData().getStatus() == 1){
                        tv_time.setText("已领取"+(redpaperInfoDataHttpResult.getData().getAmount()-redpaperInfoDataHttpResult.getData().getSurplusAmount())+"/"+redpaperInfoDataHttpResult.getData().getAmount()+"个，共"+(redpaperInfoDataHttpResult.getData().getValue()-redpaperInfoDataHttpResult.getData().getSurplusValue())+"/"+redpaperInfoDataHttpResult.getData().getValue()+"金币");
                    }else if(redpaperInfoDataHttpResult.getData().getStatus() == 2){
                        tv_time.setText(redpaperInfoDataHttpResult.getData().getAmount()+"个红包，"+redpaperInfoDataHttpResult.getData().getDurationTime()+"被抢光");
                    }
                    redpickadapter.setDataList(redpaperInfoDataHttpResult.getData().getRedpaperLogs());

                }else{
                    _onError(new Error(redpaperInfoDataHttpResult.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                Toast.makeText(RedEnvelopeDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the packet each time the screen returns to
        // the foreground, for example after another activity closes.
        getRedpaperInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.back})
    public void click() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending request so that its callbacks do not update views of a destroyed
        // activity.
        if(subscriptionInfo != null){
            subscriptionInfo.unsubscribe();
        }
    }

}
