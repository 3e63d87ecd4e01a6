/* Stand-in for the NIM SDK's extra response-handler registry (obfuscated, not served): a map of further pairs, empty at start. */
package com.netease.nimlib.l;

import com.netease.nimlib.b.b.a_2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class b {

    private static final b INSTANCE = new b();

    private final Map<Class<?>, a_2> extra = new LinkedHashMap<Class<?>, a_2>();

    public static b a() {
        return INSTANCE;
    }

    public Map<Class<?>, a_2> b() {
        return extra;
    }
}
