/* Stand-in for the NIM IM SDK (not served at the version the app calls): the one message class behind IMMessage and ChatRoomMessage. */
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;
import java.util.UUID;

/**
 * Every message, P2P and team ones included, is an instance of ChatRoomMessage in this stub, so an
 * instanceof ChatRoomMessage check is true for all of them, unlike the SDK, where only chat-room
 * messages have that type.
 */
public class MessageImpl implements ChatRoomMessage {
    private final String uuid = UUID.randomUUID().toString();
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private MsgDirectionEnum direct;
    private MsgStatusEnum status;
    private MsgAttachment attachment;
    private String content;
    private long time = System.currentTimeMillis();
    private String fromAccount;
    private String fromNick;
    private Map<String, Object> remoteExtension;

    public MessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
    }

    /** A message from the signed-in user, not yet sent. */
    public static MessageImpl outgoing(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        MessageImpl m = new MessageImpl(sessionId, sessionType, msgType);
        m.direct = MsgDirectionEnum.Out;
        m.status = MsgStatusEnum.sending;
        m.fromAccount = NimClientImpl.get().getAccount();
        return m;
    }

    /** A message another account sent to this user. */
    static MessageImpl incoming(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String from, String nick) {
        MessageImpl m = new MessageImpl(sessionId, sessionType, msgType);
        m.direct = MsgDirectionEnum.In;
        m.status = MsgStatusEnum.success;
        m.setSender(from, nick);
        return m;
    }

    void setSender(String account, String nick) {
        fromAccount = account;
        fromNick = nick;
    }

    void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String account) {
        this.fromAccount = account;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }
}
