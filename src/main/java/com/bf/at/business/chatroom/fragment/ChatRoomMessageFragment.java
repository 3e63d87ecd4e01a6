/*
 * Sets up the room's message list and input bar once the activity exists, then listens for
 * incoming room messages through the NIM observer and for @ requests on the EventBus. onInit
 * builds a Container for the room id taken from ChatRoomActivity, and it either creates the panels
 * or reloads them with that container. sendMessage is the ModuleProxy hook handed to the
 * Container. It rewrites messages aimed at an @ robot, stamps the sender's details, sends the
 * message and appends it to the list at once. onDestroy undoes the receive observer and the
 * EventBus registration.
 */
package com.bf.at.business.chatroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bf.at.R;
import com.bf.at.business.chatroom.action.ChatRoomImageAction;
import com.bf.at.business.chatroom.action.RedEnvelopeAction;
import com.bf.at.business.chatroom.aty.ChatRoomActivity;
import com.bf.at.business.chatroom.fragment.tab.ChatRoomTabFragment;
import com.bf.at.business.chatroom.helper.ChatRoomHelper;
import com.bf.at.business.chatroom.module.ChatRoomMsgListPanel;
import com.bf.at.business.market.util.VVEvents;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.impl.cache.RobotInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat page of the live room: the room's messages and the input bar with the picture and
 * red-packet actions, for the room ChatRoomActivity entered.
 */
public class ChatRoomMessageFragment extends ChatRoomTabFragment implements ModuleProxy {
    /**
     * Set in onInit. sendMessage uses it for robot messages and for the member-type lookup.
     */
    private String roomId;
    private ChatRoomMsgListPanel messageListPanel;
    private ChatRoomInputPanel inputPanel;
    private AitManager aitManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check stops a recreated view from registering twice, which EventBus refuses with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.layout_chatroom_by_je, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onInit needs both the activity and this fragment's view, and both exist by this point.
        onInit();
    }

    @Override
    protected void onInit() {
        // The host must be ChatRoomActivity; any other activity throws a ClassCastException here.
        roomId = ((ChatRoomActivity) getActivity()).getRoomInfo().getRoomId();
        Container container = new Container(getActivity(), roomId, SessionTypeEnum.ChatRoom, this);
        View rootView = getView();
        // A second onInit on the same fragment keeps the existing panels and only points them at
        // the new container. For the list, that also clears its messages.
        if (messageListPanel == null) {
            messageListPanel = new ChatRoomMsgListPanel(container, rootView);
        } else {
            messageListPanel.reload(container);
        }
        if (inputPanel == null) {
            List<BaseAction> actions = new ArrayList<>();
            actions.add(new ChatRoomImageAction());
            actions.add(new RedEnvelopeAction());
            inputPanel = new ChatRoomInputPanel(container, rootView, actions, false);
        } else {
            inputPanel.reload(container, null);
        }
        if (aitManager == null) {
            aitManager = new AitManager(getActivity(), null, true);
        }
        // The link runs both ways: the AitManager watches the edit box's text, and it writes @
        // inserts back through the panel as its AitTextChangeListener.
        inputPanel.addAitTextWatcher(aitManager);
        aitManager.setTextChangeListener(inputPanel);
        // Registered with true here and with false in onDestroy. The same field instance is passed
        // both times, so the removal matches this registration.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** A result for one of the input panel's actions (the live room's activity hands it on). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The null check covers a result that arrives before onInit has built the panel.
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A clicked message: its sender's name is put into the input bar as an @. */
    @Subscribe
    public void eventBusAitTextContent(VVEvents.AitTextContent event) {
        // A message without a remote extension has no sender name, so nothing is inserted.
        if (event == null || inputPanel == null || event.message == null || event.message.getRemoteExtension() == null) {
            return;
        }
        // "name" is the key ChatRoomHelper writes the sender's nickname under. A value that is not
        // a string, or is empty, is ignored. For example, name "abc" puts "@abc " into the bar.
        Object name = event.message.getRemoteExtension().get("name");
        if (name instanceof String && !TextUtils.isEmpty((String) name)) {
            inputPanel.setAitTextContent("@" + name + " ");
        }
    }

    private final Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Null or empty batches stop here. The panel then keeps only the messages for its
            // room.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            messageListPanel.onIncomingMessage(messages);
        }
    };

    @Override
    public boolean sendMessage(IMMessage msg) {
        // The cast assumes a ChatRoomMessage, which is what ChatRoomInputPanel builds.
        ChatRoomMessage message = (ChatRoomMessage) msg;
        // A non-empty robot account means an @ robot was inserted. The text message is then
        // replaced by a robot message that keeps the original text and uses, as its content, the
        // text with the robot's @ removed. A single space stands in when nothing is left after the
        // removal.
        String robotAccount = aitManager.getAitRobot();
        if (!TextUtils.isEmpty(robotAccount)) {
            String text = message.getContent();
            String content = aitManager.removeRobotAitString(text, robotAccount);
            message = ChatRoomMessageBuilder.createRobotMessage(roomId, robotAccount, text, "01",
                    content.equals("") ? " " : content, null, null);
        }
        // Stamped after any robot rewrite, so the replacement message also carries the member
        // type, name and avatar.
        ChatRoomHelper.buildMemberTypeInRemoteExt(message, roomId);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        // The callback can arrive after the fragment has left its activity.
                        // Without this check the Toast would get a null context.
                        if (getActivity() == null) {
                            return;
                        }
                        // Code 13004 (sender muted) and code 13006 (whole room muted) get their
                        // own text. Every other code is shown as a send failure with its number.
                        String text = code == 13004 ? "用户被禁言" : code == 13006 ? "全体禁言" : "消息发送失败：code:" + code;
                        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "消息发送失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // The message is added to the list right away, before the send result comes back, so it
        // stays shown even if the send later fails.
        messageListPanel.onMsgSend(message);
        // Runs after every send, whatever its outcome, so the @ state built for this message does
        // not carry into the next one.
        aitManager.reset();
        // Returns true at once; success or failure is reported only through the callback above.
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        return !inputPanel.isRecording();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
        // Only robot messages are expected here, because the attachment must be a RobotAttachment.
        RobotAttachment attachment = (RobotAttachment) message.getAttachment();
        // If the robot is missing from the cache, the input is left unchanged. Otherwise its @
        // goes in at the cursor position.
        NimRobotInfo robot = RobotInfoCache.getInstance().getRobotByAccount(attachment.getFromRobotAccount());
        if (robot != null) {
            aitManager.insertAitRobot(robot.getAccount(), robot.getName(), inputPanel.getEditSelectionStart());
        }
    }

    /** Leaving the page closes the emoji and action rows. */
    @Override
    public void onLeave() {
        if (inputPanel != null) {
            inputPanel.collapse(false);
        }
    }

    /** A double tap on the page's tab goes to the newest message. */
    @Override
    public void onCurrentTabDoubleTap() {
        if (messageListPanel != null) {
            messageListPanel.scrollToBottom();
        }
    }
}
