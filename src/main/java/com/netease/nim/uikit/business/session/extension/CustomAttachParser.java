/*
 * Parses a custom message's JSON into its type number and data object, then builds the matching
 * attachment from the data. Only type 7 yields one; every other type gives null.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Reads the kit's custom messages, {"type":..,"data":{..}}, into their attachments: type 7 is the
 * customer-service first text.
 */
public class CustomAttachParser implements MsgAttachmentParser {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    static final int TYPE_FIRST_TEXT = 7;

    @Override
    public MsgAttachment parse(String json) {
        JSONObject object = JSON.parseObject(json);
        JSONObject data = object.getJSONObject(KEY_DATA);
        // getIntValue reads a missing type as 0, which falls to the default and gives null.
        switch (object.getIntValue(KEY_TYPE)) {
            case TYPE_FIRST_TEXT:
                FirstTextAttachment firstText = new FirstTextAttachment();
                // The data object is passed on as read, even when the message has none.
                firstText.fromJson(data);
                return firstText;
            default:
                return null;
        }
    }
}
