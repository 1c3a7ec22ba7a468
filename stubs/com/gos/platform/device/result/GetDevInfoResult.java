/*
 * Stand-in for the vendor SDK's getDevInfo reply.
 */
package com.gos.platform.device.result;

import com.gos.platform.device.bean.DevInfo;

public class GetDevInfoResult extends DevResult {
    private final DevInfo devInfo;

    public GetDevInfoResult(int responseCode, DevInfo devInfo) {
        super(DevCmd.getDevInfo, responseCode);
        this.devInfo = devInfo;
    }

    public DevInfo getDevInfo() {
        return devInfo;
    }
}
