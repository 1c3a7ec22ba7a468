/*
 * Stand-in for the vendor SDK's getTlightSwitch reply: 0 off, 1 on, 2 automatic.
 */
package com.gos.platform.device.result;

public class GetTlightSwitchResult extends DevResult {
    public final int tLightSwitch;

    public GetTlightSwitchResult(int responseCode, int tLightSwitch) {
        super(DevCmd.getTlightSwitch, responseCode);
        this.tLightSwitch = tLightSwitch;
    }
}
