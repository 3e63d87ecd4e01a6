/*
 * Turns a custom message's JSON into an attachment object chosen by its type code, and packs a
 * type and a data object back into that same shape. CustomAttachment.toJson uses packData, so
 * reading and writing share the same two keys.
 */
package com.bf.at.business.chatroom.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Reads the app's custom messages, {"type":..,"data":{..}}, into their attachments.
 */
public class CustomAttachParser implements MsgAttachmentParser {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        JSONObject object = JSON.parseObject(json);
        // This is null when the JSON has no data key.
        JSONObject data = object.getJSONObject(KEY_DATA);
        // getIntValue gives 0 for a missing type. Any type without a case returns null instead of
        // an attachment.
        switch (object.getIntValue(KEY_TYPE)) {
            case CustomAttachmentType.RedEnvelope:
                RedEnvelopeAttachment redEnvelope = new RedEnvelopeAttachment();
                redEnvelope.fromJson(data);
                return redEnvelope;
            case CustomAttachmentType.SnapChat:
                return new SnapChatAttachment(data);
            default:
                return null;
        }
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // A null data leaves the key out, so parse later reads data as null.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
