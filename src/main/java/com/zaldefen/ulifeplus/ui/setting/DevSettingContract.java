/*
 * Declares the view callbacks that DevSettingPresenter calls. The switch methods take the state to
 * display, and showDevCap receives a null capability when the capability or parameters could not
 * be read or the device went offline.
 */
package com.zaldefen.ulifeplus.ui.setting;

import com.gos.platform.device.bean.DevParamInfo;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;

public class DevSettingContract {
     interface DevSettingView  {

        void showCamSwitch(boolean isOpen);

        void showPirDetect(boolean on);

        void showMicSwitch(boolean on);

        void showRecordSwitch(boolean on);

        void showLedSwitch(boolean on);

        void showVideoMode(boolean yes);

        void showVoiceSwitch(boolean enabled);

        void showDevCap(Device device, DevCap cap);

        void showReadOnly();

        void showCloudStatus(String s);

        void showRecordDuration(int duration);

        void showNewerVersion(boolean show);

        void showCloudStore(boolean enable);

        void showDevParamInfo(DevParamInfo paraInfo);
    }
}
