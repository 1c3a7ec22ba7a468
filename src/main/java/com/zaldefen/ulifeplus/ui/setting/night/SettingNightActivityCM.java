/*
 * Night vision: shows whether the camera reports night vision. The stand-in camera has no night
 * vision mode to read or set, so there is no control here.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevCapContract;
import com.zaldefen.ulifeplus.ui.setting.DevCapPresenter;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.haojingled.HomeLight.R;

/**
 * Shows whether the device's capabilities include night vision, as a supported or not-supported
 * label. initData calls presenter.load, and the DevCapPresenter answers through showDevCap. The
 * screen has no control that changes the setting.
 */
public class SettingNightActivityCM extends BaseActivity<DevCapPresenter> implements DevCapContract.View {

    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingNightActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_night;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.set_night);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        presenter.load();
    }

    /**
     * hasNightVison picks the label on the siv_night row; the row is looked up again on every
     * call.
     */
    @Override
    public void showDevCap(DevCap cap) {
        ((SettingItemView) findViewById(R.id.siv_night)).setRightText(getString(cap.hasNightVison ? R.string.cap_supported : R.string.cap_not_supported));
    }
}
