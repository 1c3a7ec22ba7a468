/*
 * Saves a device name. For a device in the list (EXTRA_DEVICE_ID) the platform renames it first
 * (updateDevice); a device being added only has its name chosen here.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.text.TextUtils;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.AppPrefs;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.haojingled.HomeLight.R;

/**
 * Checks and saves a device name. An empty name only shows a toast, and with no deviceId the name
 * goes straight back to the view. Otherwise the name waits in pendingName while
 * dataManager.updateDevice runs, and onPlatformEvent finishes the save when the updateDevice reply
 * comes. On success the cached Device and AppPrefs get the name before the view is told.
 */
public class ModifyDevNamePresenter extends BasePresenter<ModifyDevNameContract.View> {
    /**
     * Null when no rename is waiting for a reply, so onPlatformEvent can ignore replies it did not
     * ask for.
     */
    private String pendingName;

    public void saveName(String name) {
        if (TextUtils.isEmpty(name)) {
            showToast(activity.getString(R.string.device_name_empty));
        } else if (TextUtils.isEmpty(deviceId)) {
            view.onNameSaved(name);
        } else {
            pendingName = name;
            showLoading();
            dataManager.updateDevice(deviceId, name);
        }
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        if (result.getResponseType() != AccountResult.ApiResponseType.updateDevice || pendingName == null) {
            return;
        }
        hideLoading();
        if (result.getResponseCode() == 0) {
            Device device = DeviceManager.getInstance().getDevice(deviceId);
            if (device != null) {
                device.deviceName = pendingName;
            }
            AppPrefs.putDeviceName(deviceId, pendingName);
            view.onNameSaved(pendingName);
        } else {
            showToast(ErrorMessages.getMessage(result.getResponseCode()));
        }
        // Cleared after success and after failure, so a later stray updateDevice reply is ignored.
        pendingName = null;
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
    }
}
