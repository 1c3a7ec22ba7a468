/*
 * Stand-in for the vendor platform SDK's server settings. The hosts are 127.0.0.1 unless the system
 * property platform.standin.host names another.
 */
package com.gos.platform.api;

import com.gos.platform.api.bean.ServerInfo;
import com.gos.platform.api.config.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class SdkConfig {
    public static final String HOST_PROPERTY = "platform.standin.host";
    private static final int[] PORTS = {6001, 6002, 6003, 6004, 6005};
    private static final SdkConfig INSTANCE = new SdkConfig();
    public static int serverType = ServerConfig.DEFAULT_SERVER_TYPE;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    /** "EN_URL" for the English server (101), "CN_URL" for the Chinese one (102), "" when automatic. */
    public String getServerType() {
        return serverType == 101 ? "EN_URL" : serverType == 102 ? "CN_URL" : "";
    }

    public ServerInfo getServer(int slot) {
        return slot >= 0 && slot < PORTS.length ? new ServerInfo(System.getProperty(HOST_PROPERTY, "127.0.0.1"), PORTS[slot]) : null;
    }

    List<ServerInfo> getServers() {
        List<ServerInfo> servers = new ArrayList<>();
        for (int i = 0; i < PORTS.length; i++) {
            servers.add(getServer(i));
        }
        return servers;
    }
}
