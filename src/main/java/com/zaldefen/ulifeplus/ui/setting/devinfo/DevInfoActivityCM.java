/*
 * Device information: name (tap to rename), UID, firmware version (with a badge when a newer one
 * exists) and hardware version.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gos.platform.device.bean.DevInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.haojingled.HomeLight.R;

/**
 * initData calls presenter.load, which fills the name and UID at once through showDevice; the
 * versions arrive later through showDevInfo, and the badge through showNewerVersion.
 */
public class DevInfoActivityCM extends BaseActivity<DevInfoPresenter> implements DevInfoContract.View {
    private SettingItemView mSivName;
    /**
     * The name last shown; it is handed to the rename screen as its starting text.
     */
    private String name;

    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, DevInfoActivityCM.class);
        // DevInfoPresenter takes its deviceId from this extra.
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_info;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.set_dev_info);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        mSivName = (SettingItemView) findViewById(R.id.siv_dev_name);
        // Passing presenter.deviceId makes the editor rename a listed device, and name gives it
        // the current text to start from.
        mSivName.setOnClickListener(v -> ModifyDevNameActivityCM.startForResult(this, presenter.deviceId, name));
        // Called after mSivName is found, since showDevice writes into that row at once.
        presenter.load();
    }

    @Override
    public void showDevice(Device device) {
        // Through showName, so that the field name and the row stay in step.
        showName(device.deviceName);
        ((SettingItemView) findViewById(R.id.siv_dev_uid)).setRightText(device.deviceUid);
    }

    @Override
    public void showDevInfo(DevInfo info) {
        ((SettingItemView) findViewById(R.id.siv_firmware)).setRightText(info.firmwareVersion);
        ((SettingItemView) findViewById(R.id.siv_hardware)).setRightText(info.hardwareVersion);
    }

    /**
     * The badge on the firmware row is shown or removed; it only changes when the platform answers
     * successfully.
     */
    @Override
    public void showNewerVersion(boolean newer) {
        ((SettingItemView) findViewById(R.id.siv_firmware)).setBadgeVisibility(newer ? View.VISIBLE : View.GONE);
    }

    /**
     * The one place that sets name, so a later rename always starts from what the row shows.
     */
    private void showName(String name) {
        this.name = name;
        mSivName.setRightText(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked: ModifyDevNameActivityCM sets RESULT_NAME when it saves,
        // and leaving it with back gives RESULT_CANCELED, which leaves the name unchanged.
        if (resultCode == ModifyDevNameActivityCM.RESULT_NAME && data != null) {
            showName(data.getStringExtra(ModifyDevNameActivityCM.EXTRA_SELECTED_DEV_NAME));
        }
    }
}
