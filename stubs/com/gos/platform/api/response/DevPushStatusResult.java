/* Stand-in for the vendor platform SDK: the getDevPushStatus reply, push switch by device UID. */
package com.gos.platform.api.response;

import com.gos.platform.api.result.AccountResult;

import java.util.Map;

public class DevPushStatusResult extends AccountResult {
    private final Map<String, Boolean> pushStatus;

    public DevPushStatusResult(int code, Map<String, Boolean> pushStatus) {
        super(ApiResponseType.getDevPushStatus, code);
        this.pushStatus = pushStatus;
    }

    public Map<String, Boolean> getPushStatus() {
        return pushStatus;
    }
}
