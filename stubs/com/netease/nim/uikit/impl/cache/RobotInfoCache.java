/* Stand-in for the NIM UI kit (not served; the app changed its copy): the robots known to the app, by account. */
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RobotInfoCache {
    private static final RobotInfoCache INSTANCE = new RobotInfoCache();

    private final Map<String, NimRobotInfo> robots = new ConcurrentHashMap<>();

    public static RobotInfoCache getInstance() {
        return INSTANCE;
    }

    public NimRobotInfo getRobotByAccount(String account) {
        return account == null ? null : robots.get(account);
    }
}
