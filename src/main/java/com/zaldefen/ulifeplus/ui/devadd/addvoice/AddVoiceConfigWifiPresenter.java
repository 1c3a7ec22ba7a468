/*
 * Reads the phone's current Wi-Fi connection into the shared AddDeviceInfo singleton and pushes
 * the SSID to the view. It checks the user's entries before storing them and moving on to the scan
 * step. readWifi runs again on every network change, so the SSID field follows the
 * connection. Platform and device results are ignored.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.text.TextUtils;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.utils.SsidUtils;
import com.zaldefen.ulifeplus.utils.WifiInfoHelper;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.haojingled.HomeLight.R;

public class AddVoiceConfigWifiPresenter extends BasePresenter<AddVoiceConfigWifiContract.IView> {

    public void readWifi() {
        WifiInfoHelper wifiHelper = new WifiInfoHelper(activity);
        if (wifiHelper.getWifiInfo() != null) {

            // The SSID is passed through normalize before it is stored and shown.
            String ssid = SsidUtils.normalize(wifiHelper.getWifiInfo().getSSID());
            AddDeviceInfo.getInfo().ssid = ssid;
            AddDeviceInfo.getInfo().bssid = wifiHelper.getBssid();
            AddDeviceInfo.getInfo().localIp = wifiHelper.getLocalIp();
            AddDeviceInfo.getInfo().phoneMac = wifiHelper.getPhoneMac();

            view.showSsid(ssid);
        } else {
            // Clears the field, while the earlier AddDeviceInfo values stay as they were.
            view.showSsid(null);
        }
    }

    @Override
    public void onNetworkChanged(int curNetWork) {
        super.onNetworkChanged(curNetWork);
        readWifi();
    }

    @Override
    public void onPlatformEvent(AccountResult data) {

    }

    @Override
    public void onDevEvent(String action, DevResult result) {

    }

    public void submitWifiConfig(String wifiSsid, String wifiPsw, int voiceHz) {
        // Only the first failing rule shows a toast. For example, a 7-character password gives the
        // too-short message, and 8 to 64 characters pass.
        if (TextUtils.isEmpty(wifiSsid)) {
            showToast(activity.getString(R.string.ssid_empty));
        } else if (TextUtils.isEmpty(wifiPsw)) {
            showToast(activity.getString(R.string.psw_empty));
        } else if (wifiPsw.length() < 8) {
            showToast(activity.getString(R.string.psw_length_less_than_));
        } else if (wifiPsw.length() > 64) {
            showToast(activity.getString(R.string.psw_length_more_than_));
        } else {
            // The typed SSID overwrites the one detected from Wi-Fi, so the user's edit wins.
            AddDeviceInfo.getInfo().ssid = wifiSsid;
            AddDeviceInfo.getInfo().wifiPsw = wifiPsw;
            AddDeviceInfo.getInfo().voiceHZ = voiceHz;

            openActivity(AddVoiceScanActivity.class);
        }
    }
}
