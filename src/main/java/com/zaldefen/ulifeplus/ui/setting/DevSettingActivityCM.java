/*
 * Adds sensor and scene rows to the device settings screen and hides the TF-card record rows for
 * product type 2. showDevCap runs the parent logic first, so the hiding here has the final say.
 * onClick handles the two new rows first and then passes every click to the parent handler.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.setting.addsensor.AddSensorActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.haojingled.HomeLight.R;

public class DevSettingActivityCM extends DevSettingActivity {

    @BindView(R.id.siv_add_sensor)
    SettingItemView mSivAddSensor;
    @BindView(R.id.siv_scene)
    SettingItemView mSivScene;

    @Override
    public void showDevCap(Device device, DevCap devCap) {
        super.showDevCap(device, devCap);

        // Product type 2 shows no TF card record items
        Device deviceById = DeviceManager.getInstance().getDevice(presenter.deviceId);
        // The device is read again from DeviceManager. A missing entry leaves the parent's
        // visibility choices unchanged.
        if (deviceById != null && deviceById.productType == 2) {
            mSivTfRecord.setVisibility(View.GONE);
            mSivTfRecordClickItem.setVisibility(View.GONE);
        }

    }

    @Override
    @OnClick({R.id.siv_add_sensor, R.id.siv_scene}) // 添加传感器
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.siv_add_sensor: // 添加传感器
                AddSensorActivity.launch(this, presenter.deviceId);
                break;
            case R.id.siv_scene:
                showToast("情景任务");
                break;
            default:
                break;
        }
        // Always delegates so inherited rows keep working. The parent switch has no case for the
        // two new ids.
        super.onClick(view);
    }
}
