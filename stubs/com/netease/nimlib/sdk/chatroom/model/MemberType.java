/* Stand-in for the NIM IM SDK (not served at the version the app calls): role of a chat-room member. */
package com.netease.nimlib.sdk.chatroom.model;

public enum MemberType {
    UNKNOWN, GUEST, LIMITED, NORMAL, CREATOR, ADMIN
}
