/*
 * Presenter for the add-way screen. It reads the support flags of the shared AddDeviceInfo
 * singleton and pushes them to the view as row visibilities. When the user picks a method, it
 * records the choice in that same singleton before opening the matching next screen. Account and
 * device-command callbacks are ignored.
 */
package com.zaldefen.ulifeplus.ui.devadd.way;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.addap.DescriptionActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addvoice.AddVoiceNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;

/**
 * 描述：添加设备的选择方式
 **/
public class AddWaySelectPresenter extends BasePresenter<AddWayContract.AddWayView> {

    public void showSupportedWays() {

        view.setQrScanVisible(AddDeviceInfo.getInfo().isSupportQR);
        view.setWifiSmartVisible(AddDeviceInfo.getInfo().isSupportWIFI);
        view.setAddLanVisible(AddDeviceInfo.getInfo().isSupportLAN);
        view.setAddVoiceVisible(AddDeviceInfo.getInfo().isSupportVOICE);
        view.setAddApVisible(AddDeviceInfo.getInfo().isSupportAP);
    }

    public void selectAddWay(int addWayType) {
        // addType is stored before navigating so later screens can read it; AddDevNoticeActivity,
        // for example, sends 1 to the Wi-Fi add screen and 2 to the QR add screen.
        AddDeviceInfo.getInfo().addType = addWayType;
        switch (addWayType) {
            // Smart Wi-Fi (1) and QR (2) share the Wi-Fi config screen, and the stored addType
            // tells them apart; an unknown code still stores the type but opens nothing.
            case 1:
            case 2:
                openActivity(ConfigWifiActivityCM.class);
                break;
            case 3:
                openActivity(AddLanActivityCM.class);
                break;
            case 7:
                openActivity(DescriptionActivityCM.class);
                break;
            case 6:
                openActivity(AddVoiceNoticeActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlatformEvent(AccountResult response) {
    }

    @Override
    public void onDevEvent(String device, DevResult devResult) {
    }
}
