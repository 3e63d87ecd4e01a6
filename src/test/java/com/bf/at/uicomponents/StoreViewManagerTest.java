/*
 * Tests the store web view and how it hands store tokens to the page it shows. Each test builds
 * the view through the registered manager and either sets a user on the bridge module or leaves
 * none. The page then calls needAPPSetToken on its "android" JavaScript interface. The answer
 * comes back either as a javascript: URL loaded into the inner WebView or as a toast, so the tests
 * read the last loaded URL and the latest toast. The cases are a known user, a page from another
 * site, a view dropped mid-request, no user, and a token the store rejects.
 */
package com.bf.at.uicomponents;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bf.at.AppTestBase;
import com.bf.at.MainActivity;
import com.bf.at.MyNativeModule;
import com.bf.at.MyNativeModuleTest;
import com.bf.at.R;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static com.bf.at.uicomponents.PlayerViewManagerTest.manager;
import static com.bf.at.uicomponents.PlayerViewManagerTest.themed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreViewManagerTest extends AppTestBase {
    private MainActivity activity;

    private WebViewByJe store() {
        // This sets activity as a side effect, and bridge and the tests' manager lookups depend on
        // it, so store runs first in each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ((StoreViewManagerByJe) manager(activity, "StoreViewManagerByJe")).createView(themed(activity));
    }

    private MyNativeModule bridge() {
        for (NativeModule m : ((ReactRootView) ((FrameLayout) activity.findViewById(R.id.fragment_container)).getChildAt(0))
                .getReactInstanceManager().getNativeModules()) {
            // Picks the first native module of the bridge type instead of matching by name.
            if (m instanceof MyNativeModule) {
                return (MyNativeModule) m;
            }
        }
        throw new AssertionError();
    }

    private static WebView web(WebViewByJe store) {
        return store.findViewById(R.id.wv);
    }

    /**
     * Calls the bridge method the page would call from JavaScript, with an empty argument.
     */
    private static void pageAsksForToken(WebViewByJe store) {
        ((WebViewByJe.StroeJsCall) shadowOf(web(store)).getJavascriptInterface("android")).needAPPSetToken("");
    }

    @Test
    public void loadsTheStorePageAndHandsTheLoggedInUsersStoreTokens() throws Exception {
        WebViewByJe store = store();
        StoreViewManagerByJe manager = (StoreViewManagerByJe) manager(activity, "StoreViewManagerByJe");
        manager.setUrl(store, "https://shop.example/mall/index.html");
        assertEquals("https://shop.example/mall/index.html", shadowOf(web(store)).getLastLoadedUrl());

        bridge().userdidLogin(MyNativeModuleTest.user(tokenOf("13800000001"), "im7", "nim-7"));
        pageAsksForToken(store);
        // The answer is loaded asynchronously, so the test waits until the last loaded URL is the
        // tradePwdSuccess call.
        waitFor(() -> shadowOf(web(store)).getLastLoadedUrl().startsWith("javascript:tradePwdSuccess"));
        Store.Account account = backend.store.accounts.get("13800000001");
        String sent = shadowOf(web(store)).getLastLoadedUrl();
        // The first two arguments must be the store account's ebuy token and refresh token, as the
        // backend records them for that phone number.
        assertTrue(sent, sent.startsWith("javascript:tradePwdSuccess('" + account.ebuyToken + "','" + account.ebuyRefreshToken + "','"));
    }

    @Test
    public void aPageOfAnotherSiteReachedByALinkIsNotHandedTheStoreTokens() throws Exception {
        WebViewByJe store = store();
        StoreViewManagerByJe manager = (StoreViewManagerByJe) manager(activity, "StoreViewManagerByJe");
        manager.setUrl(store, "https://shop.example/mall/index.html");
        bridge().saveUserData(MyNativeModuleTest.user(tokenOf("13800000001"), "im7", "nim-7"));
        // Following a link to another host makes that page the current one. The token request then
        // loads nothing, so the other site's URL stays last.
        shadowOf(web(store)).getWebViewClient().shouldOverrideUrlLoading(web(store), "https://news.example/today.html");
        pageAsksForToken(store);
        awaitAnswers();
        assertEquals("https://news.example/today.html", shadowOf(web(store)).getLastLoadedUrl());
    }

    @Test
    public void aStoreViewDroppedWhileItsTokensAreAskedForTakesNoAnswer() throws Exception {
        WebViewByJe store = store();
        StoreViewManagerByJe manager = (StoreViewManagerByJe) manager(activity, "StoreViewManagerByJe");
        manager.setUrl(store, "https://shop.example/mall/index.html");
        bridge().saveUserData(MyNativeModuleTest.user(tokenOf("13800000001"), "im7", "nim-7"));
        pageAsksForToken(store);
        // Dropping the view before the answer arrives must leave it untouched: no toast and no JS
        // call after the store URL.
        manager.onDropViewInstance(store);
        awaitAnswers();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("https://shop.example/mall/index.html", shadowOf(web(store)).getLastLoadedUrl());
    }

    @Test
    public void withoutAUserThePageIsToldToDropItsTokenAndTheUserToLogIn() {
        WebViewByJe store = store();
        // With no user saved, creating the view is enough to tell the page to remove its token.
        assertEquals("javascript:appRemoveToken()", shadowOf(web(store)).getLastLoadedUrl());
        pageAsksForToken(store);
        assertEquals("请先登录App", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTokenTheStoreDoesNotKnowIsRefused() throws Exception {
        WebViewByJe store = store();
        bridge().saveUserData(MyNativeModuleTest.user("u-unknown", "im7", "nim-7"));
        pageAsksForToken(store);
        // A token the backend does not know produces a toast after the lookup and again tells the
        // page to remove its token.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:appRemoveToken()", shadowOf(web(store)).getLastLoadedUrl());
    }
}
