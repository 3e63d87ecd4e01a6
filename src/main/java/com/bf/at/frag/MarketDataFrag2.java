/*
 * Shows one quote line for the key DINIW and derives display fields for every quote in each
 * QueryQuoteMap received on the main thread from the default EventBus. getQuote keeps the previous
 * and current results in the static fields MainApplication.preResult and
 * MainApplication.newResult, computes the change, change rate and two color strings for each
 * entry, and writes them back into the entries of newResult. Processing runs only when both the
 * current and previous results hold data, and only then is a VVEvents.RefreshQuote event posted.
 * Bus registration starts when the view is created and ends in onDestroy.
 */
package com.bf.at.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.adapter.HangQingDetailRVAdapter;
import com.bf.at.business.market.bean.QueryQuoteMap;
import com.bf.at.business.market.util.VVEvents;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class MarketDataFrag2 extends Fragment {
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.pb)
    LinearLayout pb;
    private LinearLayoutManager mManager;
    private HangQingDetailRVAdapter hangQingDetailRVAdapter;
    private DecimalFormat fnum;
    private DecimalFormat fnum1;
    private Subscription subscriptionRefreshHangQing = null;


    public static MarketDataFrag2 newInstance() {
        MarketDataFrag2 fragment = new MarketDataFrag2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.item_quote, container, false);
        ButterKnife.bind(this, contentView);
        // Guarded because onCreateView may run again for the same instance while registration
        // lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return contentView;
    }

    private void initView() {
        // Percent pattern: DecimalFormat multiplies by 100 and keeps up to two decimals, so
        // 0.005263 formats as 0.53%.
        fnum = new DecimalFormat("###.##%");
        // Plain number with up to two decimals and no grouping, so 0.5 stays 0.5 and 1.234 becomes
        // 1.23.
        fnum1 = new DecimalFormat("####.##");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQuote(QueryQuoteMap result) {
        // The old current result becomes the previous one before the new event replaces it; when
        // newResult is null, preResult keeps its older value.
        if (MainApplication.newResult != null) {
            MainApplication.preResult = MainApplication.newResult;
        }
        // Stored even when null or empty, so an empty event makes the next event's previous result
        // empty and that next event is skipped as well.
        MainApplication.newResult = result;
        if (MainApplication.newResult != null && MainApplication.newResult.getData() != null && MainApplication
                .newResult.getData().size() > 0) {
            // The first event after startup has no previous result, so it is only stored: nothing
            // is computed, shown or posted until a second non-empty event arrives.
            if (MainApplication.preResult != null && MainApplication.preResult.getData() != null && MainApplication
                    .preResult.getData().size() > 0) {
                // Collects one map of string fields per quote key, in the React Native bridge
                // WritableMap form.
                WritableMap KeyMap = new WritableNativeMap();
                for (String key : MainApplication.newResult.getData().keySet()) {
                    WritableMap ContentMap = new WritableNativeMap();
                    // Change against yQuote: with quote 95.5 and yQuote 95.0 this gives 0.5; a
                    // fall keeps the minus sign from the format, as -0.5.
                    String priceSpace = fnum1.format(MainApplication.newResult.getData().get(key)
                            .getQuote() - MainApplication.newResult.getData().get(key).getyQuote());
                    // Change divided by yQuote: 0.5 / 95.0 = 0.005263, formatted as 0.53%.
                    String priceSpaceRate = fnum.format((MainApplication.newResult.getData().get(key)
                            .getQuote() - MainApplication.newResult.getData().get(key).getyQuote()) / MainApplication
                            .newResult.getData().get(key).getyQuote());
                    // priceColor compares quote with yQuote: the first value means below, the
                    // second above, the third equal. changePriceColor compares with the previous
                    // event's quote for the same key in the same way, with the first value for a
                    // rise, and a key that the previous event did not carry counts as equal.
                    String priceColor = MainApplication.newResult.getData().get(key).getQuote() < MainApplication
                            .newResult.getData().get(key).getyQuote() ? "#2eba80" : (MainApplication.newResult.getData
                            ().get(key).getQuote() > MainApplication.newResult.getData().get(key).getyQuote() ?
                            "#ff4e56" : "#333333");
                    String changePriceColor = MainApplication.preResult.getData().get(key) == null ? "#ffffff" :
                            MainApplication.newResult.getData().get(key).getQuote() > MainApplication
                            .preResult.getData().get(key).getQuote() ? "#ffb8bb" : (MainApplication.newResult.getData
                            ().get(key).getQuote() < MainApplication.preResult.getData().get(key).getQuote() ?
                            "#abe3cc" : "#ffffff");
                    // Writes the derived strings into the entry object itself, so they stay on the
                    // shared MainApplication.newResult and become part of preResult on the next
                    // event.
                    MainApplication.newResult.getData().get(key).setPriceSpace(priceSpace);
                    MainApplication.newResult.getData().get(key).setPriceSpaceRate(priceSpaceRate);
                    MainApplication.newResult.getData().get(key).setPriceColor(priceColor);
                    MainApplication.newResult.getData().get(key).setChangePriceColor(changePriceColor);
                    // Numeric fields are converted with String.valueOf, so every value in
                    // ContentMap is a string.
                    ContentMap.putString("createDate", MainApplication.newResult.getData().get(key).getCreateDate());
                    ContentMap.putString("high", String.valueOf(MainApplication.newResult.getData().get(key).getHigh
                            ()));
                    ContentMap.putString("low", String.valueOf(MainApplication.newResult.getData().get(key).getLow()));
                    ContentMap.putString("newDate", MainApplication.newResult.getData().get(key).getNewDate());
                    ContentMap.putString("open", String.valueOf(MainApplication.newResult.getData().get(key).getOpen
                            ()));
                    ContentMap.putString("preClose", String.valueOf(MainApplication.newResult.getData().get(key)
                            .getPreClose()));
                    ContentMap.putString("quote", String.valueOf(MainApplication.newResult.getData().get(key)
                            .getQuote()));
                    ContentMap.putString("yQuote", String.valueOf(MainApplication.newResult.getData().get(key)
                            .getyQuote()));
                    ContentMap.putString("contract", MainApplication.newResult.getData().get(key).getContract());
                    ContentMap.putString("closeDate", MainApplication.newResult.getData().get(key).getCloseDate());
                    ContentMap.putString("openDate", MainApplication.newResult.getData().get(key).getOpenDate());
                    ContentMap.putString("org", MainApplication.newResult.getData().get(key).getOrg());
                    ContentMap.putString("productName", MainApplication.newResult.getData().get(key).getProductName());
                    ContentMap.putString("priceSpace", MainApplication.newResult.getData().get(key).getPriceSpace());
                    ContentMap.putString("priceSpaceRate", MainApplication.newResult.getData().get(key)
                            .getPriceSpaceRate());
                    ContentMap.putString("priceColor", MainApplication.newResult.getData().get(key).getPriceColor());
                    ContentMap.putString("changePriceColor", MainApplication.newResult.getData().get(key)
                            .getChangePriceColor());

                    KeyMap.putMap(key, ContentMap);
                    // Only DINIW updates the four text views; other keys are processed but not
                    // displayed here.
                    if (key.equals("DINIW")) {
                        tv1.setText("美元指数");
                        tv2.setText("" + MainApplication.newResult.getData().get("DINIW").getQuote());
                        // The plus sign is added only for a rise; for a fall the formatted strings
                        // already start with a minus, and for no change no sign is added. With
                        // 95.5 over 95.0 the views show +0.5 and +0.53%.
                        String sign = MainApplication.newResult.getData().get("DINIW").getQuote() > MainApplication
                                .newResult.getData().get("DINIW").getyQuote() ? "+" : "";
                        tv3.setText(sign + MainApplication.newResult.getData().get("DINIW").getPriceSpace());
                        tv4.setText(sign + MainApplication.newResult.getData().get("DINIW").getPriceSpaceRate());
                    }

                }
                // Posted once per processed event, after all entries carry their derived fields.
                VVEvents.RefreshQuote refreshQuote = new VVEvents.RefreshQuote();
                EventBus.getDefault().post(refreshQuote);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreateView so the fragment receives no further quote
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
