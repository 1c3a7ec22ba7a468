/*
 * Stand-in for the vendor SDK's getTlightStatus reply.
 */
package com.gos.platform.device.result;

public class GetTlightStatusResult extends DevResult {
    public final int tLightStatus;

    public GetTlightStatusResult(int responseCode, int tLightStatus) {
        super(DevCmd.getTlightStatus, responseCode);
        this.tLightStatus = tLightStatus;
    }
}
