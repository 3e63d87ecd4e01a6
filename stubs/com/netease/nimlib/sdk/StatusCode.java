/* Stand-in for the NIM IM SDK (not served at the version the app calls): connection states of the IM client and its chat rooms. */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED, KICKOUT
}
