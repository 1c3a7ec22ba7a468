/*
 * Adds the camera of AddDeviceInfo to the account. findAndBind waits for it on the LAN (LanScanner)
 * and binds it once found; bind binds at once. A camera reset by hand (LAN bind flag 1) that
 * supports hard unbind is first freed from its old account. Subclasses hear onCameraFound,
 * onCameraNotFound and onBound(code), 0 meaning the camera is now on the account.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.LanScanner;

public abstract class CameraBindPresenter<T> extends BasePresenter<T> implements LanScanner.LanScanListener {
    private static final int ERR_BOUND_BY_SELF = -10091;
    private static final int ERR_NOT_BOUND = -10093;
    private static final int ERR_BOUND_BY_OTHER = -10101;

    private boolean scanning;
    /** A bind or force-unbind of ours awaits its reply. */
    private boolean binding;

    protected abstract void onCameraFound();

    protected abstract void onCameraNotFound();

    protected abstract void onBound(int code);

    public void findAndBind() {
        stopFind();
        scanning = true;
        LanScanner.getInstance().startScan(AddDeviceInfo.getInfo().devUid, this);
    }

    public void stopFind() {
        if (scanning) {
            scanning = false;
            LanScanner.getInstance().stopScan();
        }
    }

    /** bindFlag: the camera's LAN bind flag, 1 once its reset key was held. */
    public void bind(int bindFlag) {
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        binding = true;
        if (bindFlag == 1 && info.isSupportHardUnbind) {
            dataManager.forceUnbindDevice(info.devUid);
        } else {
            dataManager.bindSmartDevice(info.devUid, true, info.devName, info.devType);
        }
    }

    protected void showBindError(int code) {
        if (code == ERR_BOUND_BY_SELF) {
            showToast(activity.getString(R.string.dev_already_bind_yourself));
        } else if (code == ERR_BOUND_BY_OTHER) {
            showToast(activity.getString(R.string.dev_bound_reset));
        } else {
            showToast(ErrorMessages.getMessage(code));
        }
    }

    @Override
    public void onLanScanMatched(boolean firstMatch, String localIp, String devUid, int mode) {
        if (firstMatch) {
            stopFind();
            onCameraFound();
            bind(mode);
        }
    }

    @Override
    public void onScanStopped() {
        scanning = false;
        onCameraNotFound();
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        if (!binding) {
            return;
        }
        int code = result.getCode();
        switch (result.getResponseType()) {
            case forceUnbindDevice:
                if (code == 0 || code == ERR_NOT_BOUND) {
                    bind(0);
                } else {
                    binding = false;
                    onBound(code);
                }
                break;
            case bindSmartDevice:
                binding = false;
                onBound(code);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
    }

    @Override
    public void detach() {
        stopFind();
        super.detach();
    }
}
