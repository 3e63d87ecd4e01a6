/* Stand-in for the Getui SDK's ASNL listener (obfuscated, not served): told when a client service connects. */
package com.igexin.push.e;

public interface a {

    int onASNLConnected(String pkg, String service, String key, long time);

    void onASNLNetworkConnected();
}
