/* Stand-in for the NIM IM SDK (not served at the version the app calls): a chat robot account. */
package com.netease.nimlib.sdk.robot.model;

public class NimRobotInfo {
    private final String account;
    private final String name;
    private final String avatar;

    public NimRobotInfo(String account, String name, String avatar) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
