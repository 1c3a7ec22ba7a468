/*
 * Stand-in for the vendor SDK's getDevTemperature reply.
 */
package com.gos.platform.device.result;

import com.gos.platform.device.data.TempInfo;

public class GetTempResult extends DevResult {
    private final TempInfo tempInfo;

    public GetTempResult(int responseCode, TempInfo tempInfo) {
        super(DevCmd.getDevTemperature, responseCode);
        this.tempInfo = tempInfo;
    }

    public TempInfo getTempInfo() {
        return tempInfo;
    }
}
