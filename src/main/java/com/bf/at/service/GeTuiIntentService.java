/*
 * Records the push client id in a static field and turns each pass-through payload into a React
 * Native map. That map is posted on the default event bus, so it reaches JS only through whichever
 * subscriber forwards that event.
 */
package com.bf.at.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bf.at.MainApplication;
import com.bf.at.business.market.util.VVEvents;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The push receiver: keeps the push client id for the app's request headers, and hands each
 * pass-through message's JSON payload to JS (MainActivity emits it as GeTuiMsgNotification).
 */
public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        MainApplication.GT_CID = clientid;
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        WritableMap map = Arguments.createMap();
        // The payload bytes are read as UTF-8 JSON, and only the top-level fields are copied, each
        // by its runtime type.
        for (Map.Entry<String, Object> field : JSON.parseObject(new String(msg.getPayload(), StandardCharsets.UTF_8)).entrySet()) {
            Object value = field.getValue();
            if (value instanceof Boolean) {
                map.putBoolean(field.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(field.getKey(), (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(field.getKey(), ((Number) value).doubleValue());
            } else {
                // Strings, nested objects and arrays all arrive as text; a JSON null stays a null
                // string.
                map.putString(field.getKey(), value == null ? null : value.toString());
            }
        }
        VVEvents.SendUpdateToRN event = new VVEvents.SendUpdateToRN();
        event.map = map;
        EventBus.getDefault().post(event);
    }
}
