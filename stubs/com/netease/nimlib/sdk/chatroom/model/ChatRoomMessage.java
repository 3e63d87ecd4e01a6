/* Stand-in for the NIM IM SDK (not served at the version the app calls): a message in a chat room (session id = room id). */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
}
