/*
 * connect builds a WifiConfiguration for one of three security kinds, removes the earlier entry
 * for the SSID through LanDeviceManager, adds the new entry and enables it alone. getSecurityType
 * reads the kind from the system's last scan, so its result can be passed straight to connect.
 * getCurrentSsid strips the quotes through SsidUtils.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zaldefen.ulifeplus.utils.SsidUtils;

import java.util.List;

/** Joins a Wi-Fi network by SSID (the device's access point, or the home network after it). */
@SuppressWarnings("deprecation")
public class WifiConnector {
    /**
     * The codes shared by getSecurityType and connect; callers pass them through as plain ints.
     */
    private static final int SECURITY_NONE = 0;
    private static final int SECURITY_WEP = 1;
    private static final int SECURITY_PSK = 2;

    private final WifiManager wifiManager;

    public WifiConnector(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /** Replaces any saved configuration of the SSID and asks the system to join it. */
    public boolean connect(String ssid, String password, int securityType) {
        if (!wifiManager.isWifiEnabled()) {
            // setWifiEnabled is asynchronous, and the steps below run without waiting for the
            // radio.
            wifiManager.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration wants the SSID and text keys in double quotes, since unquoted values
        // are read as hex; ssid Cam1 is stored as "Cam1" with the quotes.
        config.SSID = "\"" + ssid + "\"";
        if (securityType == SECURITY_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            // WEP puts the key in slot 0 and allows both open and shared-key authentication, so
            // either kind of access point accepts it.
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (securityType == SECURITY_PSK) {
            config.preSharedKey = "\"" + password + "\"";
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        LanDeviceManager.removeNetwork(wifiManager, ssid);
        int networkId = wifiManager.addNetwork(config);
        // enableNetwork with true disables the other saved networks so the phone does not fall
        // back to them; the chain stops at the first failure and returns false, as when addNetwork
        // gives -1.
        return networkId != -1 && wifiManager.enableNetwork(networkId, true) && wifiManager.reconnect();
    }

    /** From the last scan: 1 WEP, 2 WPA/WPA2, 0 open or not seen. */
    public static int getSecurityType(Context context, String ssid) {
        List<ScanResult> results = wifiManager(context).getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (ssid.equals(result.SSID)) {
                    String caps = result.capabilities == null ? "" : result.capabilities;
                    if (caps.contains("WEP")) {
                        return SECURITY_WEP;
                    }
                    // EAP capabilities map to the PSK code as well; the SSID comparison above is
                    // exact and case-sensitive.
                    return caps.contains("PSK") || caps.contains("EAP") ? SECURITY_PSK : SECURITY_NONE;
                }
            }
        }
        return SECURITY_NONE;
    }

    /** The connected SSID without quotes, "" when none. */
    public static String getCurrentSsid(Context context) {
        WifiInfo info = wifiManager(context).getConnectionInfo();
        return info == null ? "" : SsidUtils.normalize(info.getSSID());
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
