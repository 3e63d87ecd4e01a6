/*
 * Checks two request paths. ServerUtil builds request bodies from parallel key and value arrays,
 * and adds the saved token only once preferences hold one. Api.get sends both an empty reply and a
 * failure envelope to onFail, with the raw reply text as the message.
 */
package com.bf.at.business.market.util;

import com.bf.at.AppTestBase;
import com.bf.at.business.market.api.Api;
import com.bf.at.listener.HttpUpdateView;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ServerUtilTest extends AppTestBase {
    @Test
    public void bodiesCarryTheLoggedInUsersToken() {
        Context context = RuntimeEnvironment.getApplication();
        // Keys and values pair by index. No token has been saved yet, so the body must carry
        // "page" and nothing else.
        Map<?, ?> anonymous = (Map<?, ?>) ServerUtil.getTreeMapObject(context, new String[]{"page"}, new Object[]{1});
        assertEquals(1, anonymous.get("page"));
        assertFalse(anonymous.containsKey("token"));

        // Saving the token before the next call shows that it is read from preferences each time a
        // body is built, not once.
        PreferencesUtils.putString(context, PreferencesUtils.TOKEN, "t-1");
        // Null key and value arrays are accepted and give a body holding only the token.
        Map<?, ?> body = (Map<?, ?>) ServerUtil.getTreeMapObject(context, null, null);
        assertEquals("t-1", body.get("token"));
    }

    @Test
    public void aGetAnsweredEmptyOrWithAFailureReachesOnFail() throws Exception {
        // The empty route answers with zero bytes and the failed route with a code-500 envelope,
        // so onFail is reached in two different ways.
        backend.route("/app/qt/empty", request -> new byte[0]);
        backend.route("/app/qt/failed", request -> Backend.envelope(500, "操作失败", null));
        for (String path : new String[]{"empty", "failed"}) {
            // This is a one-element array because the anonymous listener can only write through an
            // effectively final reference. Null means no callback has run yet.
            String[] outcome = new String[1];
            Api.get("https://api.example/app/qt/" + path, RuntimeEnvironment.getApplication(), new HashMap<>(), new HttpUpdateView() {
                @Override
                public void onProcess(long max, long current) {
                }

                @Override
                public void onSuccess(String response) {
                    outcome[0] = "success";
                }

                @Override
                public void onFail(String msg, int id) {
                    outcome[0] = "fail " + msg;
                }
            });
            // Blocks until one of the two callbacks has written an outcome. onProcess never writes
            // one, so it cannot end the wait.
            waitFor(() -> outcome[0] != null);
            // The reply itself is the message.
            assertEquals(path.equals("empty") ? "fail " : "fail {\"code\":500,\"msg\":\"操作失败\"}", outcome[0]);
        }
    }
}
