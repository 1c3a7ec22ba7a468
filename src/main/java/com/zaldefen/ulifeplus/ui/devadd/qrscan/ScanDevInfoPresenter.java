/*
 * Checks a scanned device QR code against the add mode picked earlier
 * (AddDeviceInfo.getInfo().addType) and, when the code passes, starts binding. checkScanCode
 * decodes the text with QRCodec, requires a 28-character UID and applies the locale and
 * server_type rules. It then stores the UID and smart-Wi-Fi module in the shared AddDeviceInfo
 * singleton and runs the check for mode 1, 2, 3 or 4. Each check either shows a toast and returns
 * false, or calls startBind. startBind caches UID, type and mode in fields, then asks the server
 * for bind status, or in mode 4 opens the add screen directly. Server replies arrive later in
 * onPlatformEvent, which reads those cached fields, so startBind has to run first.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscan;

import android.goscam.qrcode.QRCodec;
import android.text.TextUtils;

import com.gos.platform.api.bean.BindInfo;
import com.gos.platform.api.result.AccountResult;
import com.gos.platform.api.response.CheckBindResponse;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.haojingled.HomeLight.R;

import java.util.List;

import lib.log.debug.util.Logger;

public class ScanDevInfoPresenter extends BasePresenter<ScanDevInfoContract.View> {
    /**
     * Written by startBind and read in onPlatformEvent when the bind-status reply arrives; before any
     * accepted scan they hold null and 0.
     */
    private String devUid;
    private int addType;
    private int devType;

    /**
     * 开始绑定
     */
    private void startBind(String devUid, int deviceType, int addType) {
        this.devUid = devUid;
        this.devType = deviceType;
        this.addType = addType;
        // 分享的扫码不判断是否被绑定，所以需要单独处理
        if (4 != addType) {
            // Other modes ask the server for the bind state; the reply comes to onPlatformEvent under
            // checkDevcieBindStatus, which decides whether to call view.toAddDevice.
            showLoading();
            dataManager.checkDeviceBindStatus(devUid);
        } else {
            view.toAddDevice(devUid, deviceType, addType);
        }
    }

    /**
     * 校验智能Wifi二维码
     */
    private boolean checkSmartWifiQr(QRCodec qrCodec, String code, int addType) {
        // Accepts when the decoded UID equals the raw scanned text, or when the code is a
        // factory-production code that reports smart Wi-Fi; everything else shows the QR error.
        // Example: a factory code whose UID differs from the text and lacks smart Wi-Fi falls to
        // the innermost else and returns false.
        boolean isSuc = true;
        if (TextUtils.equals(qrCodec.szDevID, code)) {  // UID和截取的code相同
            startBind(qrCodec.szDevID, qrCodec.c_device_type, addType);
        } else {
            if (!qrCodec.isFactoryProduction()) {
                showQrError();
                isSuc = false;
            } else {
                if (qrCodec.hasSmartWifi()) {
                    startBind(qrCodec.szDevID, qrCodec.c_device_type, addType);
                } else {
                    showQrError();
                    isSuc = false;
                }
            }
        }
        return isSuc;
    }

    /**
     * 生成摄像头名称 = Camera + 已有默认名称中的最大序号 + 1 （已添加的摄像头可能被删除，所以该方法返回的名称不能保证唯一）
     *
     * @return 摄像头名称
     */
    private String generateDeviceName() {
        // A bare "Camera" counts as 0 and "CameraN" as N, and the largest N is kept. Names whose
        // suffix does not parse as an int, such as "Camera Hall" or a suffix too large for int,
        // are skipped by the catch.
        List<Device> devList = DeviceManager.getInstance().getDevices();
        Integer index = null;
        for (Device device : devList) {
            String devName = device.deviceName;
            //如果已经存在了一个默认名字的摄像头，那以后按照这种方式自动生成的摄像头名称，就应当是在已有的序号上+1
            if (!TextUtils.isEmpty(devName) && devName.startsWith("Camera")) {
                String temp = TextUtils.equals(devName, "Camera") ? "0" : devName.substring("Camera".length());
                try {
                    Integer value = Integer.parseInt(temp);
                    if (index == null || value > index) {
                        index = value;
                    }
                } catch (Exception e) {
                    //ignore noise
                }
            }
        }
        // Example: Camera, Camera2 and Camera7 give index 7 and the name Camera8; with no matching
        // name the result is plain Camera. Gaps such as a missing Camera3 are never refilled.
        if (index == null) {
            return "Camera";
        } else {
            return "Camera" + (index + 1);
        }
    }

    /**
     * 检查Wifi二维码
     */
    private boolean checkWifiQr(QRCodec qrCodec, String code, int addType) {
        // Both branches apply the same two gates before binding: reject when the code lacks
        // scan-to-connect Wi-Fi while the view reports scan support, and reject share codes. The
        // branch where the decoded UID equals the raw text also requires a factory-production
        // code.
        boolean isSuc;
        if (TextUtils.equals(qrCodec.szDevID, code)) {
            // dev id 与code相同
            if (!qrCodec.isFactoryProduction()) {  // 不是工厂模式生产的设备
                showQrError();
                isSuc = false;
            } else {
                if (!qrCodec.hasScanQrConWifi() && view.isSupportScan()) {
                    showToast(activity.getString(R.string.dev_not_support_qr));
                    isSuc = false;
                } else {
                    if (qrCodec.isIPCSharing()) { // todo 是否考虑其他提示？
                        showQrError();
                        isSuc = false;
                    } else {
                        startBind(qrCodec.szDevID, qrCodec.c_device_type, addType);
                        isSuc = true;
                    }
                }
            }
        } else {
            if (!qrCodec.hasScanQrConWifi() && view.isSupportScan()) {
                showToast(activity.getString(R.string.dev_not_support_qr));
                isSuc = false;
            } else {
                if (qrCodec.isIPCSharing()) { // todo 是否考虑其他提示？
                    showQrError();
                    isSuc = false;
                } else {
                    startBind(qrCodec.szDevID, qrCodec.c_device_type, addType);
                    isSuc = true;
                }
            }
        }
        return isSuc;
    }

    /**
     * 显示二维码错误
     */
    private void showQrError() {
        showToast(activity.getString(R.string.add_dev_qr_error));
    }

    /**
     * 校验有线二维码
     */
    private boolean checkLanQr(QRCodec qrCodec, String code, int addType) {
        // Same shape as checkSmartWifiQr, except that the capability a factory code must report is
        // an Ethernet slot.
        boolean isSuc = true;
        if (TextUtils.equals(qrCodec.szDevID, code)) {
            startBind(qrCodec.szDevID, qrCodec.c_device_type, addType);
        } else {
            if (!qrCodec.isFactoryProduction()) {
                showQrError();
                isSuc = false;
            } else {
                if (qrCodec.hasEthernetSlot()) {
                    startBind(qrCodec.szDevID, qrCodec.c_device_type, addType);
                } else {
                    isSuc = false;
                    showQrError();
                }
            }
        }
        return isSuc;
    }

    /**
     * 校验分享二维码
     */
    private boolean checkShareQr(QRCodec qrCodec, String code, int addType) {
        boolean isSuc;
        // Only the sharing flag decides; an accepted code goes through startBind, which in mode 4
        // opens the add screen without a server check.
        if (qrCodec.isIPCSharing()) {
            startBind(qrCodec.szDevID, qrCodec.c_device_type, addType);
            isSuc = true;
        } else {
            isSuc = false;
            showQrError();
        }
        return isSuc;
    }

    /**
     * Fills the add screen from the stored mode. Mode 4 gets the share layout with no hint and an
     * empty name. Modes 1 and 2 get the QR-scan hint and mode 3 the LAN hint, each with a
     * generated default name. Any other mode leaves the view unchanged.
     */
    public void showAddInfo() {
        //用户添加的时候选择的哪一种方式，然后修改标题和说明
        int addType = AddDeviceInfo.getInfo().addType;
        //如果是分享的二维码
        if (4 == addType) {
            view.showAddInfo(true, null, "");
        } else if (1 == addType || 2 == addType) {
            //自动生成摄像头名称并填入【摄像头名称】输入框
            view.showAddInfo(false, activity.getString(R.string.add_dev_qr_scan_ti_shi), generateDeviceName());
        } else if (3 == addType) {
            view.showAddInfo(false, activity.getString(R.string.add_dev_lan_ti_shi), generateDeviceName());
        }
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        // Handles the two server replies this presenter triggers; the bind-status case relies on
        // the devUid, devType and addType fields cached by startBind.
        AccountResult.ApiResponseType type = result.getType();
        int err = result.getCode();
        switch (type) {
            case checkDevcieBindStatus:
                hideLoading();
                CheckBindResponse bindResult = (CheckBindResponse) result;
                if (err == 0) {
                    BindInfo bindInfo = bindResult.getBindInfo();
                    // Status 0 continues to the add screen. Statuses 1 and 2 both show the
                    // dev_already_bind_yourself toast, and 3 shows dev_already_bind. Any other
                    // value does nothing beyond hiding the loading indicator.
                    switch (bindInfo.bindStatus) {
                        case 0:  // 设备未绑定
                            view.toAddDevice(devUid, devType, addType);
                            break;
                        case 1:
                            showToast(activity.getString(R.string.dev_already_bind_yourself));
                            break;
                        case 2:
                            showToast(activity.getString(R.string.dev_already_bind_yourself));
                            break;
                        case 3:  // 设备已经被绑定
                            showToast(activity.getString(R.string.dev_already_bind));
                            break;
                    }
                } else {
                    showToast(ErrorMessages.getMessage(result.getCode()));  // 其他错误
                }
                break;
            case bindSmartDevice:
                // The share-bind reply is acted on only in mode 4; in other modes it is dropped
                // and hideLoading is not called.
                if (4 == addType) {  // 绑定分享二维码
                    hideLoading();
                    if (err == 0) {
                        showToast(activity.getString(R.string.bind_dev_success));
                        view.onBindSuccess();
                    } else {
                        showToast(ErrorMessages.getMessage(result.getCode()));
                        view.onBindFailed();
                    }

                }
                break;
        }
    }

    /**
     * Device-channel results are ignored by this presenter.
     */
    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }

    /**
     * 保持添加信息
     */
    public void saveAddInfo(String devUid, String deviceName, int deviceType) {
        // Validates, then writes UID, name and mapped type into AddDeviceInfo before
        // view.toNextStep; an empty name is allowed only in mode 4.
        if (TextUtils.isEmpty(devUid)) {
            showToast(activity.getString(R.string.device_uid_empty));
        } else {
            int addType = AddDeviceInfo.getInfo().addType;
            if (TextUtils.isEmpty(deviceName) && addType != 4) {
                showToast(activity.getString(R.string.device_name_empty));
            } else {
                AddDeviceInfo.getInfo().devUid = devUid;
                // Concatenating with "" stores the text "null" when deviceName is null, which the
                // mode-4 path lets through.
                AddDeviceInfo.getInfo().devName = deviceName + "";
                // Maps the raw QR device type to the stored type: 200 to 2, 180 to 4, 300 to 3,
                // any other value to 1.
                if (deviceType == 200) {
                    AddDeviceInfo.getInfo().devType = 2;
                } else if (deviceType == 180) {
                    AddDeviceInfo.getInfo().devType = 4;
                } else if (deviceType == 300) {
                    AddDeviceInfo.getInfo().devType = 3;
                } else {
                    AddDeviceInfo.getInfo().devType = 1;
                }
                view.toNextStep(devUid, deviceName, AddDeviceInfo.getInfo().addType);
            }
        }
    }

    /**
     * 检查扫描二维码结果
     */
    public boolean checkScanCode(String code) {
        // Stays false unless a mode check accepts; an addType outside 1 to 4 also returns false,
        // with no message.
        boolean isSuc = false;
        //检查二维码是否支持此APP，并启动不同的添加流程
        QRCodec qrCodec = QRCodec.newRecognizedQRC(code);
        Logger.info("check_code", "qrCodec=" + qrCodec);
        // Only a decoded code with a 28-character UID goes on; a failed decode, an empty UID or
        // any other length shows the QR error.
        if (qrCodec != null && !TextUtils.isEmpty(qrCodec.szDevID) && qrCodec.szDevID.length() == 28) {
            // isZh is true when the locale's language code ends with "zh". Together with the
            // server_type resource it decides whether UIDs starting with "A" or "Z" are refused.
            boolean isZh = activity.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
            if (qrCodec.szDevID.startsWith("A") && isZh && activity.getResources().getInteger(R.integer.server_type) == 101) {
                showToast(activity.getString(R.string.dev_not_support_en_app));
            } else if (qrCodec.szDevID.startsWith("Z") && !isZh && activity.getResources().getInteger(R.integer.server_type) == 102) {
                showToast(activity.getString(R.string.dev_not_support_cn_app));
            } else {
                // UID and smart-Wi-Fi module are stored before the mode check, so they stay set
                // even when that check then rejects the code.
                AddDeviceInfo.getInfo().devUid = qrCodec.szDevID;
                AddDeviceInfo.getInfo().smartWifiModule = qrCodec.getSmartWifiModule();
                //检查添加方式和不同二维码的支持情况
                int addType = AddDeviceInfo.getInfo().addType;
                switch (addType) {
                    case 1:
                        isSuc = checkSmartWifiQr(qrCodec, code, addType);
                        break;
                    case 3:
                        isSuc = checkLanQr(qrCodec, code, addType);
                        break;
                    case 4:
                        //检查是否可以分享
                        isSuc = checkShareQr(qrCodec, code, addType);
                        // In mode 4 an accepted share code has already opened the add screen
                        // through startBind. bindSmartDevice is then sent with type 1, and its
                        // reply is handled in onPlatformEvent.
                        if (isSuc) {
                            showLoading();
                            dataManager.bindSmartDevice(qrCodec.szDevID, false, "", 1);
                        }
                        break;
                    case 2:  // 扫描二维码连接Wi-Fi
                        isSuc = checkWifiQr(qrCodec, code, addType);
                        break;
                }
            }
        } else {
            showQrError();
        }
        return isSuc;
    }
}
