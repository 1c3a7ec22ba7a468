/*
 * Keeps the offline configuration screen's Wi-Fi data in the shared AddDeviceInfo. On every
 * network change it reads the current connection's normalized SSID, BSSID, local IP and phone MAC,
 * and shows that SSID in the view. When the user submits, it checks the SSID and password. Valid
 * input is written to AddDeviceInfo together with the device id, and the QR add screen opens.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig;

import android.text.TextUtils;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.utils.SsidUtils;
import com.zaldefen.ulifeplus.utils.WifiInfoHelper;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrActivityCM;
import com.haojingled.HomeLight.R;

public class ConfigPresenter extends BasePresenter<ConfigContract.SsidView> {

    public void readWifiInfo() {
        WifiInfoHelper wifiInfoHelper = new WifiInfoHelper(activity);
        // With no Wi-Fi info nothing is updated, so the view keeps its last SSID and AddDeviceInfo
        // keeps its old network fields.
        if (wifiInfoHelper.getWifiInfo() != null) {
            // The stored and displayed SSID both come from SsidUtils.normalize, not from the raw
            // getSSID value.
            String connectSsid = SsidUtils.normalize(wifiInfoHelper.getWifiInfo().getSSID());
            AddDeviceInfo.getInfo().ssid = connectSsid;
            AddDeviceInfo.getInfo().bssid = wifiInfoHelper.getBssid();
            AddDeviceInfo.getInfo().localIp = wifiInfoHelper.getLocalIp();
            AddDeviceInfo.getInfo().phoneMac = wifiInfoHelper.getPhoneMac();
            view.setSsid(connectSsid);
        }

        int addType = AddDeviceInfo.getInfo().addType;

    }

    public void submitWifi(String wifiSsid, String wifiPsw) {
        // 1. 判断输入是否合理
        // wifi名为空
        if (TextUtils.isEmpty(wifiSsid)) {
            showToast(activity.getString(R.string.ssid_empty));
        } else if (TextUtils.isEmpty(wifiPsw)) {
            //密码为空
            showToast(activity.getString(R.string.psw_empty));
        } else if (wifiPsw.length() < 8) {
            //密码太短
            showToast(activity.getString(R.string.psw_length_less_than_));
        } else if (wifiPsw.length() > 64) {
            //密码太长
            showToast(activity.getString(R.string.psw_length_more_than_));
        } else {
            AddDeviceInfo.getInfo().addType = 5;
            // The submitted SSID replaces the one stored from the connection, so manual edits in
            // the field take effect.
            AddDeviceInfo.getInfo().ssid = wifiSsid;
            AddDeviceInfo.getInfo().wifiPsw = wifiPsw;
            AddDeviceInfo.getInfo().devUid = deviceId;

            WifiInfoHelper wifiInfoHelper = new WifiInfoHelper(activity);

            // Network fields are refreshed again here. If no Wi-Fi info is available, the values
            // from the last network change stay in place.
            if (wifiInfoHelper.getWifiInfo() != null) {
                AddDeviceInfo.getInfo().bssid = wifiInfoHelper.getBssid();
                AddDeviceInfo.getInfo().localIp = wifiInfoHelper.getLocalIp();
                AddDeviceInfo.getInfo().phoneMac = wifiInfoHelper.getPhoneMac();
            }
            openActivity(AddQrActivityCM.class);

        }
    }

    @Override
    public void onDevEvent(String devUid, DevResult devResult) {

    }

    @Override
    public void onPlatformEvent(AccountResult result) {

    }

    @Override
    public void onNetworkChanged(int netType) {
        super.onNetworkChanged(netType);
        // Re-reads the connection after every change, keeping the shown SSID and stored network
        // fields current.
        readWifiInfo();
    }
}
