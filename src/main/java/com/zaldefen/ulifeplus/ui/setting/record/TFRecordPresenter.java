/*
 * Reads and writes the recording switch of the current device and reports back to the view.
 * loadRecordState requests the device's parameters and setRecordEnabled sends a new value; both
 * replies arrive in onDevEvent, where the command tells them apart. recordEnabled holds the value
 * the device last confirmed, which hasChanged compares against, while pendingRecordEnabled
 * remembers the value sent until its reply decides whether to adopt it.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.bean.DevParamInfo;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetDevParamInfoResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.haojingled.HomeLight.R;

public class TFRecordPresenter extends BasePresenter<TFRecordContract.TFRecordView> {
    boolean recordEnabled;
    Device device;
    /**
     * Value passed to the last setRecordEnabled call, copied into recordEnabled only when the
     * reply reports success.
     */
    boolean pendingRecordEnabled;

    public void loadRecordState() {
        device = DeviceManager.getInstance().getDevice(deviceId);
        // Only an owned device is queried; otherwise no request is sent, no loading indicator is
        // shown, and recordEnabled stays false.
        if (device.isOwn) {
            showLoading();
            deviceData.getDevParamInfo(0);
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        DevResult.DevCmd devCmd = result.getDevCmd();
        int responseCode = result.getResponseCode();
        switch (devCmd) {
            case getDevParamInfo:
                hideLoading();
                GetDevParamInfoResult devParamInfoResult = (GetDevParamInfoResult) result;
                if (responseCode == 0) {
                    DevParamInfo info = devParamInfoResult.getDevParamInfo();
                    // The device reports the switch as an int, and only 1 means enabled, so any
                    // other value reads as off.
                    recordEnabled = info.recordSwitch == 1;
                    view.showRecordState(info.recordSwitch == 1);
                } else {
                    ToastUtils.show(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(responseCode), R.dimen.w_22px);
                    finishActivityDelayed();
                }
                break;
            case setDevRecord:
                hideLoading();
                if (responseCode == 0) {
                    recordEnabled = pendingRecordEnabled;
                    ToastUtils.show(activity, R.drawable.ic_set_success, activity.getString(R.string.set_success), R.dimen.w_22px);
                    view.onSaveResult(true);
                    finishActivityDelayed();
                } else {
                    // On failure the switch is set to the opposite of the requested value, which
                    // is the state before the save, and recordEnabled keeps its old value.
                    view.showRecordState(!pendingRecordEnabled);
                    ToastUtils.show(activity, R.drawable.ic_set_failed, ErrorMessages.getDevSetMessage(responseCode), R.dimen.w_22px);
                }
                break;
        }
    }

    @Override
    public void onPlatformEvent(AccountResult result) {

    }

    public boolean hasChanged(boolean newState) {
        return recordEnabled != newState;
    }

    public void setRecordEnabled(boolean recordEnabled) {
        showLoading();
        pendingRecordEnabled = recordEnabled;
        // Encodes the flag as 1 or 0, matching how recordSwitch is read back.
        deviceData.setDevRecord(0, recordEnabled ? 1 : 0);
    }
}
