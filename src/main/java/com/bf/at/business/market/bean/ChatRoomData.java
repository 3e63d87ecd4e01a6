package com.bf.at.business.market.bean;

/**
 * Live state reply: the chat room to enter.
 */
public class ChatRoomData {
    //网易云信聊天室id
    private String wangYiRoomId;

    public String getWangYiRoomId() {
        return wangYiRoomId;
    }

    @Override
    public String toString() {
        return "ChatRoomData{" +
                "wangYiRoomId='" + wangYiRoomId + '\'' +
                '}';
    }
}
