/*
 * Presenter of the live view: finds the device, decides on recording, snapshot, sound and talk
 * (the screen drives the player), and reacts to the device's replies: stream started or refused
 * for a wrong stream password, talk opened or refused, capabilities, connection lost. For an own
 * cloud-capable device it asks whether a cloud service is in force, to offer one if not.
 */
package com.zaldefen.ulifeplus.ui.play;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.result.ConnectResult;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetDevCapabilityResult;
import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.CloudServiceManager;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.CloudServiceResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.DevCapParser;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.StorageUtil;

public class PlayPresenter extends BasePresenter<PlayContract.View> {
    public boolean isTalking;
    /** The file being recorded to, null while not recording. */
    private String recordPath;

    /** Shows the device named by the intent, or leaves when the account has no such device. */
    public void loadDevice() {
        Device device = device();
        if (device == null) {
            showToast(activity.getString(R.string.this_device_is_not_detected));
            activity.finish();
            return;
        }
        view.handleDeviceLoaded(device);
    }

    /** recording: a recording runs and is to be stopped; otherwise one is started. */
    public void switchRecord(boolean recording) {
        if (recording) {
            stopRecord(false);
            return;
        }
        String path = StorageUtil.createRecordPath(userName(), deviceId);
        if (view.handleRecordState(true, path, false)) {
            recordPath = path;
        }
    }

    public void stopRecord(boolean isBack) {
        if (recordPath != null) {
            view.handleRecordState(false, recordPath, isBack);
            recordPath = null;
        }
    }

    /** isOn: sound plays now and is to be muted; otherwise it is turned back on. */
    public void switchAudio(boolean isOn) {
        view.setSoundState(!isOn);
    }

    public void capture() {
        String path = StorageUtil.createSnapshotPath(userName(), deviceId);
        if (view.takeSnapshot(path)) {
            StorageUtil.scanFile(activity, path);
            showToast(activity.getString(R.string.save_pic_path) + path);
        }
    }

    public void switchTalk(boolean talk) {
        if (talk == isTalking) {
            return;
        }
        if (!talk) {
            isTalking = false;
            view.stopTalk();
        } else if (view.startTalk()) {
            isTalking = true;
        } else {
            showToast(activity.getString(R.string.talk_open_falied));
        }
    }

    /** The reply getCloudCurrentService shows or hides the cloud service offer. */
    public void queryCloudStatus() {
        CloudServiceManager.getInstance().getCloudCurrentService(deviceId);
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        AccountResult.ApiResponseType type = result.getResponseType();
        if (type == AccountResult.ApiResponseType.getCloudCurrentService && result.getCode() == 0) {
            CloudSetMenuInfo info = ((CloudServiceResult) result).getInfo();
            if (info != null && "1".equals(info.getStatus()) && info.getDateLife() > 0) {
                view.hideCloudAd();
            } else {
                view.showCloudAd();
            }
        } else if (type == AccountResult.ApiResponseType.NotifyDeviceStatus) {
            Device device = device();
            if (device != null && !device.isPlatDevOnline()) {
                view.setControlsEnabled(false);
                view.showDeviceOffline(true);
            }
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
        int code = result.getResponseCode();
        switch (result.getDevCmd()) {
            case connect:
                if (((ConnectResult) result).getConnectStatus() != 0) {
                    switchTalk(false);
                    view.setControlsEnabled(false);
                }
                break;
            case startVideo:
                if (code == 0) {
                    view.setControlsEnabled(true);
                    Device device = device();
                    checkBattery(device == null ? null : device.getDevCap());
                } else if (code == DevResult.ERR_STREAM_PSW) {
                    view.showStreamPswDialog();
                }
                break;
            case stopVideo:
                view.setControlsEnabled(false);
                break;
            case startTalk:
                if (!isTalking) {
                    break;
                }
                if (code == 0) {
                    view.showTalkSending();
                } else {
                    switchTalk(false);
                    showToast(activity.getString(R.string.talk_open_falied));
                }
                break;
            case setStreamQuality:
                if (code != 0) {
                    showToast(ErrorMessages.getDevSetMessage(code));
                }
                break;
            case getDevCapability:
                if (code == 0) {
                    DevCap devCap = DevCapParser.parse(devId, (GetDevCapabilityResult) result);
                    view.onDevCapReady(devCap);
                    checkBattery(devCap);
                }
                break;
            default:
                break;
        }
        view.handleDevResult(result);
    }

    /** A battery camera is asked for its state; the reply checkDoorCamStatus warns of a low battery. */
    private void checkBattery(DevCap devCap) {
        DeviceConnection connection = connection();
        if (devCap != null && devCap.isSupportBatteryLevel && connection != null) {
            connection.checkDoorCamStatus(channel);
        }
    }

    private Device device() {
        return DeviceManager.getInstance().getDevice(deviceId);
    }

    private DeviceConnection connection() {
        Device device = device();
        return device == null ? null : device.getConnection();
    }

    private static String userName() {
        return UlifeplusApp.app.userConfig != null ? UlifeplusApp.app.userConfig.userName : "camuser";
    }
}
