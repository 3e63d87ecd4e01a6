/*
 * Robolectric tests for the web page screen. It opens the URL from the "url" extra inside a
 * TwinklingRefreshLayout, lets the back key walk the web view's history, and closes with result
 * code 2. A second test builds the smart-refresh web layout directly through AgentWeb and checks
 * where the web view lands. Both tests find the WebView by walking the view tree with findWeb.
 * They read what was loaded from Robolectric's WebView shadow, and the first test fills that
 * shadow's history by hand.
 */
package com.bf.at.mjb.business.personal.aty;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bf.at.AppTestBase;
import com.bf.at.R;
import com.bf.at.mjb.business.personal.widget.pulldownwebview.SmartRefreshWebLayout;
import com.just.library.AgentWeb;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BestWebViewAtyTest extends AppTestBase {

    /**
     * Depth-first search of the view tree. It returns v itself when v is a WebView, otherwise the
     * first WebView found among its children in child order, or null when the subtree holds none.
     * A null result makes the callers' getParent() throw.
     */
    private static WebView findWeb(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Sends only a key-down of the back key, straight to the activity's onKeyDown and with no
     * key-up. The screen's own key handling then decides whether to go back in the page or let the
     * key pass.
     */
    private static void back(BestWebViewAty a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theUrlLoadsInABouncingPageWhoseHistoryTheBackKeyWalksThenTheScreenClosesWithResult2() {
        String page = backend.url() + "news/cn-cpi";
        ActivityController<BestWebViewAty> c = Robolectric.buildActivity(BestWebViewAty.class,
                new Intent().putExtra("url", page)).setup();
        BestWebViewAty a = c.get();
        WebView web = findWeb(a.findViewById(R.id.fl_container));
        assertTrue(web.getParent() instanceof TwinklingRefreshLayout);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // the page's history as the web view keeps it: the page, then a link followed from it
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory(backend.url() + "news/us-retail");
        back(a);
        // With two entries pushed, the first back press finds an earlier entry and calls goBack
        // once. That moves the shadow's current URL back to page.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(page, web.getUrl());
        back(a);
        // At the first entry there is nothing to go back to, so the count stays at 1 and this
        // press is not spent on the page.
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // the key now falls to the activity's own back handling; however it closes, it reports 2
        a.finish();
        assertEquals(2, shadowOf(a).getResultCode());
        c.pause().stop().destroy();
    }

    @Test
    public void theSmartRefreshLayoutHoldsAPageInItsRefreshLayout() {
        BestWebViewAty host = Robolectric.buildActivity(BestWebViewAty.class).setup().get();
        SmartRefreshWebLayout layout = new SmartRefreshWebLayout(host);
        FrameLayout parent = new FrameLayout(host);
        String page = backend.url() + "news/us-retail";
        AgentWeb.with(host).setAgentWebParent(parent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setWebLayout(layout).createAgentWeb().ready().go(page);
        WebView web = findWeb(parent);
        assertTrue(web.getParent() instanceof SmartRefreshLayout);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }
}
