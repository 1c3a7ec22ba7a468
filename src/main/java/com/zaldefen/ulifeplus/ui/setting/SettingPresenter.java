/*
 * Base of the presenters of the single-setting screens opened from the device settings: the
 * device's connection (its replies reach onDevEvent through deviceData) and the toast for a
 * setting's reply.
 */
package com.zaldefen.ulifeplus.ui.setting;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.connection.DeviceConnection;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.haojingled.HomeLight.R;

public abstract class SettingPresenter<V> extends BasePresenter<V> {

    /** The device of the EXTRA_DEVICE_ID extra; null, with a toast, when it is not in the list. */
    protected Device device() {
        Device device = DeviceManager.getInstance().getDevice(deviceId);
        if (device == null) {
            showToast(activity.getString(R.string.this_device_is_not_detected));
        }
        return device;
    }

    protected DeviceConnection connection() {
        Device device = device();
        return device == null ? null : device.getConnection();
    }

    protected void showSetResult(int code) {
        hideLoading();
        if (code == 0) {
            ToastUtils.show(activity, R.drawable.ic_set_success, activity.getString(R.string.set_success), R.dimen.w_22px);
        } else {
            ToastUtils.show(activity, R.drawable.ic_set_failed, ErrorMessages.getDevSetMessage(code), R.dimen.w_22px);
        }
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
    }
}
