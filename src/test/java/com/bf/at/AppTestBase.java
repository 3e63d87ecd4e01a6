package com.bf.at;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.netease.nimlib.standin.NimServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import rx.Scheduler;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test against the backend stand-in on loopback, with the app's bf.server setting
 * pointed at it, and a fresh IM server and event bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Backend backend;

    /** The app's requests (RetrofitUtil sends them on RxJava's io scheduler) still running. */
    private static final AtomicInteger running = new AtomicInteger();
    private static final ExecutorService io = Executors.newCachedThreadPool();
    private static final Scheduler counted = Schedulers.from(task -> {
        running.incrementAndGet();
        io.execute(() -> {
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
    });

    @Before
    public void startBackend() throws Exception {
        RxJavaHooks.setOnIOScheduler(scheduler -> counted);
        backend = Backend.start();
        System.setProperty("bf.server", backend.url());
        NimServer.reset();
    }

    @After
    public void stopBackend() throws Exception {
        // an answer still on its way would reach the next test
        awaitAnswers();
        System.clearProperty("bf.server");
        backend.stop();
        // The app's statics outlive a test in Robolectric's class loader: each test starts afresh.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        MainApplication.newResult = null;
        MainApplication.preResult = null;
        MainApplication.mAppConfig = null;
        MainActivity.isLoginNIMSuccess = false;
        ButterKnifeClicks.allow();
    }

    /** A new login token of a seeded user, as the JS app's login gets one. */
    protected String tokenOf(String phone) {
        return (String) ((Map<?, ?>) backend.accounts.login(phone, "123456").get("data")).get("token");
    }

    /** Runs the main looper until every request the app sent is answered and its answer handled. */
    protected static void awaitAnswers() throws Exception {
        waitFor(() -> running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The view of that id in the popup window on screen, or null. */
    protected static View popupView(int id) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = root.findViewById(id);
            if (v != null && root.isShown()) {
                return v;
            }
        }
        return null;
    }

    protected static String popupText(int id) {
        return ((TextView) popupView(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
