/* Stand-in for the vendor platform SDK: server type constants (100 automatic, 101 English, 102 Chinese). */
package com.gos.platform.api.config;

public final class ServerConfig {
    public static final int DEFAULT_SERVER_TYPE = 100;

    private ServerConfig() {
    }
}
