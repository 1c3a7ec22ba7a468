/*
 * Motion detection: shows whether the camera reports motion detection. The stand-in camera has no
 * detection area or sensitivity to read or set, so there is no control here.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevCapContract;
import com.zaldefen.ulifeplus.ui.setting.DevCapPresenter;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.haojingled.HomeLight.R;

public class SettingMoveMotionActivityCM extends BaseActivity<DevCapPresenter> implements DevCapContract.View {

    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingMoveMotionActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_move_motion;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.set_move);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        presenter.load();
    }

    @Override
    public void showDevCap(DevCap cap) {
        ((SettingItemView) findViewById(R.id.siv_move_motion)).setRightText(getString(cap.hasMotionDetection ? R.string.cap_supported : R.string.cap_not_supported));
    }
}
