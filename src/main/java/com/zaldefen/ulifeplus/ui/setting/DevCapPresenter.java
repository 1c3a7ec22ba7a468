/*
 * Reads the device's capabilities: the ones saved on the device, else asks the device and saves
 * its reply there, as DevSettingPresenter does.
 */
package com.zaldefen.ulifeplus.ui.setting;

import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetDevCapabilityResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.DevCapParser;
import com.zaldefen.ulifeplus.util.ErrorMessages;

/**
 * Capabilities are read from the device at most once: load answers from the DevCap saved on the
 * Device, and only asks the device when none is saved yet.
 */
public class DevCapPresenter extends SettingPresenter<DevCapContract.View> {

    public void load() {
        Device device = device();
        if (device == null) {
            // device() has already shown the not-detected toast, so nothing more is done.
            return;
        }
        if (device.getDevCap() != null) {
            view.showDevCap(device.getDevCap());
        } else {
            // The loading indicator stays up until the getDevCapability reply reaches onDevEvent.
            showLoading();
            device.getConnection().getDevCapability(0);
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
        // Any other reply of the connection is ignored here and leaves the loading indicator as it
        // is.
        if (result.getDevCmd() != DevResult.DevCmd.getDevCapability) {
            return;
        }
        hideLoading();
        DevCap cap = DevCapParser.parse(devId, (GetDevCapabilityResult) result);
        // A null parse result counts as a failure: the reply's code is shown and nothing is saved,
        // so the next load asks the device again.
        if (cap == null) {
            showToast(ErrorMessages.getMessage(result.getResponseCode()));
            return;
        }
        Device device = device();
        if (device != null) {
            // The saved DevCap is what later load calls show; if the device has left the list, the
            // capability is still shown but not kept.
            device.saveDevCap(cap);
        }
        view.showDevCap(cap);
    }
}
