/*
 * Sound detection is the camera's voice-operated switch (voiceSwitch of its parameters, which the
 * camera supports when it reports voice detection). A failed change shows the last known state.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetDevParamInfoResult;
import com.zaldefen.ulifeplus.ui.setting.SettingPresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;

/**
 * load reads the device parameters and shows voiceSwitch as on when it equals 1. setSoundDetect
 * sends 1 or 0 with setVoiceOperatedSwitch and remembers what it asked for. onDevEvent copies that
 * request into on only after a successful reply, then shows the stored state in either case.
 */
public class SettingSoundPresenter extends SettingPresenter<SettingSoundContract.View> {
    /**
     * Last state the camera confirmed; false until a read succeeds.
     */
    private boolean on;
    /**
     * State sent by the last write; it becomes on only when the reply code is 0.
     */
    private boolean pending;

    public void load() {
        DeviceConnection connection = connection();
        if (connection != null) {
            showLoading();
            connection.getDeviceParam(0);
        }
    }

    public void setSoundDetect(boolean newOn) {
        DeviceConnection connection = connection();
        if (connection != null) {
            showLoading();
            pending = newOn;
            connection.setVoiceOperatedSwitch(0, newOn ? 1 : 0);
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
        int code = result.getResponseCode();
        switch (result.getDevCmd()) {
            case getDevParamInfo:
                hideLoading();
                if (code == 0) {
                    on = ((GetDevParamInfoResult) result).getDevParamInfo().voiceSwitch == 1;
                    view.showSoundDetect(on);
                } else {
                    showToast(ErrorMessages.getMessage(code));
                }
                break;
            case setVoiceOperatedSwitch:
                showSetResult(code);
                if (code == 0) {
                    on = pending;
                }
                // After a failure this puts the earlier state back on the switch.
                view.showSoundDetect(on);
                break;
            default:
                break;
        }
    }
}
