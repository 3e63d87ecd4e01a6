package com.bf.at.mjb;

import android.os.Looper;

import com.bf.at.AppTestBase;
import com.bf.at.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the MJ shell's tests: starts without quote snapshots and destroys the activities and
 * services a test built, so their EventBus subscribers do not reach the next test.
 */
public abstract class MJTestBase extends AppTestBase {
    private final List<ComponentController<?, ?>> built = new ArrayList<>();

    @Before
    public void clearQuotes() {
        MainApplication.newResult = null;
        MainApplication.preResult = null;
    }

    @After
    public void destroyBuilt() {
        for (int i = built.size() - 1; i >= 0; i--) {
            ComponentController<?, ?> c = built.get(i);
            try {
                if (c instanceof ActivityController) {
                    ((ActivityController<?>) c).pause().stop();
                }
                c.destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        built.clear();
    }

    protected <C extends ComponentController<?, ?>> C track(C controller) {
        built.add(controller);
        return controller;
    }

    /** Lets pending frames (layout) and delayed main-thread work of the next ms run. */
    protected static void frames(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
