/*
 * Defines the view callbacks the add-device presenter calls on its screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

public class ScanDevInfoContract {


    // add device
    interface View {

        void showDeviceName(String name);

        void showDeviceId(String id);

        boolean isSupportScan();


    }
}
