/*
 * Declares the callback ConfigPresenter uses to show the current SSID.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig;

public class ConfigContract {

    interface SsidView {
        void setSsid(String ssid);
    }
}
