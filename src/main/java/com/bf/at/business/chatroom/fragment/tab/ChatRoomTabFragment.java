package com.bf.at.business.chatroom.fragment.tab;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A page of the live room. The pager adapter tells the page when it becomes the current one, when
 * it is left, while the pager scrolls over it, and when its tab is tapped again or twice.
 */
public abstract class ChatRoomTabFragment extends Fragment {

    /** Sets the page up once its view exists. */
    protected abstract void onInit();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) getView().findViewById(id);
    }

    public void onCurrent() {
    }

    public void onLeave() {
    }

    public void onCurrentScrolled() {
    }

    public void onCurrentTabClicked() {
    }

    public void onCurrentTabDoubleTap() {
    }
}
