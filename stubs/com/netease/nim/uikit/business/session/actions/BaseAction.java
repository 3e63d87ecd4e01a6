/* Stand-in for the NIM UI kit (not served; the app changed its copy): an entry of the input panel's action row.
   Request codes carry the action's index above the low 8 bits, so the panel can hand a result back to its action. */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class BaseAction {
    private final int iconResId;
    private final int titleId;
    private int index = -1;
    private Container container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** A request code (0..255) of this action, tagged with the action's place in the panel. */
    protected int makeRequestCode(int requestCode) {
        if (index < 0 || (requestCode & ~0xff) != 0) {
            throw new IllegalArgumentException("action index " + index + ", request code " + requestCode);
        }
        return ((index + 1) << 8) + requestCode;
    }

    public abstract void onClick();

    /** Gets the action's own request code (as given to makeRequestCode). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }
}
