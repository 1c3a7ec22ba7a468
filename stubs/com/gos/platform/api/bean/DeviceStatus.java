/* Stand-in for the vendor platform SDK: a device's online state in NotifyDeviceStatus (1 = online). */
package com.gos.platform.api.bean;

public class DeviceStatus {
    public final String deviceId;
    public final int onlineStatus;

    public DeviceStatus(String deviceId, int onlineStatus) {
        this.deviceId = deviceId;
        this.onlineStatus = onlineStatus;
    }
}
