/*
 * The view callbacks this package's add-device presenter calls on its screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscan;

public class ScanDevInfoContract {

    interface View {

        boolean isSupportScan();

        void showAddInfo(boolean scanned, String tip, String deviceName);

        void toAddDevice(String devUid, int deviceType, int addType);

        void toNextStep(String devUid, String deviceName, int addType);

        void onBindSuccess();

        void onBindFailed();
    }
}
