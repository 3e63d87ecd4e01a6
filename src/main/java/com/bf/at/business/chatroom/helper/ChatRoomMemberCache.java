/*
 * A single shared instance maps each room id to this device's own member record. A later save for
 * the same room replaces the earlier one, and an entry stays until clearRoomCache removes it.
 */
package com.bf.at.business.chatroom.helper;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.HashMap;
import java.util.Map;

/**
 * This device's member in each chat room it has entered.
 */
public class ChatRoomMemberCache {
    private static final ChatRoomMemberCache instance = new ChatRoomMemberCache();

    private final Map<String, ChatRoomMember> myMembers = new HashMap<>();

    public static ChatRoomMemberCache getInstance() {
        return instance;
    }

    public void saveMyMember(ChatRoomMember member) {
        myMembers.put(member.getRoomId(), member);
    }

    public ChatRoomMember getMyMember(String roomId) {
        return myMembers.get(roomId);
    }

    public void clearRoomCache(String roomId) {
        myMembers.remove(roomId);
    }
}
