/* Stand-in for the vendor platform SDK: a NotifyDeviceStatus message, the online state of devices. */
package com.gos.platform.api.response;

import com.gos.platform.api.bean.DeviceStatus;
import com.gos.platform.api.result.AccountResult;

import java.util.List;

public class DeviceStatusResult extends AccountResult {
    private final List<DeviceStatus> statusList;

    public DeviceStatusResult(int code, List<DeviceStatus> statusList) {
        super(ApiResponseType.NotifyDeviceStatus, code);
        this.statusList = statusList;
    }

    public List<DeviceStatus> getDeviceStatusList() {
        return statusList;
    }
}
