/*
 * Robolectric tests for the connection built from owner, entry and the key S-42. Each test calls
 * onServiceConnected or onServiceDisconnected with a plain Binder. It then checks the owner's maps
 * g and h, the recording Listener and the sent map. With an active owner, connecting stores the
 * entry and hands the key to the listener; an answer of -1 or a thrown exception drops the entry
 * again. Disconnecting removes the entry and the owner's keys for the same package, and it records
 * a packet only for a key starting with S.
 */
package com.igexin.push.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;

import com.igexin.push.core.d;
import com.igexin.push.core.f;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsnlServiceConnectionTest {

    /**
     * Records the key it is given and returns answer, which is 0 unless a test sets it, or throws
     * failure when one is set. networkCalls counts the second callback.
     */
    static class Listener implements a {
        int answer;
        RuntimeException failure;
        String connectedKey;
        int networkCalls;

        @Override
        public int onASNLConnected(String pkg, String service, String key, long time) {
            if (failure != null) {
                throw failure;
            }
            connectedKey = key;
            return answer;
        }

        @Override
        public void onASNLNetworkConnected() {
            networkCalls++;
        }
    }

    private final Listener listener = new Listener();
    private final c owner = new c();
    private final b entry = new b("com.client", "com.client.PushService", listener, "com.client");
    private final g connection = new g(owner, entry, "S-42");
    private final ComponentName name = new ComponentName("com.client", "com.client.PushService");
    /**
     * setUp empties this map, so each test sees only the packets recorded by its own disconnect.
     */
    private final Map<String, com.igexin.push.d.c.n> sent = f.a().g().sent;

    @Before
    public void setUp() {
        // Every test starts with an active owner and the flag core.g.l set to true. Single tests
        // change one of them.
        owner.b = d.active;
        com.igexin.push.core.g.l = true;
        sent.clear();
    }

    @Test
    public void activeOwnerStoresEntryAndReportsConnection() {
        // With answer 0 and the flag true, the listener gets both callbacks, and the network one
        // exactly once.
        connection.onServiceConnected(name, new Binder());
        assertSame(entry, owner.g.get("S-42"));
        assertEquals("S-42", listener.connectedKey);
        assertEquals(1, listener.networkCalls);
    }

    @Test
    public void networkDownIsNotReported() {
        // With the flag false, the entry is still kept but the network callback is skipped.
        com.igexin.push.core.g.l = false;
        connection.onServiceConnected(name, new Binder());
        assertSame(entry, owner.g.get("S-42"));
        assertEquals(0, listener.networkCalls);
    }

    @Test
    public void inactiveOwnerIgnoresBothCallbacks() {
        // With d.prepare, the connection neither stores nor reports anything. The disconnect below
        // also leaves the seeded g and h entries in place and sends nothing.
        owner.b = d.prepare;
        connection.onServiceConnected(name, new Binder());
        assertTrue(owner.g.isEmpty());
        assertNull(listener.connectedKey);

        owner.g.put("S-42", entry);
        owner.h.put("S-42", "com.client");
        connection.onServiceDisconnected(name);
        assertSame(entry, owner.g.get("S-42"));
        assertTrue(owner.h.containsKey("S-42"));
        assertTrue(sent.isEmpty());
    }

    @Test
    public void minusOneAnswerDropsEntry() {
        // An answer of -1 acts as a refusal: the listener saw the key, yet the entry is removed
        // and no network callback follows.
        listener.answer = -1;
        connection.onServiceConnected(name, new Binder());
        assertEquals("S-42", listener.connectedKey);
        assertFalse(owner.g.containsKey("S-42"));
        assertEquals(0, listener.networkCalls);
    }

    @Test
    public void exceptionDropsEntry() {
        // The exception must not escape onServiceConnected, or this test would fail before
        // reaching its assertion.
        listener.failure = new IllegalStateException("client gone");
        connection.onServiceConnected(name, new Binder());
        assertFalse(owner.g.containsKey("S-42"));
    }

    @Test
    public void disconnectAfterARefusedConnectionHasNoEntryToRelease() {
        // The refused connection left no entry, so the disconnect finds nothing to remove and
        // records no packet.
        listener.answer = -1;
        connection.onServiceConnected(name, new Binder());
        connection.onServiceDisconnected(name);
        assertFalse(owner.g.containsKey("S-42"));
        assertTrue(sent.isEmpty());
    }

    @Test
    public void disconnectRemovesEntryKeysAndSendsPacketPerSKey() {
        // In the seeded keys, S-7 and T-1 map to com.client and S-9 maps to com.other. The
        // disconnect removes both com.client keys but records a packet only for S-7. That packet's
        // field a is 7, the number in that key.
        owner.g.put("S-42", entry);
        owner.h.put("S-7", "com.client");
        owner.h.put("T-1", "com.client");
        owner.h.put("S-9", "com.other");
        connection.onServiceDisconnected(name);
        assertFalse(owner.g.containsKey("S-42"));
        assertEquals(Arrays.asList("S-9"), Arrays.asList(owner.h.keySet().toArray()));
        assertEquals(Arrays.asList("S-7"), Arrays.asList(sent.keySet().toArray()));
        assertEquals(7L, sent.get("S-7").a);
    }
}
