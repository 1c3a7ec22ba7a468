/*
 * Reads the device's name and UID from the list and its firmware and hardware versions from the
 * device, then asks the platform whether a newer firmware exists (not for user_type 9, as in
 * DevSettingPresenter).
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.api.result.QueryNewerVersionResult;
import com.gos.platform.device.bean.DevInfo;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetDevInfoResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.setting.SettingPresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.haojingled.HomeLight.R;

public class DevInfoPresenter extends SettingPresenter<DevInfoContract.View> {

    /**
     * When the device is not in the list, device() shows a toast and the screen stays empty.
     */
    public void load() {
        Device device = device();
        if (device != null) {
            view.showDevice(device);
            showLoading();
            // Asks the device for channel 0's info; the loading indicator stays up until
            // onDevEvent sees the getDevInfo reply.
            device.getConnection().getDevInfo(0);
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
        // Replies to any other command are ignored.
        if (result.getDevCmd() != DevResult.DevCmd.getDevInfo) {
            return;
        }
        hideLoading();
        // A failed reply shows its message, and no newer-firmware query is made.
        if (result.getResponseCode() != 0) {
            showToast(ErrorMessages.getMessage(result.getResponseCode()));
            return;
        }
        DevInfo info = ((GetDevInfoResult) result).getDevInfo();
        view.showDevInfo(info);
        String[] v = info.firmwareVersion.split("\\.");
        // Fewer than four parts, as in 1.2.3, means no query is made and the badge is never set.
        if (v.length >= 4 && activity.getResources().getInteger(R.integer.user_type) != 9) {
            dataManager.queryNewerVersion(deviceId, v[0], v[1], v[3], v[2], info.hardwareVersion);
        }
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        // A failed or other platform reply leaves the badge as it was.
        if (result.getResponseType() == AccountResult.ApiResponseType.queryNewerVersion && result.getResponseCode() == 0) {
            view.showNewerVersion(((QueryNewerVersionResult) result).getVersionInfo().hasNewVersion);
        }
    }
}
