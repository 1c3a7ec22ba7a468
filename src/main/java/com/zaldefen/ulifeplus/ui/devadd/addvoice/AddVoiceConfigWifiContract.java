/*
 * The view callback AddVoiceConfigWifiPresenter calls with the phone's current SSID (null if none).
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

public class AddVoiceConfigWifiContract {
    interface IView {
        void showSsid(String ssid);
    }
}
