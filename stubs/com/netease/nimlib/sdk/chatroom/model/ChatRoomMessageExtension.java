/* Stand-in for the NIM IM SDK (not served at the version the app calls): sender nick and avatar carried by a chat-room message. */
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMessageExtension {
    private String senderNick;
    private String senderAvatar;

    public String getSenderNick() {
        return senderNick;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }
}
