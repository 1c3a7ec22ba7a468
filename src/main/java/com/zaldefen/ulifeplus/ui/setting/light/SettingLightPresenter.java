/*
 * Reads the camera's light switch and sets it; a failed change shows the last confirmed mode again.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetTlightSwitchResult;
import com.zaldefen.ulifeplus.ui.setting.SettingPresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;

/**
 * load asks the camera for its light switch and setLightSwitch sends a new mode; each does this
 * only when a connection exists. onDevEvent handles both replies. A read stores and shows the
 * mode. A write copies pendingMode into mode only on success, then shows mode in either case, so
 * the radio group goes back to the old mode after a failure.
 */
public class SettingLightPresenter extends SettingPresenter<SettingLightContract.View> {
    /**
     * Last mode the camera confirmed; -1 until a read succeeds.
     */
    private int mode = -1;
    /**
     * Mode sent by the last setLightSwitch; it becomes mode only when the reply code is 0.
     */
    private int pendingMode;

    public void load() {
        DeviceConnection connection = connection();
        if (connection != null) {
            showLoading();
            connection.getLightSwitch(0);
        }
    }

    public void setLightSwitch(int newMode) {
        DeviceConnection connection = connection();
        if (connection != null) {
            showLoading();
            pendingMode = newMode;
            connection.setLightSwitch(0, newMode);
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
        int code = result.getResponseCode();
        switch (result.getDevCmd()) {
            case getTlightSwitch:
                hideLoading();
                if (code == 0) {
                    mode = ((GetTlightSwitchResult) result).tLightSwitch;
                    view.showLightSwitch(mode);
                } else {
                    showToast(ErrorMessages.getMessage(code));
                }
                break;
            case setTlightSwitch:
                showSetResult(code);
                if (code == 0) {
                    mode = pendingMode;
                }
                // Shown on failure too, so the view drops the user's choice.
                view.showLightSwitch(mode);
                break;
            default:
                break;
        }
    }
}
