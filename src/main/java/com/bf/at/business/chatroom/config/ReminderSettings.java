/*
 * Caps the unread count shown at 99: 150 unread shows as 99, and 5 shows as 5.
 */
package com.bf.at.business.chatroom.config;

public class ReminderSettings {

    /**
     * 未读消息数的显示值，最多显示 MAX_UNREAD_SHOW_NUMBER。
     */
    public static int unreadMessageShowRule(int unread) {
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unread);
    }

    public final static int MAX_UNREAD_SHOW_NUMBER = 99;
}
