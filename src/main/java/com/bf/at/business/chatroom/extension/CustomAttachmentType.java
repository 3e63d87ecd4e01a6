package com.bf.at.business.chatroom.extension;

/**
 * 自定义扩展消息类型 Each type of customized message should be defined uniquely
 * such that the parser should know how to parse the attachment.
 */
public interface CustomAttachmentType {
    /**
     * 红包
     */
    int RedEnvelope = 1;

    /**
     * 阅后即焚
     */
    int SnapChat = 2;

    /**
     * 贴图
     */
    int Sticker = 3;

    /**
     * 白板
     */
    int RTS = 4;

    /**
     * 群红包
     */
    int RedPacket = 5;

    /**
     * 领取群红包
     */
    int OpenedRedPacket = 6;
}
