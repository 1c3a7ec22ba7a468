/*
 * Last step of adding in AP mode: the camera found on its hotspot (AddDeviceInfo.mLanDevice) was
 * given the home Wi-Fi, and it is now bound to the account.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.os.Bundle;
import android.view.View;

import com.haojingled.HomeLight.R;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.AddCameraActivity;

public class BindDeviceActivityCM extends AddCameraActivity {

    @Override
    protected int getTitleId() {
        return R.string.add_device;
    }

    @Override
    protected CharSequence getTip() {
        return getString(R.string.bind_device_tip);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        findViewById(R.id.bsv_search).setVisibility(View.GONE);
        super.initData(savedInstanceState);
    }

    @Override
    protected void startAdding() {
        LanDevice device = AddDeviceInfo.getInfo().mLanDevice;
        presenter.bind(device == null ? 0 : device.ybindFlag);
    }
}
