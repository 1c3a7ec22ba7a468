/*
 * An NVR's settings: its name, the number of cameras the NVR reports, and deleting it from the
 * account. A device the account does not hold (the demo NVR) shows its name only.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.haojingled.HomeLight.R;

/**
 * initData asks the presenter for the device once. A null device hides the camera count and the
 * delete button, so loadChannelCount and unbind, which both need the device, are never reached.
 */
public class NvrSettingActivityCM extends BaseActivity<NvrSettingPresenter> implements NvrSettingContract.View {
    private SettingItemView mChannelsItem;
    private String deviceName;

    /**
     * Only the uid and the name are passed; this screen reads just the name itself.
     */
    public static void start(Context context, String deviceUid, String deviceName) {
        Intent intent = new Intent(context, NvrSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceUid);
        intent.putExtra("deviceName", deviceName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceName = intent.getStringExtra("deviceName");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.setting);
        // The back image closes the screen.
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        ((SettingItemView) findViewById(R.id.siv_name)).setRightText(deviceName);
        mChannelsItem = (SettingItemView) findViewById(R.id.siv_channels);
        View unbind = findViewById(R.id.btn_unbind);
        Device device = presenter.getDevice();
        if (device == null) {
            mChannelsItem.setVisibility(View.GONE);
            unbind.setVisibility(View.GONE);
            return;
        }
        unbind.setOnClickListener(v -> confirmUnbind());
        // The count arrives later through showChannelCount.
        presenter.loadChannelCount();
    }

    @Override
    public void showChannelCount(int count) {
        // Shown as a plain number in the item's right text.
        mChannelsItem.setRightText(String.valueOf(count));
    }

    /**
     * unbind runs only from the positive button; the cancel button has no listener and just closes
     * the dialog.
     */
    private void confirmUnbind() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.notice_care)
                .setMessage(R.string.sure_delete_device)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.unbind();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
