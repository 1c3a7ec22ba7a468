/*
 * Removes saved Wi-Fi networks by SSID through the system WifiManager; the singleton holds no
 * state, and the removal itself is static.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/** The phone's saved Wi-Fi configurations during adding a device over its access point. */
@SuppressWarnings("deprecation")
public final class LanDeviceManager {
    private static LanDeviceManager instance;

    private LanDeviceManager() {
    }

    /**
     * The context is not used; all calls share one instance.
     */
    public static synchronized LanDeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new LanDeviceManager();
        }
        return instance;
    }

    /** Forgets every saved configuration of the SSID. */
    public static void removeNetwork(WifiManager wifiManager, String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        // getConfiguredNetworks can return null; then nothing is removed or saved.
        if (configs == null) {
            return;
        }
        // Saved SSIDs are usually stored in double quotes, so both the quoted and the bare form
        // are compared.
        String quoted = "\"" + ssid + "\"";
        for (WifiConfiguration config : configs) {
            if (quoted.equals(config.SSID) || ssid.equals(config.SSID)) {
                wifiManager.removeNetwork(config.networkId);
            }
        }
        wifiManager.saveConfiguration();
    }
}
