/*
 * The Wi-Fi step of smart Wi-Fi and QR adding: follows the phone's connection into AddDeviceInfo
 * and the SSID field, checks the entered Wi-Fi, stores it and opens the camera notice screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.configwifi;

import android.text.TextUtils;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.way.AddDevNoticeActivity;
import com.zaldefen.ulifeplus.utils.SsidUtils;
import com.zaldefen.ulifeplus.utils.WifiInfoHelper;

public class ConfigWifiPresenter extends BasePresenter<ConfigWifiContract.View> {

    /**
     * Copies the current connection's details into the shared AddDeviceInfo and fills the SSID
     * field. When there is no Wi-Fi info, nothing is written, so the earlier values and the field
     * stay as they were.
     */
    public void readWifi() {
        WifiInfoHelper helper = new WifiInfoHelper(activity);
        if (helper.getWifiInfo() != null) {
            AddDeviceInfo info = AddDeviceInfo.getInfo();
            info.ssid = SsidUtils.normalize(helper.getWifiInfo().getSSID());
            info.bssid = helper.getBssid();
            info.localIp = helper.getLocalIp();
            info.phoneMac = helper.getPhoneMac();
            view.setSsid(info.ssid);
        }
    }

    /**
     * The checks stop at the first failure, each with its own toast: empty SSID, empty password,
     * then a password length outside 8 to 64. So 7 or 65 characters are refused, while 8 and 64
     * pass. Only input that passes overwrites the SSID that readWifi read, stores the password and
     * opens the notice screen.
     */
    public void submitWifi(String ssid, String psw) {
        if (TextUtils.isEmpty(ssid)) {
            showToast(activity.getString(R.string.ssid_empty));
        } else if (TextUtils.isEmpty(psw)) {
            showToast(activity.getString(R.string.psw_empty));
        } else if (psw.length() < 8) {
            showToast(activity.getString(R.string.psw_length_less_than_));
        } else if (psw.length() > 64) {
            showToast(activity.getString(R.string.psw_length_more_than_));
        } else {
            AddDeviceInfo.getInfo().ssid = ssid;
            AddDeviceInfo.getInfo().wifiPsw = psw;
            openActivity(AddDevNoticeActivity.class);
        }
    }

    @Override
    public void onNetworkChanged(int netType) {
        readWifi();
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
    }
}
