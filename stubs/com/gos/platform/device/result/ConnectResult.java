/*
 * Stand-in for the vendor SDK's connect reply. connectStatus 0 is connected, 1 connection failed or lost,
 * 11 device offline.
 */
package com.gos.platform.device.result;

public class ConnectResult extends DevResult {
    private final int connectStatus;
    private final int devType;

    public ConnectResult(int channel, int connectStatus, int responseCode, int devType, String message) {
        super(DevCmd.connect, responseCode);
        this.connectStatus = connectStatus;
        this.devType = devType;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public int getDevType() {
        return devType;
    }
}
