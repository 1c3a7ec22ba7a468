/*
 * Stand-in for the vendor SDK's getDevParamInfo reply.
 */
package com.gos.platform.device.result;

import com.gos.platform.device.bean.DevParamInfo;

public class GetDevParamInfoResult extends DevResult {
    private final DevParamInfo devParamInfo;

    public GetDevParamInfoResult(int responseCode, DevParamInfo devParamInfo) {
        super(DevCmd.getDevParamInfo, responseCode);
        this.devParamInfo = devParamInfo;
    }

    public DevParamInfo getDevParamInfo() {
        return devParamInfo;
    }
}
