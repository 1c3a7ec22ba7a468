/*
 * Reads an NVR's channel count and unbinds it from the account, as DevSettingPresenter does for a
 * camera: after a successful unbind the device leaves DeviceManager and the main screen opens.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.content.Intent;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.result.ConnectResult;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetDevChnNumResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.ErrorMessages;

public class NvrSettingPresenter extends BasePresenter<NvrSettingContract.View> {
    private boolean unbinding;

    /** The NVR, or null when the account has no device with this id (e.g. the demo NVR). */
    public Device getDevice() {
        return DeviceManager.getInstance().getDevice(deviceId);
    }

    /** The answer comes to showChannelCount; an unconnected NVR is connected first. */
    public void loadChannelCount() {
        DeviceConnection connection = getDevice().getConnection();
        if (connection.isConnected()) {
            connection.requestDevChnNum();
        } else {
            connection.connect(0);
        }
    }

    public void unbind() {
        unbinding = true;
        showLoading();
        dataManager.unbindDevice(deviceId, getDevice().isOwn);
    }

    @Override
    public void onDevEvent(String uid, DevResult result) {
        if (result.getDevCmd() == DevResult.DevCmd.connect && ((ConnectResult) result).getConnectStatus() == 0) {
            getDevice().getConnection().requestDevChnNum();
        } else if (result.getDevCmd() == DevResult.DevCmd.getDevChnNum && result.getResponseCode() == 0) {
            // An NVR's stream channels are a sub- and a main stream per camera plus one parameter channel.
            view.showChannelCount((((GetDevChnNumResult) result).getDevChnNum() - 1) / 2);
        }
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        if (!unbinding || result.getResponseType() != AccountResult.ApiResponseType.unbindSmartDevice) {
            return;
        }
        unbinding = false;
        hideLoading();
        if (result.getResponseCode() == 0) {
            DeviceManager.getInstance().removeDevice(getDevice());
            Intent intent = new Intent(activity, MainActivityCM.class);
            intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1002);
            activity.startActivity(intent);
        } else {
            showToast(ErrorMessages.getMessage(result.getResponseCode()));
        }
    }
}
