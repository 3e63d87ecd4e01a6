/* Stand-in for the Getui SDK's packet sender (obfuscated, not served): no push server here, so sent packets are kept in order by tag. */
package com.igexin.push.d;

import com.igexin.push.d.c.n;

import java.util.LinkedHashMap;
import java.util.Map;

public class a {

    public final Map<String, n> sent = new LinkedHashMap<String, n>();

    public void a(String tag, n packet, boolean flag) {
        sent.put(tag, packet);
    }
}
