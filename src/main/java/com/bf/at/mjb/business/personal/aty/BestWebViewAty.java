/*
 * Hosts one web fragment in the container view, hands it the "url" extra under the key "url_key",
 * and forwards activity results and key presses to it. Closing always reports result code 2 to the
 * caller.
 */
package com.bf.at.mjb.business.personal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.bf.at.R;
import com.bf.at.base.BaseAty;
import com.bf.at.mjb.business.personal.widget.pulldownwebview.AgentWebFragment;
import com.bf.at.mjb.business.personal.widget.pulldownwebview.BounceWebFragment;

public class BestWebViewAty extends BaseAty {

    private FragmentManager mFragmentManager;
    private AgentWebFragment mAgentWebFragment;
    /**
     * Result code set on every finish, so the calling screen receives it in its onActivityResult.
     */
    private static final int TAG_RefreshBalance = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_bestwebview;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("url");
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Bundle mBundle = new Bundle();
        // The same fragment is also kept in mAgentWebFragment so that results and key events can
        // be passed on to it.
        ft.add(R.id.fl_container, mAgentWebFragment = BounceWebFragment.getInstance(mBundle), BounceWebFragment.class.getName());

        mBundle.putString("url_key", url);

        ft.commit();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mAgentWebFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The fragment gets the key first. Only if it returns false, or no fragment exists, does
        // the default handling, such as closing on Back, run.
        return mAgentWebFragment != null ? mAgentWebFragment.onFragmentKeyDown(keyCode, event) || super.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);

    }

    @Override
    public void finish() {
        setResult(TAG_RefreshBalance);
        super.finish();
    }
}
