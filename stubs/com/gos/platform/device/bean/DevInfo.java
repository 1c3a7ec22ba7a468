/*
 * Stand-in for the vendor SDK's device information; firmwareVersion has four dot-separated parts.
 */
package com.gos.platform.device.bean;

public class DevInfo {
    public final String firmwareVersion;
    public final String hardwareVersion;

    public DevInfo(String firmwareVersion, String hardwareVersion) {
        this.firmwareVersion = firmwareVersion;
        this.hardwareVersion = hardwareVersion;
    }
}
