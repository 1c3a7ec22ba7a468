/*
 * Sound detection of the camera: one switch, sent when the user turns it.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.haojingled.HomeLight.R;

/**
 * A single switch for sound detection. initData calls presenter.load, and the presenter calls
 * showSoundDetect with the camera's state. Turning the switch sends the new state through
 * setSoundDetect. After each write the presenter shows the confirmed state, so a failed change
 * turns the switch back.
 */
public class SettingSoundMotionActivityCM extends BaseActivity<SettingSoundPresenter> implements SettingSoundContract.View {
    private SettingItemView mSivSound;

    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingSoundMotionActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_sound_motion;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.set_sound);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        mSivSound = (SettingItemView) findViewById(R.id.siv_audio_motion);
        // The new state is sent at once; there is no separate save step.
        mSivSound.setOnCheckedChangeListener((view, isChecked) -> presenter.setSoundDetect(isChecked));
        presenter.load();
    }

    @Override
    public void showSoundDetect(boolean on) {
        // Called after reads and after writes, always with the last confirmed state.
        mSivSound.setChecked(on);
    }
}
