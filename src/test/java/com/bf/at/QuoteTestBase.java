package com.bf.at;

import android.content.Intent;

import com.bf.at.business.market.bean.Info;
import com.bf.at.business.market.service.QueryQutoteAndGetTodayKLineService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;

import backend.Market;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quotes as the app gets them: the polling service asks the backend, MainActivity keeps the
 * snapshots in MainApplication and posts RefreshQuote. The market's clock stands at tomorrow
 * 10:00:30, two hours into the session that opens at 08:00, so minute slots do not depend on when
 * the tests run.
 */
public abstract class QuoteTestBase extends AppTestBase {
    protected long now;
    private ActivityController<MainActivity> host;
    private QueryQutoteAndGetTodayKLineService service;

    @Before
    public void startQuotes() throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 30);
        c.set(Calendar.MILLISECOND, 0);
        now = c.getTimeInMillis();
        backend.market.clock = () -> now;
        MainApplication.preResult = MainApplication.newResult = null;
        host = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        service = Robolectric.buildService(QueryQutoteAndGetTodayKLineService.class).create().startCommand(0, 0).get();
        waitFor(() -> MainApplication.newResult != null);
    }

    @After
    public void stopQuotes() {
        service.onDestroy();
        host.pause().stop().destroy();
        MainApplication.preResult = MainApplication.newResult = null;
    }

    /** Stops the service's polls, for a screen shown as it opens, before any refresh. */
    protected void stopPolling() {
        service.onDestroy();
    }

    /**
     * Once the answers on their way are in, sets the contract's price at the given time, later than
     * any before, and lets the service poll once (the first poll at a new time moves prices by at
     * most 0.1 %); returns the app's snapshot of the contract that carries that time.
     */
    protected Info tick(String contract, double price, long time) throws Exception {
        awaitAnswers();
        Market.Quote q = backend.market.quotes.get(contract);
        String stamp;
        synchronized (backend.market) {
            now = time;
            backend.market.setPrice(q, price, time);
            stamp = q.newDate;
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(QueryQutoteAndGetTodayKLineService.PERIOD_MS));
        waitFor(() -> stamp.equals(MainApplication.newResult.getData().get(contract).getNewDate()));
        return MainApplication.newResult.getData().get(contract);
    }

    protected Market.Quote quote(String contract) {
        return backend.market.quotes.get(contract);
    }
}
