/*
 * Exercises HomePresenter against a recording IHomeView: each view callback appends a short string
 * to calls, so tests compare the exact sequence of callbacks with what the backend holds. Covers
 * the banner list, the page config flags and texts, the quote snapshot, and the failure path with
 * the server at a dead port. Every presenter() call makes a new presenter attached to the one
 * shared view.
 */
package com.bf.at.mjb.business.home.presenter;

import android.content.Context;

import com.bf.at.MainApplication;
import com.bf.at.business.config.C;
import com.bf.at.business.market.bean.Info;
import com.bf.at.mjb.MJTestBase;
import com.bf.at.mjb.business.home.view.IHomeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class HomePresenterTest extends MJTestBase {
    /** A home view that notes what the presenter tells it. */
    static class HomeView implements IHomeView {
        /**
         * One entry per recorded callback, in call order; most carry their argument after a space.
         */
        final List<String> calls = new ArrayList<>();
        List<Info> pages;

        public void calculateListPages(List<Info> list, int i) {
            // Keeps the last list so a test can wait on it becoming non-null.
            pages = list;
            calls.add("pages " + list.size() + "/" + i);
        }

        public void refreshQuote(List<Info> quoteInfo) {
            calls.add("refreshQuote");
        }

        public void showBanner(String urlLink) {
            calls.add("banner " + urlLink);
        }

        public void clearBannerLinkAndRes() {
            calls.add("clearBanner");
        }

        public void addBannerLink(String link) {
            calls.add("link " + link);
        }

        public void startBanner() {
            calls.add("startBanner");
        }

        public void endRefreshing() {
            calls.add("endRefreshing");
        }

        public void clearDataList() {
            calls.add("clearDataList");
        }

        public void showVolumePrompt() {
            calls.add("volume on");
        }

        public void hideVolumePrompt() {
            calls.add("volume off");
        }

        public void showLiveing() {
            calls.add("live on");
        }

        public void hideLiveing() {
            calls.add("live off");
        }

        public void showTips(String tips) {
            calls.add("tips " + tips);
        }

        public void showToast(String msg) {
            calls.add("toast " + msg);
        }

        /**
         * Loading calls are not recorded, so the expected sequences do not depend on them.
         */
        public void showLoading() {
        }

        public void hideLoading() {
        }

        public Context getTheContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    private final HomeView view = new HomeView();

    private HomePresenter presenter() {
        HomePresenter presenter = new HomePresenter();
        presenter.attachView(view);
        return presenter;
    }

    @Test
    public void bannerListReplacesTheBannerWithTheServersImagesAndLinks() throws Exception {
        Content.Banner noImage = new Content.Banner();
        noImage.link = "activity/none";
        // Inserts a banner without an image at index 1; it is missing from the expected sequence,
        // so neither an image nor its link is added for it.
        backend.content.banners.add(1, noImage);
        presenter().getBanner();
        // startBanner comes last, so once it is seen the whole list has been passed.
        waitFor(() -> view.calls.contains("startBanner"));
        assertEquals(Arrays.asList("endRefreshing", "clearBanner",
                "banner " + backend.url() + "img/banner/1.png", "link activity/new-user",
                "banner " + backend.url() + "img/banner/2.png", "link activity/live",
                "startBanner"), view.calls);
    }

    @Test
    public void pageConfigSetsTheTextsAndTheHomeFlags() throws Exception {
        presenter().getSupportPageConfig();
        // Three callbacks are expected: volume, live and tips.
        waitFor(() -> view.calls.size() == 3);
        assertEquals(Arrays.asList("volume off", "live on", "tips 今晚21:30美国零售销售数据公布，注意行情波动"), view.calls);
        assertEquals("您好，请问有什么可以帮您？", C.firstMessage);
        assertEquals("日元预约每日09:00开放，名额有限", C.japanTips);
        assertEquals("今晚21:30美国零售销售数据公布，注意行情波动", C.tipsContent);

        view.calls.clear();
        // Flipped flags: existTicket true shows the volume prompt, liveing false hides live, and
        // an empty marketTitle gives no tips call.
        backend.content.existTicket = true;
        backend.content.liveing = false;
        backend.content.marketTitle = "";
        presenter().getSupportPageConfig();
        waitFor(() -> view.calls.size() == 2);
        // Extra frames give any late tips call time to arrive, which would then break the equality
        // below.
        frames(10);
        assertEquals(Arrays.asList("volume on", "live off"), view.calls);
    }

    @Test
    public void quoteSnapshotBecomesBothAppSnapshotsAndTheGridPages() throws Exception {
        presenter().getQuery();
        waitFor(() -> view.pages != null);
        // The view gets a list of four pages and the number 3.
        assertEquals(Arrays.asList("endRefreshing", "clearDataList", "pages 4/3"), view.calls);
        // After this first query both app snapshots are the same object.
        assertSame(MainApplication.newResult, MainApplication.preResult);
        // The snapshot has one entry per backend quote.
        assertEquals(backend.market.quotes.keySet(), MainApplication.newResult.getData().keySet());
        assertEquals(backend.market.quotes.get("DINIW").quote, MainApplication.newResult.getData().get("DINIW").getQuote(), 0);
    }

    @Test
    public void withoutTheServerEachRequestOnlyEndsRefreshingOrToasts() throws Exception {
        // Local port 1 is expected to refuse, so every request fails.
        System.setProperty("bf.server", "http://127.0.0.1:1/");
        HomePresenter presenter = presenter();
        presenter.getBanner();
        presenter.getQuery();
        // The banner and quote requests each end refreshing and report nothing else.
        waitFor(() -> view.calls.size() == 2);
        assertEquals(Arrays.asList("endRefreshing", "endRefreshing"), view.calls);
        presenter.getSupportPageConfig();
        waitFor(() -> view.calls.size() == 3);
        // The failed config request shows a toast; the entry doubles as the assertion message.
        assertTrue(view.calls.get(2), view.calls.get(2).startsWith("toast "));
    }
}
