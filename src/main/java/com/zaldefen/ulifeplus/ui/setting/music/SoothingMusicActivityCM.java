/*
 * Soothing music: the user picks an audio file and the camera plays it on its speaker.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

/**
 * A button opens the system picker for any audio content. The chosen Uri comes back in
 * onActivityResult and goes to presenter.play, which copies the file and sends it to the camera.
 */
public class SoothingMusicActivityCM extends BaseActivity<SoothingMusicPresenter> {
    /**
     * Request code that links the picker's result to this screen.
     */
    private static final int REQUEST_MUSIC = 1;

    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SoothingMusicActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soothing_music;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.set_music);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        findViewById(R.id.btn_choose_music).setOnClickListener(v -> {
            try {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), REQUEST_MUSIC);
            } catch (ActivityNotFoundException e) {
                showToast(getString(R.string.no_app_for_file));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a code other than RESULT_OK or no data, and then nothing is
        // sent.
        if (requestCode == REQUEST_MUSIC && resultCode == RESULT_OK && data != null && data.getData() != null) {
            presenter.play(data.getData());
        }
    }
}
