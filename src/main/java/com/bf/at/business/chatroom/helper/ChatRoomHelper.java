package com.bf.at.business.chatroom.helper;

import com.bf.at.MainApplication;
import com.bf.at.business.market.bean.UserData;
import com.bf.at.business.market.util.PreferencesUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * What a chat-room message carries about its sender.
 */
public class ChatRoomHelper {
    /** The sender's role in the room. */
    private static final String KEY_MEMBER_TYPE = "type";
    /** The sender's name and avatar, which the chat rows show and the @ of a message uses. */
    private static final String KEY_NAME = "name";
    private static final String KEY_AVATAR = "userLogPath";

    /**
     * Puts this device's member type in the room and the user's nickname and avatar into the
     * message's remote extension.
     */
    public static void buildMemberTypeInRemoteExt(ChatRoomMessage message, String roomId) {
        Map<String, Object> ext = new HashMap<>();
        if (message.getRemoteExtension() != null) {
            ext.putAll(message.getRemoteExtension());
        }
        ChatRoomMember member = ChatRoomMemberCache.getInstance().getMyMember(roomId);
        if (member != null && member.getMemberType() != null) {
            ext.put(KEY_MEMBER_TYPE, member.getMemberType().name());
        }
        UserData user = PreferencesUtils.getHashMapData(MainApplication.getInstance(), PreferencesUtils.UserDataMap);
        if (user != null) {
            if (user.getNickname() != null) {
                ext.put(KEY_NAME, user.getNickname());
            }
            if (user.getHeadImgUrl() != null) {
                ext.put(KEY_AVATAR, user.getHeadImgUrl());
            }
        }
        message.setRemoteExtension(ext);
    }
}
