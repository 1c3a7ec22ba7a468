/*
 * The view of the online Wi-Fi change screen.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

public interface ConfigWifiContract {
    interface View {
        void setSsid(String ssid);
    }
}
