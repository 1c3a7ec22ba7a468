/*
 * What the cloud status list presenter asks of its screen.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription;

import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;

import java.util.List;

public interface CloudStatusListContract {
    interface View {
        /** The account's own devices, each with its cloud package in force (or last), or none. */
        void showServices(List<DeviceCloudServiceInfo> services);
    }
}
