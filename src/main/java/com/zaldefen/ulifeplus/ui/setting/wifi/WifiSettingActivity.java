/*
 * Shows a screen offering two ways to reconfigure a device's Wi-Fi, offline and online, and passes
 * the presenter's deviceId to whichever configuration screen the user picks. The offline choice is
 * hidden for some device kinds. Clicks arrive through the generated binding class and are
 * dispatched in onViewClicked. The EXTRA_DEVICE_ID extra is not read in this class, because
 * handleIntent is empty.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig.ConfigActivityCM;
import com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig.ConfigWifiActivityCM;
import com.haojingled.HomeLight.R;

public class WifiSettingActivity extends BaseActivity<WifiSettingPresenter> {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.btn_wifi_setting_offline)
    RelativeLayout mBtnWifiSettingOffline;
    @BindView(R.id.btn_wifi_setting_online)
    RelativeLayout mBtnWifiSettingOnline;

    /**
     * Launches WifiSettingActivityCM rather than this class, and puts the id under
     * "EXTRA_DEVICE_ID".
     */
    public static void start(Activity activity,String deviceId) {
        Intent intent = new Intent(activity, WifiSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.wifi_setting_title));

        // If the device is not found, device is null, the check below is skipped and both options
        // stay visible.
        Device device = DeviceManager.getInstance().getDevice(presenter.deviceId);
        if (device != null && (device.productType == 2 || device.deviceType == 4
                || device.deviceType == 3 || device.deviceType == 3)) {
            // Hidden when productType is 2 or deviceType is 4 or 3.
            mBtnWifiSettingOffline.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.btn_wifi_setting_offline, R.id.btn_wifi_setting_online,R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_wifi_setting_offline:
                // Called only on the offline path, which then writes its own fields into
                // AddDeviceInfo.getInfo(). The online path leaves that shared info untouched.
                AddDeviceInfo.release();
                ConfigActivityCM.start(this,presenter.deviceId);
                break;
            case R.id.btn_wifi_setting_online:
                ConfigWifiActivityCM.start(WifiSettingActivity.this, presenter.deviceId);
                break;
        }
    }
}
