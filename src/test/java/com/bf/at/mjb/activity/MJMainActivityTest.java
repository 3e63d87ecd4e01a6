/*
 * Drives the MJ shell's splash launcher and main screen under Robolectric against the test
 * backend. It checks which activity the launcher opens and that the main screen holds three tab
 * fragments with only home shown. It also checks that the market tab fills its dollar index row
 * from the quote service and that tab clicks post one refresh event. Every component is built
 * through track so MJTestBase tears it down afterwards, and backend state or the server address is
 * changed before the code under test reads it. Asynchronous answers are awaited with waitFor,
 * while frames advances the main looper so layout and delayed work run.
 */
package com.bf.at.mjb.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bf.at.MainActivity;
import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.SplashActivity;
import com.bf.at.business.market.bean.Info;
import com.bf.at.business.market.service.QueryQutoteAndGetTodayKLineService;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.frag.MarketDataFrag2;
import com.bf.at.mjb.MJTestBase;
import com.bf.at.mjb.business.home.frag.HomeFrag;
import com.bf.at.mjb.business.personal.frag.MineFrag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Market;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MJMainActivityTest extends MJTestBase {

    /**
     * setup runs the activity up to resumed; tracking the controller gets it paused, stopped and
     * destroyed after the test.
     */
    private MJMainActivity startMain() {
        ActivityController<MJMainActivity> c = track(Robolectric.buildActivity(MJMainActivity.class).setup());
        return c.get();
    }

    /**
     * Returns the first attached fragment of that class, or fails with an AssertionError naming
     * it, so a missing tab surfaces as a test failure instead of a null.
     */
    private static Fragment fragment(MJMainActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Positions follow the bar's child order; the tests use 0 for home, 1 for market and 2 for
     * mine, as the assertions after each click show.
     */
    private static void clickTab(MJMainActivity a, int position) {
        ((ViewGroup) a.findViewById(R.id.bottomBar)).getChildAt(position).performClick();
    }

    @Test
    public void launcherOpensTheMJShellWhenTheServerSaysCheckControl() throws Exception {
        // Set before the splash starts so its control check already sees the flag.
        backend.app.checkControl = true;
        SplashActivity splash = track(Robolectric.buildActivity(SplashActivity.class).setup()).get();
        // The next started activity is read only once the splash is finishing, after it has chosen
        // where to go.
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MJMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launcherOpensTheRNHostWithoutAServer() throws Exception {
        // Points the server at local port 1, where the request is expected to fail, so the splash
        // falls back to MainActivity.
        System.setProperty("bf.server", "http://127.0.0.1:1/");
        SplashActivity splash = track(Robolectric.buildActivity(SplashActivity.class).setup()).get();
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsHomeOfThreeTabsAndStartsTheQuoteService() {
        MJMainActivity a = startMain();
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.bottomBar)).getChildCount());
        assertFalse(fragment(a, HomeFrag.class).isHidden());
        assertTrue(fragment(a, MarketDataFrag2.class).isHidden());
        assertTrue(fragment(a, MineFrag.class).isHidden());
        // setup alone starts the quote service; Robolectric only records the intent and does not
        // run the service.
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(QueryQutoteAndGetTodayKLineService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void marketTabShowsTheDollarIndexFromTheQuoteService() throws Exception {
        MJMainActivity a = startMain();
        // Runs the recorded intent by hand: create, then one start command with no flags and start
        // id 1.
        track(Robolectric.buildService(QueryQutoteAndGetTodayKLineService.class,
                shadowOf(a).getNextStartedService()).create().startCommand(0, 1));
        clickTab(a, 1);
        View tab = fragment(a, MarketDataFrag2.class).getView();
        // A non-null app snapshot means the service has answered at least once.
        waitFor(() -> MainApplication.newResult != null);
        // the row is filled from the second answer on, compared with the first
        assertEquals("", text(tab, R.id.tv1));
        // Moves yesterday's quote 1 below the current one, so the change is positive; e.g. quote
        // 100.5 and yQuote 99.5 give a change of 1, shown as "+1".
        Info rise = dollarIndexAt(-1);
        assertEquals("美元指数", text(tab, R.id.tv1));
        // Delta 0: the shown text must parse back to exactly the quote.
        assertEquals(rise.getQuote(), Double.parseDouble(text(tab, R.id.tv2)), 0);
        // The "####.##" pattern keeps at most two decimals and drops trailing zeros, so a change
        // of 1.0 prints as "1".
        assertEquals("+" + new DecimalFormat("####.##").format(rise.getQuote() - rise.getyQuote()), text(tab, R.id.tv3));
        assertTrue(text(tab, R.id.tv4).startsWith("+") && text(tab, R.id.tv4).endsWith("%"));

        // a fall shows only its own minus sign
        Info fall = dollarIndexAt(1);
        assertEquals(new DecimalFormat("####.##").format(fall.getQuote() - fall.getyQuote()), text(tab, R.id.tv3));
        assertTrue(text(tab, R.id.tv4).startsWith("-") && text(tab, R.id.tv4).endsWith("%"));
    }

    /** Sets yesterday's dollar index this far from its quote; returns the next answer, the first that carries it. */
    private Info dollarIndexAt(double fromQuote) throws Exception {
        Market.Quote diniw = backend.market.quotes.get("DINIW");
        double yQuote;
        // yQuote is written under the backend.market lock, which any reader synchronized on the
        // same object also takes.
        synchronized (backend.market) {
            yQuote = diniw.yQuote = diniw.quote + fromQuote;
        }
        // Advances the main looper by one service period so the next scheduled query runs.
        frames(QueryQutoteAndGetTodayKLineService.PERIOD_MS);
        // Compared with == because the answer is expected to carry the very double written above.
        waitFor(() -> MainApplication.newResult.getData().get("DINIW").getyQuote() == yQuote);
        return MainApplication.newResult.getData().get("DINIW");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aRecreatedMainScreenKeepsOneOfEachTabShowingHome() {
        // The controller is kept so the same activity can be recreated.
        ActivityController<MJMainActivity> c = track(Robolectric.buildActivity(MJMainActivity.class).setup());
        clickTab(c.get(), 2);
        frames(10);
        // recreate destroys the activity and builds it again from saved state, so any tab
        // fragments added anew on top of the restored ones would raise the count above 3.
        c.recreate();
        frames(10);
        MJMainActivity a = c.get();
        int tabs = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFrag || f instanceof MarketDataFrag2 || f instanceof MineFrag) tabs++;
        }
        assertEquals(3, tabs);
        // Home is shown again after recreation even though mine was selected before it.
        assertFalse(fragment(a, HomeFrag.class).isHidden());
        assertTrue(fragment(a, MineFrag.class).isHidden());
        clickTab(a, 1);
        frames(10);
        assertTrue(fragment(a, HomeFrag.class).isHidden());
        assertFalse(fragment(a, MarketDataFrag2.class).isHidden());
    }

    public static class Refreshes {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void on(VVEvents.RefreshHangQing e) {
            seen.add(e);
        }
    }

    @Test
    public void tabsSwitchTheShownFragmentAndTheMarketTabAsksForARefresh() {
        MJMainActivity a = startMain();
        Refreshes refreshes = new Refreshes();
        // Registered after startup, so only events posted by the clicks below are counted.
        EventBus.getDefault().register(refreshes);
        try {
            clickTab(a, 1);
            frames(10);
            // Exactly one refresh after opening the market tab.
            assertEquals(1, refreshes.seen.size());
            assertTrue(fragment(a, HomeFrag.class).isHidden());
            assertFalse(fragment(a, MarketDataFrag2.class).isHidden());

            clickTab(a, 2);
            frames(10);
            assertTrue(fragment(a, MarketDataFrag2.class).isHidden());
            MineFrag mine = (MineFrag) fragment(a, MineFrag.class);
            assertFalse(mine.isHidden());
            assertEquals("立即登录/注册", ((TextView) mine.getView().findViewById(R.id.tv_name)).getText().toString());

            clickTab(a, 0);
            frames(10);
            assertFalse(fragment(a, HomeFrag.class).isHidden());
            assertTrue(mine.isHidden());
            // Still one: switching to mine and back to home posts none.
            assertEquals(1, refreshes.seen.size());
        } finally {
            // Unregistered in finally so a failed assertion cannot leave the subscriber on the
            // default bus for later tests.
            EventBus.getDefault().unregister(refreshes);
        }
    }
}
