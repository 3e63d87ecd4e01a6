/* Stand-in for the NIM IM SDK (not served at the version the app calls): payload of a non-text message. */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    /** JSON form of the payload; send=true leaves out what only this device needs (local paths). */
    String toJson(boolean send);
}
