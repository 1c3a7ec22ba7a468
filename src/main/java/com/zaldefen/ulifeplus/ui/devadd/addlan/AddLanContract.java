/*
 * The view callbacks AddLanPresenter calls while it searches the LAN for cameras.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

public class AddLanContract {
    interface View {
        void showScanError();

        void showScanning();

        void showScanFailed();

        void scheduleRestart();
    }
}
