/* Stand-in for the NIM IM SDK (not served at the version the app calls): entering, leaving and posting to chat rooms. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

public interface ChatRoomService {
    /** Needs a signed-in user (else code 1000) and a room id (else 414); the room is made on first entry. */
    AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount);

    void exitChatRoom(String roomId);

    /** Stores the message in the room; fails 1000 outside the room, 13004 when muted, 13006 when the room is muted. */
    InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend);
}
