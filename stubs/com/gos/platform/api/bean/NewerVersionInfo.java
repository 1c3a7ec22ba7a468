/* Stand-in for the vendor platform SDK: whether the server holds newer firmware for a device. */
package com.gos.platform.api.bean;

public class NewerVersionInfo {
    public final boolean hasNewVersion;

    public NewerVersionInfo(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }
}
