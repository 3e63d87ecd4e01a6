/*
 * Wraps a list of chat-room record strings. Only a getter is declared, so the list is null unless
 * it is filled from outside the class.
 */
package com.bf.at.business.market.bean;

import java.util.List;

public class ChatRoomRecordData {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "ChatRoomRecordData{" +
                "list=" + list +
                '}';
    }
}
