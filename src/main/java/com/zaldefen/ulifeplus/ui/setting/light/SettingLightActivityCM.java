/*
 * The light switch of the camera: automatic, on or off. Picking a mode sends it at once.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

/**
 * Shows the light mode as three radio buttons and sends a mode as soon as the user checks one.
 * initData calls presenter.load, and the presenter calls showLightSwitch with the confirmed mode.
 * The showing flag stops that programmatic check from sending the mode back to the camera.
 */
public class SettingLightActivityCM extends BaseActivity<SettingLightPresenter> implements SettingLightContract.View {
    /**
     * The index is the mode number (0 off, 1 on, 2 automatic), so a checked id maps back to its
     * mode by position.
     */
    private static final int[] MODE_IDS = {R.id.rb_light_off, R.id.rb_light_on, R.id.rb_light_auto};
    private RadioGroup mRgLight;
    /**
     * True only while showLightSwitch updates the group, so the checked-change listener sends
     * nothing during that time.
     */
    private boolean showing;

    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingLightActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_light;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.set_light);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        mRgLight = (RadioGroup) findViewById(R.id.rg_light);
        mRgLight.setOnCheckedChangeListener((group, checkedId) -> {
            for (int mode = 0; mode < MODE_IDS.length; mode++) {
                if (!showing && MODE_IDS[mode] == checkedId) {
                    presenter.setLightSwitch(mode);
                }
            }
        });
        presenter.load();
    }

    @Override
    public void showLightSwitch(int mode) {
        showing = true;
        // A mode outside 0 to 2, such as the presenter's starting value of -1, clears the
        // selection.
        if (mode >= 0 && mode < MODE_IDS.length) {
            mRgLight.check(MODE_IDS[mode]);
        } else {
            mRgLight.clearCheck();
        }
        showing = false;
    }
}
