/* Stand-in for the NIM IM SDK (not served at the version the app calls): observers of the recent-contact list. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    /** Gets the changed contacts (the changed one first) whenever a conversation changes. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);
}
