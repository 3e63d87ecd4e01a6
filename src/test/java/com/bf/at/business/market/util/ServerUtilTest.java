package com.bf.at.business.market.util;

import com.bf.at.AppTestBase;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ServerUtilTest extends AppTestBase {
    @Test
    public void bodiesCarryTheLoggedInUsersToken() {
        Context context = RuntimeEnvironment.getApplication();
        Map<?, ?> anonymous = (Map<?, ?>) ServerUtil.getTreeMapObject(context, new String[]{"page"}, new Object[]{1});
        assertEquals(1, anonymous.get("page"));
        assertFalse(anonymous.containsKey("token"));

        PreferencesUtils.putString(context, PreferencesUtils.TOKEN, "t-1");
        Map<?, ?> body = (Map<?, ?>) ServerUtil.getTreeMapObject(context, null, null);
        assertEquals("t-1", body.get("token"));
    }
}
