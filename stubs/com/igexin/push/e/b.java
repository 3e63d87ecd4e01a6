/* Stand-in for a Getui SDK ASNL entry (obfuscated, not served): one bound client service, its listener and the remote it got. */
package com.igexin.push.e;

public class b {

    private final String pkg;
    private final String service;
    private final a listener;
    private final String owner;
    private com.igexin.sdk.aidl.a remote;

    b(String pkg, String service, a listener, String owner) {
        this.pkg = pkg;
        this.service = service;
        this.listener = listener;
        this.owner = owner;
    }

    void a(com.igexin.sdk.aidl.a remote) {
        this.remote = remote;
    }

    String a() {
        return pkg;
    }

    String b() {
        return service;
    }

    a c() {
        return listener;
    }

    String e() {
        return owner;
    }
}
