/*
 * Drives the chat room view end to end through NimServer and the React Native host. Each test
 * first calls openChatRoom from the base class, which signs the user in as account im7 and enters
 * the room. The test then posts, sends, clicks or changes room status and waits for the view to
 * catch up. waitFor polls until a condition holds, while settle runs queued main-looper work, so
 * every assertion on rows, toasts or emitted events comes after one of them. Events sent to JS are
 * read back through viewEvents, which keeps only those tagged with this view's id.
 */
package com.bf.at.uicomponents;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.at.R;
import com.bf.at.business.chatroom.helper.ChatRoomMemberCache;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.standin.NimServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatRoomViewTest extends ChatRoomViewTestBase {

    /** Opens the action row and clicks the action with this title. */
    private void clickAction(String title) {
        // The more-functions button is clicked first so the action row is filled. The loop then
        // matches on each child's text, and it casts every child of actionsLayout to TextView.
        view.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ViewGroup actions = view.findViewById(R.id.actionsLayout);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (((TextView) actions.getChildAt(i)).getText().toString().equals(title)) {
                actions.getChildAt(i).performClick();
                return;
            }
        }
        // Reaching here means no child had that title, so the test fails instead of silently
        // clicking nothing.
        throw new AssertionError("no action " + title);
    }

    @Test
    public void showsWhatAnotherAccountPostsIntoTheRoom() throws Exception {
        openChatRoom();
        // ext gives the message a remote extension with a sender name and an empty avatar path,
        // and the row's name line shows that name.
        NimServer.postAsAccount(roomId, OTHER, "李四", "大家好", ext("李四"));
        waitFor(() -> rowCount() == 1);
        View row = row(0);
        assertEquals("大家好", text(row, R.id.nim_message_item_text_body));
        assertEquals("李四", nameLine(row, 1).getText().toString());
        // For another account's message the right-hand time slot (index 2) is shown and the left
        // one (index 0) hidden; the own-message test checks the reverse.
        assertEquals(View.VISIBLE, nameLine(row, 2).getVisibility());
        assertEquals(View.GONE, nameLine(row, 0).getVisibility());
        // The first msgCountChange event reports 1, the count after this single message.
        assertEquals(1, viewEvents("msgCountChange").get(0).getInt("msgCount"));
    }

    @Test
    public void aBatchShowsEachMessageOnceAndOnlyThisRoomsMessages() throws Exception {
        openChatRoom();
        NimServer.postBatchAsAccount(roomId, OTHER, "李四", "一", "二", "三");
        NimServer.postAsAccount("other-room", OTHER, "李四", "别处");
        // Waiting for at least three and then settling gives any duplicate or stray delivery time
        // to land before the exact count of three is checked. The other-room post must add no row.
        waitFor(() -> rowCount() >= 3);
        settle();
        assertEquals(3, rowCount());
        // Rows keep posting order, so the third message sits at position 2.
        assertEquals("三", text(row(2), R.id.nim_message_item_text_body));
        // A message without a sender name shows the placeholder.
        NimServer.postAsAccount(roomId, OTHER, "李四", "匿名");
        waitFor(() -> rowCount() == 4);
        assertEquals("无名氏", nameLine(row(3), 1).getText().toString());
    }

    @Test
    public void sendsTypedTextIntoTheRoomUnderTheUsersName() throws Exception {
        openChatRoom();
        EditText edit = view.findViewById(R.id.editTextMessage);
        edit.setText("看多白银");
        view.findViewById(R.id.buttonSendMessage).performClick();
        settle();
        List<ChatRoomMessage> inRoom = NimServer.getMessages(roomId);
        assertEquals(1, inRoom.size());
        assertEquals("看多白银", inRoom.get(0).getContent());
        // The sent message carries the user's name and avatar path in its remote extension, taken
        // from the user data saved in openChatRoom.
        assertEquals("张三", inRoom.get(0).getRemoteExtension().get("name"));
        assertEquals("https://img.example/7.png", inRoom.get(0).getRemoteExtension().get("userLogPath"));
        View row = row(0);
        assertEquals("张三", nameLine(row, 1).getText().toString());
        // An own message shows the left-hand time slot, mirroring the right-hand one shown for
        // others.
        assertEquals(View.VISIBLE, nameLine(row, 0).getVisibility());
        // A successful send clears the input.
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void sendFailuresAreToldAndTheMessageStillShows() throws Exception {
        openChatRoom();
        EditText edit = view.findViewById(R.id.editTextMessage);
        // Muting the member makes the server refuse the next send, and the toast is the text the
        // view shows for that refusal.
        NimServer.muteMember(roomId, "im7", true);
        edit.setText("一");
        view.findViewById(R.id.buttonSendMessage).performClick();
        settle();
        assertEquals("用户被禁言", ShadowToast.getTextOfLatestToast());
        NimServer.muteMember(roomId, "im7", false);
        // A room-wide mute is a separate refusal with its own toast. The member mute is lifted
        // first so this one is the only cause.
        NimServer.muteRoom(roomId, true);
        edit.setText("二");
        view.findViewById(R.id.buttonSendMessage).performClick();
        settle();
        assertEquals("全体禁言", ShadowToast.getTextOfLatestToast());
        assertEquals(0, NimServer.getMessages(roomId).size());
        // Neither message reached the server, yet both stay as rows in the list.
        assertEquals(2, rowCount());
    }

    @Test
    public void sendsAPickedPictureAndOpensItsPreview() throws Exception {
        openChatRoom();
        clickAction("图片");
        // The picture action starts a content picker for result, and the test answers that picker
        // itself below.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // A real 40x30 PNG is written to the cache so the view has a decodable file behind the
        // returned Uri.
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning RESULT_OK with the file Uri as data is what triggers the image send.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle();
        List<ChatRoomMessage> inRoom = NimServer.getMessages(roomId);
        assertEquals(1, inRoom.size());
        assertEquals(MsgTypeEnum.image, inRoom.get(0).getMsgType());
        ImageAttachment image = (ImageAttachment) inRoom.get(0).getAttachment();
        // The attachment points at a non-empty file and keeps the width of 40 from the bitmap
        // written above.
        assertTrue(new File(image.getPath()).length() > 0);
        assertEquals(40, image.getWidth());

        // The thumbnail's parent is clicked, and that click is expected to open the image preview
        // activity.
        View thumbnail = row(0).findViewById(R.id.message_item_thumb_thumbnail);
        ((View) thumbnail.getParent()).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the image list under IMAGE_INFO. Its first entry's big-image URL is the
        // attachment's local path, and CURRENT_ITEM 0 opens the preview at that entry.
        @SuppressWarnings("unchecked")
        List<ImageInfo> infos = (List<ImageInfo>) preview.getSerializableExtra("IMAGE_INFO");
        assertEquals(image.getPath(), infos.get(0).getBigImageUrl());
        assertEquals(0, preview.getIntExtra("CURRENT_ITEM", -1));

        // Picking nothing sends nothing.
        clickAction("图片");
        pick = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled pick with null data must not send, so the server count stays at the one
        // earlier image.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(1, NimServer.getMessages(roomId).size());
    }

    @Test
    public void tellsJsWhatTheInputBarShowsAndRelaysOutOnItsProps() throws Exception {
        openChatRoom();
        EditText edit = view.findViewById(R.id.editTextMessage);
        // Typing and then clearing gives two showActionMoreOrSendMsgBt events: the send button is
        // shown for non-empty text and hidden again for empty text.
        edit.setText("a");
        edit.setText("");
        assertTrue(viewEvents("showActionMoreOrSendMsgBt").get(0).getBoolean("isShowSendMsg"));
        assertFalse(viewEvents("showActionMoreOrSendMsgBt").get(1).getBoolean("isShowSendMsg"));
        // Each click on the emoji button flips the state reported in showEomjLayout, open first,
        // then closed.
        view.findViewById(R.id.emoji_button).performClick();
        assertTrue(viewEvents("showEomjLayout").get(0).getBoolean("text"));
        view.findViewById(R.id.emoji_button).performClick();
        assertFalse(viewEvents("showEomjLayout").get(1).getBoolean("text"));
        // The manager exports the event under a registrationName equal to its own name, and JS
        // listens for it under that name.
        assertEquals("showEomjLayout", ((java.util.Map<?, ?>) manager.getExportedCustomDirectEventTypeConstants().get("showEomjLayout")).get("registrationName"));

        // Each prop JS sets makes the view measure and lay itself out again, a frame later.
        ShadowLog.clear();
        manager.msgCount(view, 3);
        manager.setMenuContainerHeight(view, true);
        manager.dismissMenuContainer(view, false);
        // Without this settle the deferred layout passes would not have run, and their log lines
        // would be missing.
        settle();
        // Three props were set, so at least three ActionLayout lines under the <Je> tag are
        // expected; the test counts a minimum so extra passes do not fail it.
        assertTrue(ShadowLog.getLogsForTag("<Je>").stream().filter(l -> l.msg.startsWith("ActionLayout:")).count() >= 3);
    }

    @Test
    public void clickingSomeonesMessagePutsAnAtToThemIntoTheInput() throws Exception {
        openChatRoom();
        NimServer.postAsAccount(roomId, OTHER, "李四", "大家好", ext("李四"));
        waitFor(() -> rowCount() == 1);
        // Clicking the body of another account's message fills the input with an @-mention of the
        // sender's name followed by a space.
        row(0).findViewById(R.id.nim_message_item_text_body).performClick();
        assertEquals("@李四 ", ((EditText) view.findViewById(R.id.editTextMessage)).getText().toString());
    }

    @Test
    public void reportsRoomStatusAndKickOut() throws Exception {
        openChatRoom();
        // Status changes for this room come back either as toasts or as text on the progress
        // dialog, depending on the status code.
        NimServer.setRoomStatus(roomId, StatusCode.NET_BROKEN);
        settle();
        assertEquals("网络连接已断开，请检查网络", ShadowToast.getTextOfLatestToast());
        // The dialog opened through DialogMaker is the one whose message the view rewrites for the
        // connecting and logging-in states.
        ProgressDialog progress = DialogMaker.showProgressDialog(activity, "加载中");
        NimServer.setRoomStatus(roomId, StatusCode.CONNECTING);
        settle();
        assertEquals("连接中...", shadowOf(progress).getMessage().toString());
        NimServer.setRoomStatus(roomId, StatusCode.LOGINING);
        settle();
        assertEquals("登录中...", shadowOf(progress).getMessage().toString());
        DialogMaker.dismissProgressDialog();
        // Another room's status is not this view's business.
        NimServer.setRoomStatus("other-room", StatusCode.NET_BROKEN);

        // The member cache holds the user's own member while in the room. Being kicked out shows
        // the reason in a toast and clears that entry.
        assertNotNull(ChatRoomMemberCache.getInstance().getMyMember(roomId));
        NimServer.kickOut(roomId, "im7");
        settle();
        assertEquals("被踢出聊天室，原因:KICK_OUT_BY_MANAGER", ShadowToast.getTextOfLatestToast());
        assertNull(ChatRoomMemberCache.getInstance().getMyMember(roomId));
    }

    @Test
    public void dropStopsTheViewListening() throws Exception {
        openChatRoom();
        // Dropping the view unregisters it from EventBus, so a message posted afterwards adds no
        // row.
        manager.onDropViewInstance(view);
        assertFalse(EventBus.getDefault().isRegistered(view));
        NimServer.postAsAccount(roomId, OTHER, "李四", "还在吗", ext("李四"));
        settle();
        assertEquals(0, rowCount());
        // The room itself is not left.
        assertTrue(NimServer.getOnlineMembers(roomId).stream().anyMatch(m -> m.getAccount().equals("im7")));
    }

    @Test
    public void aSecondViewLeavesTheFirstItsEventsAndItsDrop() throws Exception {
        openChatRoom();
        // A second view from the same manager is created while the first stays mounted.
        ChatRoomView second = manager.createView(context);
        settle();
        // The first view's count goes to JS under its own id, not the newer view's.
        NimServer.postAsAccount(roomId, OTHER, "李四", "大家好", ext("李四"));
        waitFor(() -> rowCount() == 1);
        // viewEvents filters by the first view's id, so exactly one msgCountChange there means the
        // event was sent under that id.
        assertEquals(1, viewEvents("msgCountChange").size());
        // Dropping the older view stops it, and the newer one keeps listening.
        manager.onDropViewInstance(view);
        assertFalse(EventBus.getDefault().isRegistered(view));
        assertTrue(EventBus.getDefault().isRegistered(second));
    }
}
