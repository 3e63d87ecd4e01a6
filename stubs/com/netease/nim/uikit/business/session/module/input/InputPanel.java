/* Stand-in for the NIM UI kit (not served; the app changed its copy): the input bar of a session. Inside the root
   view it finds, by id name, editTextMessage, emoji_button, buttonMoreFuntionInText,
   buttonSendMessage, emoticon_picker_view and actionsLayout.
   The send button (shown while there is text) sends the text through the module proxy; "+" opens the row of
   actions (each shown by its title); the emoji button opens a row of emoji that go into the text. The app's own
   InputBarEmojListener hears when the emoji row opens or closes and when send/"+" swap. No voice input here. */
package com.netease.nim.uikit.business.session.module.input;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.MessageImpl;

import java.util.ArrayList;
import java.util.List;

public class InputPanel implements AitTextChangeListener {

    /** The app's addition: tells the RN side what the bar shows. */
    public interface InputBarEmojListener {
        void isShowInputBarEmojViewPager(boolean isShowInputBarEmojViewPager);

        /** false: the "+" button shows; true: the send button shows. */
        void reflushActionMoreOrSendMsgButton(boolean isShowSendMsg);
    }

    /**
     * Twelve fixed characters stand in for the kit's emoticon picker, which builds its pages from
     * the kit's emoji set and stickers.
     */
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE09", "\uD83D\uDE22",
            "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83C\uDF39", "\uD83C\uDF89"};

    protected Container container;
    protected final View view;
    protected final List<BaseAction> actions;
    /**
     * Only stored in this stub; in the kit it decides whether the switch between text and voice
     * input is shown.
     */
    protected final boolean isTextAudioSwitchShow;

    protected EditText messageEditText;
    protected View emojiButton;
    protected View moreFunctionButton;
    protected View sendMessageButton;
    protected ViewGroup emoticonPickerView;
    protected ViewGroup actionPanelLayout;

    private InputBarEmojListener inputBarEmojListener;
    private boolean sendShown;

    public InputPanel(Container container, View view, List<BaseAction> actions, boolean isTextAudioSwitchShow) {
        this.container = container;
        this.view = view;
        this.actions = actions != null ? actions : new ArrayList<BaseAction>();
        this.isTextAudioSwitchShow = isTextAudioSwitchShow;
        initViews();
        initActions();
        showSendOrMore(false);
    }

    public void reload(Container container, SessionCustomization customization) {
        // customization is ignored here, unlike the kit's panel, which stores it for use by the
        // bar.
        this.container = container;
        initActions();
    }

    public void setInputBarEmojListener(InputBarEmojListener listener) {
        this.inputBarEmojListener = listener;
    }

    public void addAitTextWatcher(AitManager aitManager) {
        messageEditText.addTextChangedListener(aitManager);
    }

    /** The app's addition: puts the text into the edit box, the cursor after it. */
    public void setAitTextContent(String text) {
        messageEditText.setText(text);
        messageEditText.setSelection(messageEditText.getText().length());
        messageEditText.requestFocus();
    }

    public int getEditSelectionStart() {
        return messageEditText.getSelectionStart();
    }

    public boolean isRecording() {
        // Always false in this stub, which has no voice recording; the kit's panel returns whether
        // a voice message is being recorded.
        return false;
    }

    /** Closes the emoji and action rows and the keyboard; true when a row was open. */
    public boolean collapse(boolean immediately) {
        // immediately is ignored here and the rows hide at once; in the kit, false posts the
        // hiding with a short delay.
        boolean open = isShown(emoticonPickerView) || isShown(actionPanelLayout);
        hideEmoji();
        actionPanelLayout.setVisibility(View.GONE);
        hideKeyboard();
        return open;
    }

    /** Hands a result to the action whose request code it is, with the action's own code. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index < 0 || index >= actions.size()) {
            return;
        }
        actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        Editable text = messageEditText.getText();
        start = Math.max(0, Math.min(start, text.length()));
        text.insert(start, content);
        messageEditText.setSelection(Math.min(start + content.length(), text.length()));
    }

    @Override
    public void onTextDelete(int start, int length) {
        Editable text = messageEditText.getText();
        start = Math.max(0, Math.min(start, text.length()));
        text.delete(start, Math.min(start + length, text.length()));
    }

    /** The text message to send, for this session type. */
    protected IMMessage createTextMessage(String text) {
        if (container.sessionType == SessionTypeEnum.ChatRoom) {
            return ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text);
        }
        MessageImpl message = MessageImpl.outgoing(container.account, container.sessionType, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    protected void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (container.proxy.sendMessage(createTextMessage(text))) {
            messageEditText.setText("");
        }
    }

    private void initViews() {
        Context context = view.getContext();
        int pad = ScreenUtil.dip2px(6);
        messageEditText = (EditText) find("editTextMessage");
        emojiButton = find("emoji_button");
        moreFunctionButton = find("buttonMoreFuntionInText");
        sendMessageButton = find("buttonSendMessage");
        emoticonPickerView = (ViewGroup) find("emoticon_picker_view");
        actionPanelLayout = (ViewGroup) find("actionsLayout");
        emoticonPickerView.setVisibility(View.GONE);
        actionPanelLayout.setVisibility(View.GONE);

        if (emoticonPickerView.getChildCount() == 0) {
            for (final String e : EMOJI) {
                TextView item = new TextView(context);
                item.setText(e);
                item.setTextSize(22);
                item.setPadding(pad, pad, pad, pad);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Editable text = messageEditText.getText();
                        int start = Math.max(messageEditText.getSelectionStart(), 0);
                        int end = Math.max(messageEditText.getSelectionEnd(), 0);
                        text.replace(Math.min(start, end), Math.max(start, end), e);
                    }
                });
                emoticonPickerView.addView(item);
            }
        }

        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = s.length() > 0;
                if (hasText != sendShown) {
                    showSendOrMore(hasText);
                    if (inputBarEmojListener != null) {
                        inputBarEmojListener.reflushActionMoreOrSendMsgButton(hasText);
                    }
                }
            }
        });
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onEditTextTapped();
                }
            }
        });
        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditTextTapped();
            }
        });
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShown(emoticonPickerView)) {
                    hideEmoji();
                } else {
                    actionPanelLayout.setVisibility(View.GONE);
                    hideKeyboard();
                    emoticonPickerView.setVisibility(View.VISIBLE);
                    if (inputBarEmojListener != null) {
                        inputBarEmojListener.isShowInputBarEmojViewPager(true);
                    }
                    container.proxy.onInputPanelExpand();
                }
            }
        });
        moreFunctionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShown(actionPanelLayout)) {
                    actionPanelLayout.setVisibility(View.GONE);
                } else {
                    hideEmoji();
                    hideKeyboard();
                    actionPanelLayout.setVisibility(View.VISIBLE);
                    container.proxy.onInputPanelExpand();
                }
            }
        });
    }

    private void initActions() {
        Context context = view.getContext();
        int pad = ScreenUtil.dip2px(8);
        actionPanelLayout.removeAllViews();
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setIndex(i);
            action.setContainer(container);
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            if (action.getTitleId() != 0) {
                item.setText(action.getTitleId());
            }
            if (action.getIconResId() != 0) {
                item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            actionPanelLayout.addView(item);
        }
    }

    private void onEditTextTapped() {
        hideEmoji();
        actionPanelLayout.setVisibility(View.GONE);
        container.proxy.onInputPanelExpand();
    }

    private void showSendOrMore(boolean hasText) {
        sendShown = hasText;
        boolean send = hasText || actions.isEmpty();
        sendMessageButton.setVisibility(send ? View.VISIBLE : View.GONE);
        moreFunctionButton.setVisibility(send ? View.GONE : View.VISIBLE);
    }

    private void hideEmoji() {
        if (isShown(emoticonPickerView)) {
            emoticonPickerView.setVisibility(View.GONE);
            if (inputBarEmojListener != null) {
                inputBarEmojListener.isShowInputBarEmojViewPager(false);
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        }
    }

    private static boolean isShown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    private View find(String name) {
        Context context = view.getContext();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? view.findViewById(id) : null;
    }
}
