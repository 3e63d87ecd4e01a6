/* Stand-in for the Getui SDK's core manager (obfuscated, not served): hands out the packet sender. */
package com.igexin.push.core;

public class f {

    private static final f INSTANCE = new f();

    private final com.igexin.push.d.a sender = new com.igexin.push.d.a();

    public static f a() {
        return INSTANCE;
    }

    public com.igexin.push.d.a g() {
        return sender;
    }
}
