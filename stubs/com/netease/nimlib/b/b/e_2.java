/* Stand-in for the NIM SDK's response factory base (obfuscated, not served): keeps the map from response class to handler. */
package com.netease.nimlib.b.b;

import java.util.HashMap;
import java.util.Map;

public abstract class e_2 {

    final Map<Class<?>, a_2> handlers = new HashMap<Class<?>, a_2>();

    protected abstract void a();

    void a(Class<?> responseClass, a_2 handler) {
        handlers.put(responseClass, handler);
    }
}
