/*
 * Pairs a chat message text with its HXExt extension data, which holds the sender's nickname, id,
 * avatar and related flags; toString prints both.
 */
package com.bf.at.business.market.bean;

public class ChatRoomRecordInfo {

    private String msg;
    /**
     * Null until setExt is called.
     */
    private HXExt ext;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public HXExt getExt() {
        return ext;
    }

    public void setExt(HXExt ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "ChatRoomRecordInfo{" +
                "msg='" + msg + '\'' +
                ", ext=" + ext +
                '}';
    }
}
