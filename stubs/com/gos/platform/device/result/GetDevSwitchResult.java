/*
 * Stand-in for the vendor SDK's getDevSwitch reply.
 */
package com.gos.platform.device.result;

public class GetDevSwitchResult extends DevResult {
    private final int devSwitch;

    public GetDevSwitchResult(int responseCode, int devSwitch) {
        super(DevCmd.getDevSwitch, responseCode);
        this.devSwitch = devSwitch;
    }

    public int getDevSwitch() {
        return devSwitch;
    }
}
