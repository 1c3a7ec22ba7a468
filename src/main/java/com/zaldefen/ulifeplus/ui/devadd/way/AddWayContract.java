/*
 * The view callbacks AddWaySelectPresenter calls to show the ways the chosen device can be added.
 */
package com.zaldefen.ulifeplus.ui.devadd.way;

public class AddWayContract {
    interface AddWayView {
        void setQrScanVisible(boolean visible);

        void setWifiSmartVisible(boolean visible);

        void setAddLanVisible(boolean visible);

        void setAddVoiceVisible(boolean visible);

        void setAddApVisible(boolean visible);
    }
}
