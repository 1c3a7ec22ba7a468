/*
 * The view callbacks NvrFourPresenter calls while it opens an NVR's channels and loads its alerts.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

public interface NvrFourContract {
    interface View {
        void showChannels(Device device);

        void showConnectFailed();

        void showAlerts(List<PushMessage> alerts);
    }
}
