/* Stand-in for the vendor platform SDK: one server address. */
package com.gos.platform.api.bean;

public class ServerInfo {
    public final String host;
    public final int port;

    public ServerInfo(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
