/*
 * Sensors paired with a camera. The camera reports none (it has no sensor commands), so the page
 * says so.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

/**
 * A fixed note page with no presenter, built on the shared note layout.
 */
public class AddSensorActivity extends BaseActivity {

    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, AddSensorActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Same layout as AlexaActivityCM; this page sets only the text, and leaves the image
        // iv_note as the layout has it.
        return R.layout.activity_setting_note;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Title of the page.
        setTitleResId(R.string.set_add_sensor);
        // The back arrow only closes the page; nothing is returned to the caller.
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_note)).setText(R.string.no_sensors);
    }
}
