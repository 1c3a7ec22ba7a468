/*
 * Runs the device settings screen. It loads the device's capability, parameters, record duration
 * and cloud state, and it changes single device switches by showing a loading state and then
 * either confirming or reverting the change. loadSettings starts the queries, and
 * replies arrive later through onPlatformEvent (account and cloud responses) and onDevEvent (device
 * command replies), which pass their results to the DevSettingView. Each setter pairs a value
 * field with a ready flag: the flag blocks new requests until the matching onDevEvent case sets
 * it back, and the stored value decides what the view shows on success or failure. deviceId,
 * deviceData, dataManager, activity and view come from BasePresenter.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.content.Intent;

import lib.log.debug.util.Logger;

import com.gos.platform.api.bean.NewerVersionInfo;
import com.gos.platform.api.result.AccountResult;
import com.gos.platform.api.result.QueryNewerVersionResult;
import com.gos.platform.device.bean.DevParamInfo;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetDevCapabilityResult;
import com.gos.platform.device.result.GetDevInfoResult;
import com.gos.platform.device.result.GetDevParamInfoResult;
import com.gos.platform.device.result.GetDevRecordDurationResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.CloudServiceManager;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.CloudServiceResult;
import com.zaldefen.ulifeplus.data.cloud.result.CloudStoreServiceResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.DevCapParser;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.haojingled.HomeLight.R;

import java.util.List;

public class DevSettingPresenter extends BasePresenter<DevSettingContract.DevSettingView> {

    /**
     * Each value/ready pair starts as ready. A setter clears the flag and stores the requested
     * value, and only the matching reply case sets the flag again, so if a reply never arrives
     * that toggle stays locked.
     */
    boolean camSwitchValue;
    boolean camSwitchReady = true;
    boolean pirValue;
    boolean pirReady = true;
    boolean micValue;
    boolean micReady = true;
    boolean recordValue;
    boolean recordReady = true;
    boolean ledValue;
    boolean ledReady = true;
    boolean videoModeValue;
    boolean videoModeReady = true;
    boolean voiceValue;
    boolean voiceReady = true;


    /**
     * Set by loadSettings. It is later read by onDevEvent, onPlatformEvent and setVoiceSwitch,
     * so loadSettings must run first.
     */
    Device device;
    boolean isOwn;

    /**
     * Reads the device from DeviceManager and uses the result directly, so the device must already
     * be registered there. Owners get the loading indicator and all queries, and non-owners only
     * get the read-only view.
     */
    public void loadSettings() {
        device = DeviceManager.getInstance().getDevice(deviceId);
        isOwn = device.isOwn;
        if (isOwn) {
            // One loading indicator covers several queries; each reply case in onDevEvent hides
            // it, so the first reply to arrive hides it.
            showLoading();
            DevCap devCap = device.getDevCap();
            // A cached capability is shown at once. Otherwise the getDevCapability reply saves the
            // capability onto the device, so later calls take this branch.
            if (devCap != null) {
                view.showDevCap(device, devCap);
            } else {
                deviceData.getDevCapability(0);
            }


            deviceData.getDevParamInfo(0);

            activity.getResources().getInteger(R.integer.user_type);
            deviceData.getDevRecordDuration(0);
            // Cloud queries are sent only when both the app configuration and the device support
            // them; their replies arrive in onPlatformEvent as getCloudCurrentService and
            // getCloudstoreService.
            if (UlifeplusApp.app.cloudEnabled && device.isSuportCloud) {
                CloudServiceManager.getInstance().getCloudCurrentService(deviceId);
                CloudServiceManager.getInstance().getCloudstoreService(deviceId);
            }
        } else {
            view.showReadOnly();
        }

    }

    /**
     * Asks to unbind the device from the account, passing the isOwn value that
     * loadSettings recorded; the outcome arrives in onPlatformEvent as unbindSmartDevice.
     */
    public void unbindDevice() {
        showLoading();
        dataManager.unbindDevice(deviceId, isOwn);
    }


    /**
     * Sorts account-level responses by type; a response code of 0 means success in every branch.
     */
    @Override
    public void onPlatformEvent(AccountResult rs) {

        AccountResult.ApiResponseType type = rs.getResponseType();
        int status = rs.getResponseCode();
        String statusText;
        if (type == AccountResult.ApiResponseType.unbindSmartDevice) {
            hideLoading();
            // If another activity is on top, the result is dropped after the loading indicator is
            // hidden, so neither the removal nor the error toast happens.
            if (DevSettingActivity.isTopActivity(activity)) {
                if (status == 0) {
                    // The device is removed from DeviceManager
                    // before the main screen is started.
                    Device device = DeviceManager.getInstance().getDevice(deviceId);
                    DeviceManager.getInstance().removeDevice(device);
                    Logger.d("DevSetting", "delete dev :" + device + ":::" + deviceId);
                    Intent intent = new Intent(activity, MainActivityCM.class);
                    intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1002);
                    activity.startActivity(intent);
                } else {
                    showToast(ErrorMessages.getMessage(status));
                }
            }
        } else if (type == AccountResult.ApiResponseType.getCloudCurrentService) { //获取智能家居云service
            if (status == 0) {
                CloudServiceResult serviceResult = (CloudServiceResult) rs;
                CloudSetMenuInfo info = serviceResult.getInfo();
                // A status is shown only for a positive dateLife. For example, dateLife 30 with
                // status "1" shows 30 followed by the day string, while any other status shows
                // nothing.
                if (info != null && info.getDateLife() > 0) {
                    String str = info.getStatus();
                    if ("1".equals(str)) {
                        //表示在有效期内
                        statusText = info.getDateLife() + activity.getResources().getString(R.string.day);
                        view.showCloudStatus(statusText);
                    } else if ("0".equals(str)) { //过期状态
                        statusText = activity.getResources().getString(R.string.out_of_date);
                        view.showCloudStatus(statusText);

                    } else if ("9".equals(str)) { //不开通的道
                        statusText = activity.getResources().getString(R.string.cloud_disable);
                        view.showCloudStatus(statusText);
                    }
                }
            }
        } else if (type == AccountResult.ApiResponseType.queryNewerVersion) {
                if (status == 0) {
                    QueryNewerVersionResult versionResult = (QueryNewerVersionResult) rs;
                    NewerVersionInfo nv = versionResult.getVersionInfo();
                    //检查固件升级回调
                    view.showNewerVersion(nv.hasNewVersion);
                }
        } else if (AccountResult.ApiResponseType.NotifyDeviceStatus == type) {
            // Finds the list entry with the same deviceUid. If it is online, the whole loading
            // sequence runs again; otherwise the view gets a null capability.
            Device deviceCache = DeviceManager.getInstance().getDevice(deviceId);
            if (deviceCache != null) {
                List<Device> devList = DeviceManager.getInstance().getDevices();
                for (Device dev : devList) {
                    if (dev.deviceUid == deviceCache.deviceUid) {
                        if (dev.isPlatDevOnline()) {
                            loadSettings();
                        } else {
                            view.showDevCap(device, null);
                            showToast(ErrorMessages.getMessage(status));
                        }
                    }
                }

            }
        } else if (AccountResult.ApiResponseType.getCloudstoreService == type) {
            // The cloud store is reported as present when the list has at least one entry,
            // whatever the status of each entry.
            if (rs.getResponseCode() == 0) {
                CloudStoreServiceResult csr = (CloudStoreServiceResult) rs;
                List<CloudSetMenuInfo> infoList = csr.getInfoList();
                boolean hasCloudStore = false;
                if (infoList != null && infoList.size() != 0) {
                    for (int i = 0; i < infoList.size(); i++) {

                        CloudSetMenuInfo info = infoList.get(i);
                        hasCloudStore = true;
                        info.getStatus();
                    }
                }
                view.showCloudStore(hasCloudStore);

            } else {
                view.showCloudStore(false);
            }
        }
    }

    @Override
    public void onDevEvent(String devID, DevResult rd) {

        DevResult.DevCmd cmd = rd.getDevCmd();
        int res = rd.getResponseCode();
        switch (cmd) {
            case getDevCapability:
                hideLoading();
                if (res == 0) {
                    GetDevCapabilityResult rs = (GetDevCapabilityResult) rd;
                    DevCap cap = DevCapParser.parse(devID, rs);
                    // The parsed capability is saved on the cached device, so the next
                    // loadSettings call can skip this query.
                    DeviceManager.getInstance().getDevice(deviceId).saveDevCap(cap);

                    view.showDevCap(device, cap);
                } else {
                    view.showDevCap(device, null);
                }
                break;

            case getDevParamInfo:
                hideLoading();
                // The cast happens before the response code is checked, so this reply must be of
                // this type even when it reports a failure.
                GetDevParamInfoResult rsDevParamInfo = (GetDevParamInfoResult) rd;
                if (res == 0) {
                    DevParamInfo paraInfo = rsDevParamInfo.getDevParamInfo();
                    //摄像机开关
                    view.showCamSwitch(paraInfo.camSwitch == 1);
                    // The camera switch state is also copied into the cached device, so other code
                    // reading DeviceManager sees the same state as this screen.
                    DeviceManager.getInstance().getDevice(devID).setCamSwitchStatus(paraInfo.camSwitch);
                    view.showPirDetect(paraInfo.pirSwitch == 1);
                    view.showMicSwitch(paraInfo.micSwitch == 1);
                    view.showRecordSwitch(paraInfo.recordSwitch == 1);
                    //led开关
                    view.showLedSwitch(paraInfo.ledSwitch == 1);
                    // Only the value 3 is shown as on, which matches setVideoMode sending 3 for
                    // true and 0 for false.
                    view.showVideoMode(paraInfo.videoMode == 3);
                    view.showDevParamInfo(paraInfo);
                } else {
                    view.showDevCap(device, null);
                    showToast(ErrorMessages.getMessage(res));
                }
                break;
            case setVideoMode:
                hideLoading();
                // On failure the view shows the opposite of the requested value, which restores
                // the state before the tap. For example, asking for true and failing shows false.
                if (res != 0) {
                    view.showVideoMode(!videoModeValue);
                    showToast(ErrorMessages.getMessage(res));
                } else {
                    view.showVideoMode(videoModeValue);
                }
                videoModeReady = true;
                break;
            case setDevSwitch:
                hideLoading();
                if (res != 0) { //失败还原
                    view.showCamSwitch(!camSwitchValue);
                    showToast(ErrorMessages.getMessage(res));
                } else {
                    //成功
                    view.showCamSwitch(camSwitchValue);
                    // The cached device is updated only after the device confirms the change,
                    // using 1 for on and 0 for off.
                    DeviceManager.getInstance().getDevice(devID).setCamSwitchStatus(camSwitchValue ? 1 : 0);
                }
                camSwitchReady = true;
                break;
            case setDevMicSwitch:
                hideLoading();
                if (res != 0) { //失败还原
                    view.showMicSwitch(!micValue);
                    showToast(ErrorMessages.getMessage(res));
                } else {
                    //成功
                    view.showMicSwitch(micValue);
                }
                micReady = true;
                break;
            case setDevLedSwitch:
                hideLoading();
                if (res != 0) { //失败还原
                    view.showLedSwitch(!ledValue);
                    showToast(ErrorMessages.getMessage(res));
                } else {
                    //成功
                    view.showLedSwitch(ledValue);
                }
                ledReady = true;
                break;
            case setPirDetect:
                hideLoading();
                if (res != 0) { //失败还原
                    view.showPirDetect(!pirValue);
                    showToast(ErrorMessages.getMessage(res));
                } else {
                    //成功
                    view.showPirDetect(pirValue);
                }
                pirReady = true;
                break;
            case setDevRecord:
                hideLoading();
                if (res != 0) { //失败还原
                    view.showRecordSwitch(!recordValue);
                    // Record failures use a separate error message lookup from the other switches.
                    showToast(ErrorMessages.getDevSetMessage(res));
                } else {
                    //成功
                    view.showRecordSwitch(recordValue);
                }
                recordReady = true;
                break;
            case getDevInfo:
                hideLoading();
                // Handles the reply to queryNewerVersion's getDevInfo request and skips it when
                // user_type is 9. The firmware version must split into at least four dot-separated
                // parts, and they are passed in the order 0, 1, 3, 2, so "a.b.c.d" is sent as a,
                // b, d, c followed by the hardware version.
                int type = activity.getResources().getInteger(R.integer.user_type);
                if (res == 0 && type != 9) {
                    GetDevInfoResult rsDevInfo = (GetDevInfoResult) rd;
                    com.gos.platform.device.bean.DevInfo devInfo = rsDevInfo.getDevInfo();
                    String[] versions = devInfo.firmwareVersion.split("\\.");
                    dataManager.queryNewerVersion(deviceId, versions[0], versions[1], versions[3], versions[2], devInfo.hardwareVersion);
                }
                break;
            case getDevRecordDuration:
                hideLoading();
                // The duration is shown without checking the response code.
                GetDevRecordDurationResult rcdDur = (GetDevRecordDurationResult) rd;
                int duration = rcdDur.getDuration();
                view.showRecordDuration(duration);
                break;
            case setVoiceOperatedSwitch:
                hideLoading();
                if (res != 0) { //失败还原
                    view.showVoiceSwitch(!voiceValue);
                    showToast(ErrorMessages.getMessage(res));
                } else {
                    //成功
                    view.showVoiceSwitch(voiceValue);
                }
                voiceReady = true;
                break;
            default:
                break;
        }
    }

    /**
     * A call is ignored while a camera switch request is still pending, so quick repeated taps
     * send only one command.
     */
    public void setCamSwitch(boolean camSwitch) {
        if (camSwitchReady) {
            camSwitchReady = false;
            showLoading();
            camSwitchValue = camSwitch;
            deviceData.setDevSwitch(0, camSwitch ? 1 : 0);
        }
    }

    public void setPirDetect(boolean isPirDetect) {
        if (pirReady) {
            pirReady = false;
            showLoading();
            pirValue = isPirDetect;
            deviceData.setPirDetect(0, isPirDetect ? 1 : 0, 5);
        }
    }

    public void setMicSwitch(boolean isMic) {
        if (micReady) {
            micReady = false;
            showLoading();
            micValue = isMic;
            deviceData.setDevMicSwitch(0, isMic ? 1 : 0);
        }
    }

    public void setRecordSwitch(boolean isTf) {
        if (recordReady) {
            recordReady = false;
            showLoading();
            recordValue = isTf;
            deviceData.setDevRecord(0, isTf ? 1 : 0);
        }
    }

    public void setLedSwitch(boolean isLed) {
        if (ledReady) {
            ledReady = false;
            showLoading();
            ledValue = isLed;
            deviceData.setDevLedSwitch(0, isLed ? 1 : 0);
        }
    }

    public void setVideoMode(boolean isMirror) {
        if (videoModeReady) {
            videoModeReady = false;
            showLoading();
            videoModeValue = isMirror;
            // Mirror on is sent as video mode 3 and off as 0, the same encoding the
            // getDevParamInfo case reads back.
            deviceData.setVideoMode(0, isMirror ? 3 : 0);
        }
    }

    public void ignore(boolean ignore) {
    }

    public void setVoiceSwitch(boolean isVoice) {
        if (voiceReady) {
            voiceReady = false;
            showLoading();
            voiceValue = isVoice;
            // This command goes through the device connection instead of deviceData, so device
            // must already have been set by loadSettings.
            device.getConnection().setVoiceOperatedSwitch(0, isVoice ? 1 : 0);
        }
    }

    //查询固件版本
    public void queryNewerVersion() {
        // Sends getDevInfo unless user_type is 9; the reply is handled in the getDevInfo case of
        // onDevEvent, while showNewerVersion is called only from the queryNewerVersion branch of
        // onPlatformEvent.
        int type = activity.getResources().getInteger(R.integer.user_type);
        if (type != 9) {
            deviceData.getDevInfo(0);
        }
    }
}
