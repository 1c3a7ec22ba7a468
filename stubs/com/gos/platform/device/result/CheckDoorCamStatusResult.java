/*
 * Stand-in for the vendor SDK's checkDoorCamStatus reply: status 1 is battery low, 0 normal.
 */
package com.gos.platform.device.result;

public class CheckDoorCamStatusResult extends DevResult {
    private final int status;

    public CheckDoorCamStatusResult(int responseCode, int status) {
        super(DevCmd.checkDoorCamStatus, responseCode);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
