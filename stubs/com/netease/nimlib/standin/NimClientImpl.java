/* Stand-in for the NIM IM SDK (not served at the version the app calls): this device's side of the in-process IM service (sign-in, local messages, recent contacts, chat rooms, observers). */
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimClientImpl implements AuthService, MsgService, MsgServiceObserve, ChatRoomService,
        ChatRoomServiceObserver {
    static final int CODE_LOGIN_FAILED = 302;
    static final int CODE_BAD_ARGUMENT = 414;
    static final int CODE_NOT_CONNECTED = 1000;

    private static NimClientImpl instance = new NimClientImpl();

    private String account;
    private MsgAttachmentParser parser;
    private final Map<String, EnterChatRoomData> enteredRooms = new LinkedHashMap<String, EnterChatRoomData>();
    private final Map<String, RecentContactImpl> recents = new LinkedHashMap<String, RecentContactImpl>();
    private final List<IMMessage> localMessages = new ArrayList<IMMessage>();

    private final List<Observer<List<ChatRoomMessage>>> roomMessageObservers = new CopyOnWriteArrayList<Observer<List<ChatRoomMessage>>>();
    private final List<Observer<ChatRoomStatusChangeData>> roomStatusObservers = new CopyOnWriteArrayList<Observer<ChatRoomStatusChangeData>>();
    private final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new CopyOnWriteArrayList<Observer<ChatRoomKickOutEvent>>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<Observer<List<RecentContact>>>();

    public static NimClientImpl get() {
        return instance;
    }

    /** Forgets everything on this device (sign-in, rooms, messages, observers). */
    static void reset() {
        instance = new NimClientImpl();
    }

    public String getAccount() {
        synchronized (NimServer.LOCK) {
            return account;
        }
    }

    // ---- AuthService

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Any non-empty account and token signs in at once in this stub, with no token check and
        // no network round trip, unlike the SDK, where the server verifies the token and the
        // result arrives later.
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return SimpleFuture.failed(CODE_LOGIN_FAILED);
        }
        synchronized (NimServer.LOCK) {
            if (account != null && !account.equals(info.getAccount())) {
                leaveAllRooms();
            }
            account = info.getAccount();
        }
        return SimpleFuture.succeeded(info);
    }

    private void leaveAllRooms() {
        for (String roomId : new ArrayList<String>(enteredRooms.keySet())) {
            NimServer.leave(roomId, account);
        }
        enteredRooms.clear();
    }

    // ---- MsgService

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        synchronized (NimServer.LOCK) {
            this.parser = parser;
        }
    }

    /** The attachment for a custom message's JSON, through the registered parser (null without one). */
    MsgAttachment parseAttachment(String json) {
        MsgAttachmentParser p;
        synchronized (NimServer.LOCK) {
            p = parser;
        }
        return p == null ? null : p.parse(json);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage msg, boolean notify) {
        // The notify flag is never read here: recent-contact observers hear of every saved
        // message, whereas in the SDK the flag decides whether observers are told of the saved
        // message.
        if (msg == null || isEmpty(msg.getSessionId()) || msg.getSessionType() == SessionTypeEnum.ChatRoom) {
            return SimpleFuture.failed(CODE_BAD_ARGUMENT);
        }
        RecentContactImpl changed;
        synchronized (NimServer.LOCK) {
            localMessages.add(msg);
            changed = recents.remove(msg.getSessionId());
            if (changed == null) {
                changed = new RecentContactImpl(msg.getSessionId(), msg.getSessionType());
            }
            changed.add(msg);
            recents.put(msg.getSessionId(), changed);
            changed = changed.copy();
        }
        notifyRecent(changed);
        return SimpleFuture.succeeded(null);
    }

    @Override
    public void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
        RecentContactImpl changed;
        synchronized (NimServer.LOCK) {
            RecentContactImpl rc = recents.get(contactId);
            if (rc == null || rc.getUnreadCount() == 0) {
                return;
            }
            rc.clearUnread();
            for (IMMessage m : localMessages) {
                if (contactId.equals(m.getSessionId()) && m.getStatus() != MsgStatusEnum.fail) {
                    m.setStatus(MsgStatusEnum.read);
                }
            }
            changed = rc.copy();
        }
        notifyRecent(changed);
    }

    private void notifyRecent(RecentContact changed) {
        final List<RecentContact> list = new ArrayList<RecentContact>();
        list.add(changed);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<RecentContact>> o : recentObservers) {
                    o.onEvent(Collections.unmodifiableList(list));
                }
            }
        });
    }

    // ---- MsgServiceObserve

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        toggle(recentObservers, observer, register);
    }

    // ---- ChatRoomService

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        // retryCount is ignored in this stub and entering succeeds on the first try with no server
        // round trip, unlike the SDK, where the argument sets how many reconnect attempts are
        // made.
        if (data == null || isEmpty(data.getRoomId())) {
            return SimpleFuture.failed(CODE_BAD_ARGUMENT);
        }
        String roomId = data.getRoomId();
        ChatRoomMember member;
        ChatRoomInfo info;
        synchronized (NimServer.LOCK) {
            if (account == null) {
                return SimpleFuture.failed(CODE_NOT_CONNECTED);
            }
            member = NimServer.enter(roomId, account, data.getNick() != null ? data.getNick() : account, data.getAvatar());
            info = NimServer.info(roomId);
            enteredRooms.put(roomId, data);
        }
        onRoomStatus(roomId, StatusCode.CONNECTING);
        onRoomStatus(roomId, StatusCode.LOGINING);
        onRoomStatus(roomId, StatusCode.LOGINED);
        return SimpleFuture.succeeded(new EnterChatRoomResultData(roomId, info, member));
    }

    @Override
    public void exitChatRoom(String roomId) {
        synchronized (NimServer.LOCK) {
            if (enteredRooms.remove(roomId) != null) {
                NimServer.leave(roomId, account);
            }
        }
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend) {
        // The resend flag is ignored, and the message's status is set to success or fail before
        // the future is returned, unlike the SDK, where delivery completes asynchronously.
        if (msg == null || isEmpty(msg.getSessionId())) {
            return SimpleFuture.failed(CODE_BAD_ARGUMENT);
        }
        int code;
        synchronized (NimServer.LOCK) {
            EnterChatRoomData entered = enteredRooms.get(msg.getSessionId());
            if (account == null || entered == null) {
                code = CODE_NOT_CONNECTED;
            } else {
                code = NimServer.accept(msg, account, entered.getNick() != null ? entered.getNick() : account);
            }
        }
        if (code != 0) {
            msg.setStatus(MsgStatusEnum.fail);
            return SimpleFuture.failed(code);
        }
        msg.setStatus(MsgStatusEnum.success);
        return SimpleFuture.succeeded(null);
    }

    // ---- ChatRoomServiceObserver

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        toggle(roomMessageObservers, observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        toggle(roomStatusObservers, observer, register);
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        toggle(kickOutObservers, observer, register);
    }

    // ---- pushed from the server

    boolean isInRoom(String roomId) {
        synchronized (NimServer.LOCK) {
            return enteredRooms.containsKey(roomId);
        }
    }

    void onRoomMessage(ChatRoomMessage msg) {
        List<ChatRoomMessage> list = new ArrayList<ChatRoomMessage>();
        list.add(msg);
        onRoomMessages(list);
    }

    /** Hands a batch of one room's messages to the observers at once. */
    void onRoomMessages(final List<ChatRoomMessage> list) {
        if (list.isEmpty() || !isInRoom(list.get(0).getSessionId())) {
            return;
        }
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<ChatRoomMessage>> o : roomMessageObservers) {
                    o.onEvent(list);
                }
            }
        });
    }

    void onRoomStatus(String roomId, StatusCode status) {
        if (!isInRoom(roomId)) {
            return;
        }
        final ChatRoomStatusChangeData data = new ChatRoomStatusChangeData(roomId, status);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<ChatRoomStatusChangeData> o : roomStatusObservers) {
                    o.onEvent(data);
                }
            }
        });
    }

    void onKickedOut(String roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason reason) {
        synchronized (NimServer.LOCK) {
            if (enteredRooms.remove(roomId) == null) {
                return;
            }
        }
        final ChatRoomKickOutEvent event = new ChatRoomKickOutEvent(roomId, reason);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<ChatRoomKickOutEvent> o : kickOutObservers) {
                    o.onEvent(event);
                }
            }
        });
    }

    private static <T> void toggle(List<T> list, T observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
