/*
 * Hosts the bottom-bar screen. Three fragments share one container and are kept in a SparseArray
 * keyed by their tab ids, and only one is visible at a time. initView restores or creates the
 * fragments, shows the home one and wires tab selection to fragSwitch, which hides the showing
 * fragment and shows the chosen one. index holds the requested tab and currentTabIndex the showing
 * one. Selecting the buy tab also posts a refresh event on EventBus before the switch, and
 * initView starts the quote service.
 */
package com.bf.at.mjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bf.at.R;
import com.bf.at.business.market.service.QueryQutoteAndGetTodayKLineService;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.frag.MarketDataFrag2;
import com.bf.at.mjb.business.home.frag.HomeFrag;
import com.bf.at.mjb.business.personal.frag.MineFrag;
import com.roughike.bottombar.BottomBar;

import org.greenrobot.eventbus.EventBus;

public class MJMainActivity extends AppCompatActivity {
    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    /**
     * Both trackers start at the home tab id, matching the home fragment shown in initView, so the
     * first switch hides the right fragment.
     */
    private int index = R.id.index;
    private int currentTabIndex = R.id.index;
    private SparseArray<Fragment> mSparseArray;
    MineFrag mMineFrag;
    HomeFrag homeFrag;
    MarketDataFrag2 marketFrag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mj_main);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        mSparseArray = new SparseArray<>();
        // A recreated activity gets its three fragments back from the fragment manager.
        homeFrag = (HomeFrag) getSupportFragmentManager().findFragmentByTag("index");
        marketFrag = (MarketDataFrag2) getSupportFragmentManager().findFragmentByTag("buy");
        mMineFrag = (MineFrag) getSupportFragmentManager().findFragmentByTag("mine");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only homeFrag is checked: in this code the three fragments are added together in one
        // transaction, so a missing home tag means none were added.
        if (homeFrag == null) {
            marketFrag = MarketDataFrag2.newInstance();
            mMineFrag = new MineFrag();
            homeFrag = new HomeFrag();
            transaction.add(R.id.fragment_container, homeFrag, "index")
                    .add(R.id.fragment_container, marketFrag, "buy")
                    .add(R.id.fragment_container, mMineFrag, "mine");
        }
        mSparseArray.put(R.id.index, homeFrag);
        mSparseArray.put(R.id.buy, marketFrag);
        mSparseArray.put(R.id.mine, mMineFrag);
        // Runs on both the fresh and the restored path, so after recreation the home tab is shown
        // again, matching currentTabIndex, which starts at home.
        transaction
                .hide(mMineFrag)
                .hide(marketFrag)
                .show(homeFrag)
                .commit();
        // Tab ids are the same R.id values used as SparseArray keys, so fragSwitch can look up
        // index directly.
        mBottomBar.setOnTabSelectListener(tabId -> {
            index = tabId;
            if (index==R.id.buy){
                EventBus.getDefault().post(new VVEvents.RefreshHangQing());
            }
            fragSwitch();
        });
        // Started on every onCreate, including recreation.
        startService(new Intent(this, QueryQutoteAndGetTodayKLineService.class));
    }

    private void fragSwitch() {
        // If index has no entry in mSparseArray, isAdded on the null entry throws. The catch
        // prints the trace before the commit and before currentTabIndex changes, so the visible
        // fragment stays.
        try {
            // Example: on home with buy selected, homeFrag is hidden and marketFrag is shown, and
            // currentTabIndex becomes buy. Selecting the showing tab again skips the transaction.
            if (currentTabIndex != index) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(mSparseArray.get(currentTabIndex));
                // Fragments are normally added in initView, so this add only covers one that is
                // not attached.
                if (!mSparseArray.get(index).isAdded()) {
                    transaction.add(R.id.fragment_container, mSparseArray.get(index));
                }
                // commitAllowingStateLoss lets a switch go through even after state was saved;
                // that switch is then not part of the saved state.
                transaction.show(mSparseArray.get(index)).commitAllowingStateLoss();
            }
            currentTabIndex = index;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
