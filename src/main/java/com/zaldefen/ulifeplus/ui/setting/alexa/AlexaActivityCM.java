/*
 * How to use the camera with Alexa: a page of instructions, for no particular device.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

/**
 * A fixed note page with no presenter and no device.
 */
public class AlexaActivityCM extends BaseActivity {

    public static void launch(Activity activity) {
        // Started with no extras, unlike the device settings pages.
        activity.startActivity(new Intent(activity, AlexaActivityCM.class));
    }

    @Override
    protected int getLayoutId() {
        // Same note layout as AddSensorActivity, but here its image is filled in as well.
        return R.layout.activity_setting_note;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.set_alexa);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        ImageView image = (ImageView) findViewById(R.id.iv_note);
        image.setImageResource(R.drawable.alexa);
        // The image has to be made visible as well as set; AddSensorActivity never does this, so
        // only this page shows it.
        image.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_note)).setText(R.string.alexa_tip);
    }
}
