/* Stand-in for the vendor platform SDK: one device of the account in the getDeviceList reply. */
package com.gos.platform.api.bean;

public class DeviceInfo {
    public final String deviceId;
    public final String deviceName;
    public final int deviceType;
    public final boolean isOwn;
    /** 1 = online, 0 = offline. */
    public final int onlineStatus;

    public DeviceInfo(String deviceId, String deviceName, int deviceType, boolean isOwn, int onlineStatus) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.isOwn = isOwn;
        this.onlineStatus = onlineStatus;
    }
}
