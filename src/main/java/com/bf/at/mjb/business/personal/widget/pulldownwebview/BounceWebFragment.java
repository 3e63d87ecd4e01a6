package com.bf.at.mjb.business.personal.widget.pulldownwebview;

import android.os.Bundle;

import com.just.library.IWebLayout;

/**
 * An AgentWebFragment whose page bounces at its ends (WebLayout, a pure-scroll
 * TwinklingRefreshLayout).
 */
public class BounceWebFragment extends AgentWebFragment {

    /** Keeps the given Bundle itself, so a URL put in after this call still arrives. */
    public static BounceWebFragment getInstance(Bundle bundle) {
        BounceWebFragment fragment = new BounceWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected IWebLayout getWebLayout() {
        return new WebLayout(getActivity());
    }
}
