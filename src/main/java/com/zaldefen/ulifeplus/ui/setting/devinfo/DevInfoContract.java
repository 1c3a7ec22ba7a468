/*
 * The view of the device information screen.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import com.gos.platform.device.bean.DevInfo;
import com.zaldefen.ulifeplus.entity.Device;

public interface DevInfoContract {
    interface View {
        void showDevice(Device device);

        void showDevInfo(DevInfo info);

        void showNewerVersion(boolean newer);
    }
}
