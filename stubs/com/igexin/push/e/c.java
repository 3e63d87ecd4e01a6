/* Stand-in for the Getui SDK's ASNL owner (obfuscated, not served): its state, its entries by key, and the keys each entry holds. */
package com.igexin.push.e;

import com.igexin.push.core.d;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class c {

    d b = d.prepare;
    final Map<String, b> g = new LinkedHashMap<String, b>();
    final Map<String, String> h = new LinkedHashMap<String, String>();

    List<String> a(String owner) {
        List<String> keys = new ArrayList<String>();
        for (Map.Entry<String, String> e : h.entrySet()) {
            if (e.getValue().equals(owner)) {
                keys.add(e.getKey());
            }
        }
        return keys;
    }
}
