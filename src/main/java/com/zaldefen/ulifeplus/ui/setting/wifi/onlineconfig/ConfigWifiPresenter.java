/*
 * Tells a camera that is on the phone's network to join another Wi-Fi: the camera is found by a
 * LAN search for its UID and sent the network over its LAN connection, off the main thread.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

import android.content.Context;
import android.text.TextUtils;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.WifiConnector;
import com.haojingled.HomeLight.R;

public class ConfigWifiPresenter extends BasePresenter<ConfigWifiContract.View> {
    /**
     * How long the LAN search waits for cameras to answer, in milliseconds.
     */
    private static final int SEARCH_MS = 3000;

    public void showCurrentSsid() {
        view.setSsid(WifiConnector.getCurrentSsid(activity));
    }

    /**
     * Checks run in order and stop at the first failure; only a non-empty SSID with a password of
     * 8 to 64 characters starts the send, so a 7-character password shows the too-short message
     * and nothing is sent.
     */
    public void submitWifi(final String ssid, final String psw) {
        if (TextUtils.isEmpty(ssid)) {
            showToast(activity.getString(R.string.ssid_empty));
        } else if (TextUtils.isEmpty(psw)) {
            showToast(activity.getString(R.string.psw_empty));
        } else if (psw.length() < 8) {
            showToast(activity.getString(R.string.psw_length_less_than_));
        } else if (psw.length() > 64) {
            showToast(activity.getString(R.string.psw_length_more_than_));
        } else {
            showLoading();
            // The application context and the device id are captured before the thread starts, so
            // the worker uses these values rather than the presenter's fields.
            final Context context = activity.getApplicationContext();
            final String uid = deviceId;
            new Thread(() -> {
                // Stays the not-on-LAN message unless a found device's id equals the camera's; the
                // first match decides the result and ends the loop.
                int result = R.string.camera_not_on_lan;
                for (LanDevice device : LanConnection.searchLanDevice(DevType.ALL, SEARCH_MS)) {
                    if (TextUtils.equals(device.szDevID, uid)) {
                        // The security type is looked up for the chosen SSID; the boolean result
                        // picks the success or the failure message.
                        boolean sent = device.getConnection().setDeviceWifiSyn(ssid, psw, WifiConnector.getSecurityType(context, ssid));
                        result = sent ? R.string.wifi_sent_to_camera : R.string.set_failed;
                        break;
                    }
                }
                final int text = result;
                // The result is posted through handler so onSent runs there and not on the worker
                // thread.
                handler.post(() -> onSent(text));
            }, "ConfigWifi").start();
        }
    }

    private void onSent(int text) {
        // The screen may have gone while the search ran; then there is nothing left to update.
        if (activity == null) {
            return;
        }
        hideLoading();
        showToast(activity.getString(text));
        // Only a network the camera accepted closes the screen; any failure leaves it open for
        // another try.
        if (text == R.string.wifi_sent_to_camera) {
            finishActivityDelayed();
        }
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
    }
}
