/* Stand-in for the NIM IM SDK (not served at the version the app calls): whether a message was sent (Out) or received (In). */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
