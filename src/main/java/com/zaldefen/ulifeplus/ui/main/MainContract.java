/*
 * The callbacks through which the main presenter reports the device list to MainActivity.
 */
package com.zaldefen.ulifeplus.ui.main;

import com.zaldefen.ulifeplus.entity.Device;

import java.util.List;

public class MainContract {
    interface ProgressCallback {
        void onDevicesLoaded(List<Device> devices);

        void onDataRefreshed(boolean isRefreshEnable);

        void updateDevices(List<Device> devices);

        void setVerTagVisible(boolean visible);
    }
}
