/*
 * Tests the handler table of the factory at g_2.a.a. The test adds a handler for ExtraResponse to
 * the map from l.b.a().b() and calls a(). It then waits up to five seconds for a task on the b.e
 * executor, expecting the table to be filled by then. The table must hold 69 entries plus the
 * extra one, three of which are null. It must also hold 37 distinct instances plus the extra,
 * because one instance can serve several classes.
 */
package com.netease.nimlib.b.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ResponseFactoryUITest {

    static class ExtraResponse {
    }

    @Test
    public void registersAllResponseHandlersOnTheCoreThread() throws Exception {
        a_2 extra = new a_2() {
        };
        com.netease.nimlib.l.b.a().b().put(ExtraResponse.class, extra);

        g_2 factory = g_2.a.a;
        factory.a();
        CountDownLatch done = new CountDownLatch(1);
        com.netease.nimlib.b.e.a().b().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertEquals(69 + 1, factory.handlers.size());
        assertSame(extra, factory.handlers.get(ExtraResponse.class));
        for (Class<?> none : new Class<?>[] {com.netease.nimlib.b.d.h.f.class,
                com.netease.nimlib.m.a.c.e.class, com.netease.nimlib.b.d.d.a.class}) {
            assertTrue(factory.handlers.containsKey(none));
            assertNull(factory.handlers.get(none));
        }
        // IdentityHashMap counts instances rather than equal objects. Null is removed because
        // three keys map to it.
        Set<a_2> distinct = Collections.newSetFromMap(new IdentityHashMap<a_2, Boolean>());
        distinct.addAll(factory.handlers.values());
        distinct.remove(null);
        assertEquals(37 + 1, distinct.size());
        assertSame(factory.handlers.get(com.netease.nimlib.b.d.a.a.class),
                factory.handlers.get(com.netease.nimlib.b.d.a.e.class));
        assertTrue(factory.handlers.get(com.netease.nimlib.m.a.c.f.class) instanceof com.netease.nimlib.m.a.a.e);
    }
}
