/* Stand-in for the NIM IM SDK (not served at the version the app calls): the in-memory IM server. Chat rooms with their
   members and messages live here; the public static calls act as other accounts (post, kick, mute) so tests can drive
   what the app receives. */
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.MemberType;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NimServer {
    public static final int CODE_MEMBER_MUTED = 13004;
    public static final int CODE_ROOM_MUTED = 13006;

    static final Object LOCK = new Object();
    private static final Map<String, Room> rooms = new HashMap<String, Room>();

    private static final class Room {
        final String id;
        String name;
        String creator;
        final Map<String, ChatRoomMember> online = new LinkedHashMap<String, ChatRoomMember>();
        final List<ChatRoomMessage> messages = new ArrayList<ChatRoomMessage>();
        final Set<String> muted = new HashSet<String>();
        boolean allMuted;

        Room(String id) {
            this.id = id;
            this.name = id;
        }
    }

    private NimServer() {
    }

    private static Room room(String roomId) {
        Room r = rooms.get(roomId);
        if (r == null) {
            r = new Room(roomId);
            rooms.put(roomId, r);
        }
        return r;
    }

    // ---- server-side calls (other accounts, administration, inspection)

    /** Names a room and its creator (rooms are otherwise made on first use, named after their id). */
    public static void createRoom(String roomId, String name, String creator) {
        synchronized (LOCK) {
            Room r = room(roomId);
            r.name = name;
            r.creator = creator;
        }
    }

    public static ChatRoomMessage postAsAccount(String roomId, String account, String nick, String text) {
        return postAsAccount(roomId, account, nick, text, null);
    }

    /** A text message from another account into the room; delivered to this device's observers if it is in the room. */
    public static ChatRoomMessage postAsAccount(String roomId, String account, String nick, String text,
                                                Map<String, Object> remoteExtension) {
        MessageImpl m = MessageImpl.incoming(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.text, account, nick);
        m.setContent(text);
        m.setRemoteExtension(remoteExtension);
        return deliverToRoom(m);
    }

    public static ChatRoomMessage postCustomAsAccount(String roomId, String account, String nick, String attachJson) {
        return postCustomAsAccount(roomId, account, nick, attachJson, null);
    }

    /** A custom message from another account; its JSON goes through the app's registered attachment parser. */
    public static ChatRoomMessage postCustomAsAccount(String roomId, String account, String nick, String attachJson,
                                                      Map<String, Object> remoteExtension) {
        MessageImpl m = MessageImpl.incoming(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.custom, account, nick);
        m.setAttachment(NimClientImpl.get().parseAttachment(attachJson));
        m.setRemoteExtension(remoteExtension);
        return deliverToRoom(m);
    }

    /** Several text messages from another account that reach this device as one batch, as the SDK delivers a burst. */
    public static List<ChatRoomMessage> postBatchAsAccount(String roomId, String account, String nick, String... texts) {
        List<ChatRoomMessage> batch = new ArrayList<ChatRoomMessage>();
        synchronized (LOCK) {
            Room r = room(roomId);
            for (String text : texts) {
                MessageImpl m = MessageImpl.incoming(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.text, account, nick);
                m.setContent(text);
                m.setTime(System.currentTimeMillis());
                if (!r.online.containsKey(account)) {
                    r.online.put(account, member(r, account, nick, null));
                }
                r.messages.add(m);
                batch.add(m);
            }
        }
        NimClientImpl.get().onRoomMessages(batch);
        return batch;
    }

    private static ChatRoomMessage deliverToRoom(MessageImpl m) {
        synchronized (LOCK) {
            Room r = room(m.getSessionId());
            if (!r.online.containsKey(m.getFromAccount())) {
                r.online.put(m.getFromAccount(), member(r, m.getFromAccount(), m.getFromNick(), null));
            }
            m.setTime(System.currentTimeMillis());
            r.messages.add(m);
        }
        NimClientImpl.get().onRoomMessage(m);
        return m;
    }

    /** A P2P text message from another account to the signed-in user: stored and counted as unread. */
    public static IMMessage postP2PAsAccount(String account, String text) {
        MessageImpl m = MessageImpl.incoming(account, SessionTypeEnum.P2P, MsgTypeEnum.text, account, account);
        m.setContent(text);
        NimClientImpl.get().saveMessageToLocal(m, true);
        return m;
    }

    /** A P2P custom message (JSON parsed by the registered parser) from another account to the signed-in user. */
    public static IMMessage postP2PCustomAsAccount(String account, String attachJson) {
        MessageImpl m = MessageImpl.incoming(account, SessionTypeEnum.P2P, MsgTypeEnum.custom, account, account);
        m.setAttachment(NimClientImpl.get().parseAttachment(attachJson));
        NimClientImpl.get().saveMessageToLocal(m, true);
        return m;
    }

    /** Removes the account from the room; the signed-in user gets a kick-out event. */
    public static void kickOut(String roomId, String account) {
        synchronized (LOCK) {
            room(roomId).online.remove(account);
        }
        if (account != null && account.equals(NimClientImpl.get().getAccount())) {
            NimClientImpl.get().onKickedOut(roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER);
        }
    }

    /** Reports a connection state (e.g. NET_BROKEN) of the room to this device. */
    public static void setRoomStatus(String roomId, StatusCode status) {
        NimClientImpl.get().onRoomStatus(roomId, status);
    }

    public static void muteMember(String roomId, String account, boolean mute) {
        synchronized (LOCK) {
            if (mute) {
                room(roomId).muted.add(account);
            } else {
                room(roomId).muted.remove(account);
            }
        }
    }

    public static void muteRoom(String roomId, boolean mute) {
        synchronized (LOCK) {
            room(roomId).allMuted = mute;
        }
    }

    public static List<ChatRoomMessage> getMessages(String roomId) {
        synchronized (LOCK) {
            Room r = rooms.get(roomId);
            return r == null ? new ArrayList<ChatRoomMessage>() : new ArrayList<ChatRoomMessage>(r.messages);
        }
    }

    public static List<ChatRoomMember> getOnlineMembers(String roomId) {
        synchronized (LOCK) {
            Room r = rooms.get(roomId);
            return r == null ? new ArrayList<ChatRoomMember>() : new ArrayList<ChatRoomMember>(r.online.values());
        }
    }

    /** Drops all rooms and this device's state (sign-in, parser, observers, local messages). */
    public static void reset() {
        synchronized (LOCK) {
            rooms.clear();
            NimClientImpl.reset();
        }
    }

    // ---- used by the client side (callers hold LOCK)

    static ChatRoomMember enter(String roomId, String account, String nick, String avatar) {
        Room r = room(roomId);
        ChatRoomMember m = member(r, account, nick, avatar);
        r.online.put(account, m);
        return copy(m);
    }

    static ChatRoomInfo info(String roomId) {
        Room r = room(roomId);
        return new ChatRoomInfo(r.id, r.name);
    }

    static void leave(String roomId, String account) {
        Room r = rooms.get(roomId);
        if (r != null) {
            r.online.remove(account);
        }
    }

    /** Takes a message from the signed-in user into the room: 0, or the error code. */
    static int accept(ChatRoomMessage msg, String account, String nick) {
        Room r = room(msg.getSessionId());
        if (r.allMuted && !account.equals(r.creator)) {
            return CODE_ROOM_MUTED;
        }
        if (r.muted.contains(account)) {
            return CODE_MEMBER_MUTED;
        }
        msg.setFromAccount(account);
        if (msg instanceof MessageImpl) {
            ((MessageImpl) msg).setSender(account, nick);
            ((MessageImpl) msg).setTime(System.currentTimeMillis());
        }
        r.messages.add(msg);
        return 0;
    }

    private static ChatRoomMember member(Room r, String account, String nick, String avatar) {
        ChatRoomMember m = new ChatRoomMember();
        m.setRoomId(r.id);
        m.setAccount(account);
        m.setNick(nick);
        m.setAvatar(avatar);
        m.setMemberType(account != null && account.equals(r.creator) ? MemberType.CREATOR : MemberType.NORMAL);
        m.setOnline(true);
        return m;
    }

    private static ChatRoomMember copy(ChatRoomMember s) {
        ChatRoomMember m = new ChatRoomMember();
        m.setRoomId(s.getRoomId());
        m.setAccount(s.getAccount());
        m.setNick(s.getNick());
        m.setAvatar(s.getAvatar());
        m.setMemberType(s.getMemberType());
        m.setOnline(s.isOnline());
        return m;
    }
}
