package com.bf.at.mjb.business.personal.widget.pulldownwebview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.just.library.AgentWeb;
import com.just.library.IWebLayout;

/**
 * A web page in a fragment: AgentWeb puts the web view (inside getWebLayout(), when a subclass
 * gives one) into the fragment's view and loads the "url_key" argument. The back key goes back
 * in the page's history.
 */
public class AgentWebFragment extends Fragment {
    public static final String URL_KEY = "url_key";

    protected AgentWeb mAgentWeb;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebLayout(getWebLayout())
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    /** The container the web view sits in; null for a plain web view. */
    protected IWebLayout getWebLayout() {
        return null;
    }

    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString(URL_KEY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mAgentWeb != null) {
            mAgentWeb.uploadFileResult(requestCode, resultCode, data);
        }
    }

    /** True when the key went back a page. */
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        return mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }
}
