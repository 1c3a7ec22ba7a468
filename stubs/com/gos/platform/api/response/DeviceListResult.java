/* Stand-in for the vendor platform SDK: the getDeviceList reply, the account's devices. */
package com.gos.platform.api.response;

import com.gos.platform.api.bean.DeviceInfo;
import com.gos.platform.api.result.AccountResult;

import java.util.List;

public class DeviceListResult extends AccountResult {
    private final List<DeviceInfo> devices;

    public DeviceListResult(int code, List<DeviceInfo> devices) {
        super(ApiResponseType.getDeviceList, code);
        this.devices = devices;
    }

    public List<DeviceInfo> getDevices() {
        return devices;
    }
}
