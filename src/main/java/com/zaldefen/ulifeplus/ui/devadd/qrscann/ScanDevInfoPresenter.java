/*
 * Decodes a scanned QR code, rejects codes the app cannot add, and records the device's UID, type
 * and supported setup methods in the shared AddDeviceInfo singleton for later screens.
 * checkScanCode is the entry point. After its checks it either binds a shared device at once, or
 * asks the server for bind status, whose reply arrives in onPlatformEvent and ends in
 * view.showDeviceId. onNameSelected reads the same singleton to bind a share, open the hotspot
 * setup screen or open the method chooser, so it depends on checkScanCode having filled it.
 * resetAndShowDefaultName clears the singleton, so it must run before any scan.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

import android.app.Dialog;
import android.content.Intent;
import android.goscam.qrcode.QRCodec;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gos.platform.api.bean.BindInfo;
import com.gos.platform.api.result.AccountResult;
import com.gos.platform.api.response.CheckBindResponse;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.addap.AddDevActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.way.AddWaySelectActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.haojingled.HomeLight.R;

import java.util.List;

import lib.log.debug.util.Logger;

public class ScanDevInfoPresenter extends BasePresenter<ScanDevInfoContract.View> {

    private boolean isSharing(QRCodec qrCodec) {
        return qrCodec.isIPCSharing();
    }

    /**
     * Requires a factory-production code that also reports smart Wi-Fi.
     */
    private boolean isSupportWifi(QRCodec qrCodec, String code) {
        if (!qrCodec.isFactoryProduction()) {
            return false;
        } else {
            return qrCodec.hasSmartWifi();
        }
    }

    /**
     * 生成摄像头名称 = Camera + 已有默认名称中的最大序号 + 1 （已添加的摄像头可能被删除，所以该方法返回的名称不能保证唯一）
     *
     * @return 原名字+已有最大序号+1
     */
    private String generateDeviceName() {
        //列表中的所有摄像头
        List<Device> devList = DeviceManager.getInstance().getDevices();
        Integer index = null;
        // The prefix comes from the R.string.camera resource, so both the names matched and the
        // name produced follow its current value. Example with prefix Camera: devices Camera and
        // Camera4 give index 4 and the name Camera5, and no match gives the bare prefix.
        String cameraPrefix = activity.getResources().getString(R.string.camera);

        for (Device device : devList) {
            String devName = device.deviceName;
            //如果已经存在了一个默认名字的摄像头，那以后按照这种方式自动生成的摄像头名称，就应当是在已有的序号上+1
            //摄像头名称的第一个字符为“Camera”字符,其余为数字字符
            if (!TextUtils.isEmpty(devName) && devName.startsWith(cameraPrefix)) {
                //去掉“Camera”字符串
                String temp = TextUtils.equals(devName, cameraPrefix) ? "0" : devName.substring(cameraPrefix.length());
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
        if (index == null) {
            return cameraPrefix;
        } else {
            return cameraPrefix + (index + 1);
        }
    }


    private boolean isSupportAp(QRCodec qrCodec) {
        return qrCodec.hasAp();
    }

    /**
     * With scan-to-connect Wi-Fi, the QR method is supported unless the code is a share code.
     * Without it, the method is unsupported whenever the view supports scanning, which the
     * activity always reports; otherwise it is again supported unless the code is a share code.
     */
    private boolean isSupportQr(QRCodec qrCodec, String code) {
        //判断是否支持扫码连接Wi-Fi功能
        boolean scanConWifi = qrCodec.hasScanQrConWifi();
        if (scanConWifi) {
            return !qrCodec.isIPCSharing();
        } else {
            if (view.isSupportScan()) {
                return false;
            } else {
                return !qrCodec.isIPCSharing();
            }
        }
    }

    /**
     * 显示二维码错误
     */
    private void showQrError() {
        showToast(activity.getString(R.string.add_dev_qr_error));
    }


    private boolean isSupportVoice(QRCodec qrCodec) {
        return qrCodec.hasVoice();
    }

    private boolean isSupportLan(QRCodec qrCodec, String code) {
        return qrCodec.hasEthernetSlot();
    }

    public void resetAndShowDefaultName() {
        // Clears the shared add state before the name is prefilled, so flags from an earlier scan
        // do not carry over.
        AddDeviceInfo.release();
        //自动生成摄像头名称并填入【摄像头名称】输入框
        view.showDeviceName(generateDeviceName());
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        AccountResult.ApiResponseType type = result.getType();
        int err = result.getCode();
        switch (type) {
            case checkDevcieBindStatus: //添加设备判断设备状态
                hideLoading();
                CheckBindResponse bindResult = (CheckBindResponse) result;
                // Hotspot-capable devices with hardware unbind are never blocked here. A
                // successful reply only sets isUnbind, an error leaves it unchanged, and the UID
                // is shown either way.
                if (AddDeviceInfo.getInfo().isSupportAP && AddDeviceInfo.getInfo().isSupportHardUnbind) { //如果支持热点配置和硬件解绑，就获取一下绑定状态，但是不需要提示啥，
                    if (result.getCode() == 0) {
                        BindInfo bindInfo = bindResult.getBindInfo();
                        //0表示未绑定
                        AddDeviceInfo.getInfo().isUnbind = (bindInfo.bindStatus == 0);
                    }
                    view.showDeviceId(AddDeviceInfo.getInfo().devUid);
                } else { //正常是需要去判断绑定状态的
                    if (err == 0) {
                        BindInfo bindInfo = bindResult.getBindInfo();
                        // Only status 0 shows the UID and so enables next. Statuses 1 and 2 both
                        // give dev_already_bind_yourself and 3 gives dev_already_bind; those leave
                        // the button state unchanged.
                        switch (bindInfo.bindStatus) {
                            case 0://未被绑定
                                view.showDeviceId(AddDeviceInfo.getInfo().devUid);
                                break;
                            case 1:
                                showToast(activity.getString(R.string.dev_already_bind_yourself));
                                break;
                            case 2:
                                showToast(activity.getString(R.string.dev_already_bind_yourself));
                                break;
                            case 3://已被其他用户绑定
                                showToast(activity.getString(R.string.dev_already_bind));
                                break;
                        }
                    } else {//其他错误
                        showToast(ErrorMessages.getMessage(result.getCode()));
                    }
                }
                break;
            case bindSmartDevice: //分享二维码，分享设备
                // Acted on only when the scan marked a share. On success the home screen opens
                // with EXTRA_NEW_INTENT_TYPE 1001 one second later and this screen closes; on
                // failure it closes straight away.
                if (AddDeviceInfo.getInfo().isShareAdd) {
                    hideLoading();
                    if (err == 0) {
                        showToast(activity.getString(R.string.bind_dev_success));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(activity, MainActivityCM.class);//跳转到主页
                                intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1001);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }, 1000);
                    } else {
                        showToast(ErrorMessages.getMessage(result.getCode()));
                        activity.finish();
                    }
                }
                break;
        }
    }

    /**
     * Device-channel results are ignored.
     */
    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }

    /**
     * 检查扫描二维码结果，检测UID是否有效，校验不同的添加方式和不同二维码的支持情况
     * 所有添加方式都不支持时，显示二维码错误
     *
     * @param code 扫码结果
     * @return 是否支持扫描结果
     */
    public boolean checkScanCode(String code) {
        Logger.debug("check_code", "code=" + code);
        QRCodec qrCodec = QRCodec.newRecognizedQRC(code);
        Logger.debug("check_code", "qrCodec=" + qrCodec);
        // Accepted only if the code decodes, the UID is non-empty and differs from the raw text,
        // the code is factory-production or a share code, and the UID has 28 or 15 characters. For
        // example, a 20-character UID or a code that is only the UID itself goes to the QR error.
        if (qrCodec != null
                && !TextUtils.isEmpty(qrCodec.szDevID)
                && !TextUtils.equals(qrCodec.szDevID, code)
                && (qrCodec.isFactoryProduction() || qrCodec.isIPCSharing())
                && (qrCodec.szDevID.length() == 28 || qrCodec.szDevID.length() == 15)) {//qrCodec.szDevID的长度必须为28或者15

            // Devices ApkInstaller does not support get a dialog that neither back nor an outside
            // touch can close, only its confirm button, and next is disabled.
            if (!ApkInstaller.isSupportedDevice(qrCodec.szDevID)) {
                view.showDeviceId(null);
                final Dialog dialog = new Dialog(activity, R.style.loading_dialog);
                dialog.setContentView(R.layout.dialog_not_wifi_notice);
                TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_tag_msg);
                tvMsg.setText(R.string.app_no_support_notice);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
                dialog.show();
                return false;
            }
            // UIDs starting with "A" are refused when ApkInstaller.isEnApp is true, and those
            // starting with "Z" when it is false; each refusal also clears the shown UID.
            if (qrCodec.szDevID.startsWith("A") && ApkInstaller.isEnApp()) {
                showToast(activity.getString(R.string.dev_not_support_en_app));
                view.showDeviceId(null);
                return false;
            }
            else if (qrCodec.szDevID.startsWith("Z") && !ApkInstaller.isEnApp()) {
                showToast(activity.getString(R.string.dev_not_support_cn_app));
                view.showDeviceId(null);
                return false;
            } else {
                AddDeviceInfo.getInfo().devUid = qrCodec.szDevID;
                AddDeviceInfo.getInfo().smartWifiModule = qrCodec.getSmartWifiModule();
                // Same mapping as elsewhere: raw 200 becomes 2, 180 becomes 4, 300 becomes 3,
                // anything else 1.
                int c_device_type = qrCodec.c_device_type;
                switch (c_device_type) {
                    case 200:
                        AddDeviceInfo.getInfo().devType = 2;
                        break;
                    case 180:
                        AddDeviceInfo.getInfo().devType = 4;
                        break;
                    case 300:
                        AddDeviceInfo.getInfo().devType = 3;
                        break;
                    default:
                        AddDeviceInfo.getInfo().devType = 1;
                        break;
                }

                //赋值
                AddDeviceInfo.getInfo().isSupportWIFI = isSupportWifi(qrCodec, code);
                AddDeviceInfo.getInfo().isSupportQR = isSupportQr(qrCodec, code);
                AddDeviceInfo.getInfo().isSupportLAN = isSupportLan(qrCodec, code);
                AddDeviceInfo.getInfo().isSupportAP = isSupportAp(qrCodec);
                AddDeviceInfo.getInfo().isShareAdd = isSharing(qrCodec);
                AddDeviceInfo.getInfo().isSupportVOICE = isSupportVoice(qrCodec);
                AddDeviceInfo.getInfo().isSupportHardUnbind = qrCodec.isSupportHardUnbind();
                // Share codes bind at once with the mapped devType and return true; the reply is
                // handled in onPlatformEvent under bindSmartDevice.
                if (AddDeviceInfo.getInfo().isShareAdd) {
                    showLoading();
                    view.showDeviceId(AddDeviceInfo.getInfo().devUid);
                    dataManager.bindSmartDevice(AddDeviceInfo.getInfo().devUid, false, "", AddDeviceInfo.getInfo().devType);
                    view.showDeviceId(AddDeviceInfo.getInfo().devUid);
                    return true;
                } else if (!AddDeviceInfo.getInfo().isSupportWIFI && !AddDeviceInfo.getInfo().isSupportQR //判断添加方式和不同二维码的支持情况
                        && !AddDeviceInfo.getInfo().isSupportLAN && !AddDeviceInfo.getInfo().isSupportAP && !AddDeviceInfo.getInfo().isShareAdd && !AddDeviceInfo.getInfo().isSupportVOICE) {
                    view.showDeviceId(null);
                    showQrError();
                    return false;
                } else {
                    // Hardware-unbind devices without hotspot support show the UID directly. Every
                    // other device waits for the bind-status reply, and the UID appears only if
                    // onPlatformEvent accepts it.
                    if (AddDeviceInfo.getInfo().isSupportHardUnbind) {
                        //获取绑定状态
                        if (AddDeviceInfo.getInfo().isSupportAP) {//如果支持热点配置，那么需要硬件解绑，就去获取状态
                            showLoading();
                            dataManager.checkDeviceBindStatus(AddDeviceInfo.getInfo().devUid);
                        } else {//如果不支持热点配置，直接显示设备ID
                            view.showDeviceId(AddDeviceInfo.getInfo().devUid);
                        }
                    } else {//如果硬件不支持解绑，就正常去检查绑定状态
                        showLoading();
                        dataManager.checkDeviceBindStatus(AddDeviceInfo.getInfo().devUid);
                    }
                }
                // True here means the code passed; for devices waiting on bind status, the UID can
                // still be refused when the reply arrives.
                return true;
            }
        } else {
            //qrCodec.szDevID is null 会走进这里
            showQrError();
            view.showDeviceId(null);
            return false;
        }
    }

    /**
     * Relies on the singleton filled by checkScanCode, and stores the name first in every case. A
     * share binds with the stored UID and type. A hotspot-capable device of stored type 4 or 3
     * (raw 180 or 300) opens AddDevActivityCM, and everything else opens AddWaySelectActivity.
     */
    public void onNameSelected(String name) {
        AddDeviceInfo.getInfo().devName = name;
        if (AddDeviceInfo.getInfo().isShareAdd) {//如果是分享
            showLoading();
            dataManager.bindSmartDevice(AddDeviceInfo.getInfo().devUid, false, "", AddDeviceInfo.getInfo().devType);
            return;
        } else {//如果是添加设备（第一次绑定）
            if (AddDeviceInfo.getInfo().isSupportAP//如果支持热点配置
                    && (AddDeviceInfo.getInfo().devType == 4 || AddDeviceInfo.getInfo().devType == 3)) {
                openActivity(AddDevActivityCM.class);
                return;
            } else {
                openActivity(AddWaySelectActivity.class);
                return;
            }
        }

    }


}
