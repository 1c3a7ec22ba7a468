/*
 * Stand-in for the vendor SDK's device types, numbered as the app's deviceType tests them.
 */
package com.gos.platform.device.type;

public enum DevType {
    UNKNOW(0),
    IPC(1),
    NVR(2),
    VR_360(3),
    VR_180(4);

    private final int value;

    DevType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
