package com.bf.at;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * Butter Knife lets a click through only after the main looper ran the reset its last click posted;
 * a test that ends right after a click leaves that reset unrun for the next test (the flag is
 * static and outlives the looper).
 */
public final class ButterKnifeClicks {
    private ButterKnifeClicks() {
    }

    public static void allow() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
