/* Stand-in for the vendor platform SDK: a device message (timestamp in seconds, as text). */
package com.gos.platform.api.bean;

public class DeviceMessage {
    public String deviceId;
    public String timestamp;
}
