/* Stand-in for the NIM IM SDK (not served at the version the app calls): message kinds. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef, text, image, audio, video, location, file, notification, tip, robot, custom
}
