/*
 * Holds a red envelope message's packet id and text and maps them to a fastjson object under
 * "redPacketId" and "content". parseData fills the fields from received data, and packData builds
 * the object for sending.
 */
package com.bf.at.business.chatroom.extension;

import com.alibaba.fastjson.JSONObject;

public class RedEnvelopeAttachment extends CustomAttachment {
    private static final String KEY_ID = "redPacketId";
    private static final String KEY_LIUYAN = "content";

    private String id = "";
    private String liuyan = "";

    public RedEnvelopeAttachment() {
        super(CustomAttachmentType.RedEnvelope);
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString returns null for a missing key, so the fields can become null even
        // though they start as "".
        id = data.getString(KEY_ID);
        liuyan = data.getString(KEY_LIUYAN);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_ID, id);
        data.put(KEY_LIUYAN, liuyan);
        return data;
    }

    public String getId() {
        return id;
    }

    public String getLiuyan() {
        return liuyan;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiuyan(String liuyan) {
        this.liuyan = liuyan;
    }
}
