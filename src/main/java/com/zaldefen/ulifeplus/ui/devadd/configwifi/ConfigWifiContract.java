/*
 * The view callback ConfigWifiPresenter calls with the phone's current SSID.
 */
package com.zaldefen.ulifeplus.ui.devadd.configwifi;

public class ConfigWifiContract {
    interface View {
        void setSsid(String ssid);
    }
}
