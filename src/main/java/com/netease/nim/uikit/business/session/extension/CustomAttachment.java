package com.netease.nim.uikit.business.session.extension;

/**
 * A custom message's payload in the kit's sessions: the same {"type":..,"data":{..}} form as the
 * chat room's.
 */
public abstract class CustomAttachment extends com.bf.at.business.chatroom.extension.CustomAttachment {
    protected CustomAttachment(int type) {
        super(type);
    }
}
