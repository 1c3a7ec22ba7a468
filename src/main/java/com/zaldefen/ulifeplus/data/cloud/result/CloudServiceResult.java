package com.zaldefen.ulifeplus.data.cloud.result;

import com.gos.platform.api.result.AccountResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

/** The getCloudCurrentService reply: the package in force, else the last expired one, else null. */
public class CloudServiceResult extends AccountResult {
    private final CloudSetMenuInfo info;

    public CloudServiceResult(int code, CloudSetMenuInfo info) {
        super(ApiResponseType.getCloudCurrentService, code);
        this.info = info;
    }

    public CloudSetMenuInfo getInfo() {
        return info;
    }
}
