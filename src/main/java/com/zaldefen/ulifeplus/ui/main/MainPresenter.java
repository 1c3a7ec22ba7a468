/*
 * Presenter of the device list: loads the account's devices from the platform, redraws them when
 * their online state changes (platform notices, device connections, binds and unbinds elsewhere),
 * tells whether an app update is waiting, and handles back-to-exit and logout.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.text.TextUtils;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.result.ConnectResult;
import com.gos.platform.device.result.DevResult;
import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainPresenter extends BasePresenter<MainContract.ProgressCallback> {
    private static final long EXIT_INTERVAL_MS = 2000;

    private final Set<DeviceConnection> watched = new HashSet<>();
    private long lastBackTime;

    /** Asks the platform for the account's devices; the reply is getDeviceList. */
    public void refreshDevices() {
        if (!dataManager.getDeviceList()) {
            view.onDataRefreshed(true);
        }
    }

    /** Shows the update mark when the server offers a newer version than the installed one. */
    public void checkUpdate() {
        UpdateInfo info = UpdateInfo.getInstance();
        view.setVerTagVisible(info.getNewVersionCode() > ApkInstaller.getVersionCode(activity)
                && !TextUtils.isEmpty(info.getMd5()));
    }

    /** True for a second back press within two seconds of the first. */
    public boolean canExit() {
        long now = System.currentTimeMillis();
        if (now - lastBackTime < EXIT_INTERVAL_MS) {
            return true;
        }
        lastBackTime = now;
        showToast(activity.getString(R.string.press_back_again_to_exit));
        return false;
    }

    public void logout() {
        dataManager.logout(activity, false);
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        int code = result.getCode();
        switch (result.getResponseType()) {
            case getDeviceList:
                if (code == 0) {
                    watchDevices();
                    view.onDevicesLoaded(sortedDevices());
                } else {
                    showToast(ErrorMessages.getMessage(code));
                    view.onDataRefreshed(true);
                }
                break;
            case NotifyDeviceStatus:
                view.updateDevices(sortedDevices());
                break;
            case queryAppVersion:
                checkUpdate();
                break;
            case bindSmartDevice:
            case unbindSmartDevice:
            case forceUnbindDevice:
                if (code == 0) {
                    refreshDevices();
                }
                break;
            default:
                break;
        }
    }

    /** A device whose connection fails is shown offline, one that connects online. */
    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        if (result.getDevCmd() != DevResult.DevCmd.connect) {
            return;
        }
        Device device = DeviceManager.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        int status = ((ConnectResult) result).getConnectStatus();
        device.setOnline(status == 0);
        view.updateDevices(sortedDevices());
    }

    private void watchDevices() {
        for (Device device : DeviceManager.getInstance().getDevices()) {
            DeviceConnection connection = device.getConnection();
            if (watched.add(connection)) {
                connection.addDevResultListener(this);
            }
        }
    }

    private List<Device> sortedDevices() {
        List<Device> devices = new ArrayList<>(DeviceManager.getInstance().getDevices());
        Collections.sort(devices);
        return devices;
    }

    @Override
    public void detach() {
        for (DeviceConnection connection : watched) {
            connection.removeDevResultListener(this);
        }
        watched.clear();
        super.detach();
    }
}
