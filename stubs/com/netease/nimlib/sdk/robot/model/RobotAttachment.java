/* Stand-in for the NIM IM SDK (not served at the version the app calls): payload of a message to or from a robot. */
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotAttachment implements MsgAttachment {
    private final String robotAccount;
    private final boolean robotSend;
    private final String requestType;
    private final String requestContent;
    private final String requestTarget;
    private final String requestParams;

    public RobotAttachment(String robotAccount, boolean robotSend, String requestType, String requestContent,
                           String requestTarget, String requestParams) {
        this.robotAccount = robotAccount;
        this.robotSend = robotSend;
        this.requestType = requestType;
        this.requestContent = requestContent;
        this.requestTarget = requestTarget;
        this.requestParams = requestParams;
    }

    /** The robot the message was sent to, or that sent it. */
    public String getFromRobotAccount() {
        return robotAccount;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        try {
            o.put("robotAccid", robotAccount);
            o.put("robotSend", robotSend);
            o.put("type", requestType);
            o.put("content", requestContent);
            o.put("target", requestTarget);
            o.put("params", requestParams);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }
}
