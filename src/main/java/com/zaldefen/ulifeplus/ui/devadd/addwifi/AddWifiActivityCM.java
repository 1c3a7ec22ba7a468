/*
 * Smart Wi-Fi adding, after the Wi-Fi was entered (ConfigWifiActivityCM) and the camera powered on
 * (AddDevNoticeActivity): waits for the camera to come up on that Wi-Fi, then adds it to the account.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.AddCameraActivity;

public class AddWifiActivityCM extends AddCameraActivity {

    @Override
    protected int getTitleId() {
        return R.string.add_way_smart;
    }

    @Override
    protected CharSequence getTip() {
        return getString(R.string.add_wifi_tip, AddDeviceInfo.getInfo().ssid);
    }

    @Override
    protected void startAdding() {
        presenter.findAndBind();
    }
}
