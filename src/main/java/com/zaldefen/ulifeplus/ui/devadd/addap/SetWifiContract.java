/*
 * Declares the view callback through which the Wi-Fi presenter delivers its filtered list.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.net.wifi.ScanResult;

import java.util.List;

public class SetWifiContract {
    interface View{
        void showWifiList(List<ScanResult> list);
    }
}
