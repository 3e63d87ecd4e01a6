/* Stand-in for the NIM IM SDK (not served at the version the app calls): turns the JSON of a custom message into its attachment. */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
