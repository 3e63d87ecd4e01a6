/* Stand-in for the NIM IM SDK (not served at the version the app calls): local message store and custom-attachment parsing. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgService {
    /** The parser used for every custom message that arrives as JSON; the last one registered wins. */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /** Stores a P2P/team message on this device and updates its recent contact (incoming ones count as unread). */
    InvocationFuture<Void> saveMessageToLocal(IMMessage msg, boolean notify);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);
}
