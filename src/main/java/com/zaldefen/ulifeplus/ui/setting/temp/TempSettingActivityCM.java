/*
 * Temperature alarm: the camera's current temperature (TemperatureView), whether to alarm above
 * the upper and below the lower limit, and the limits in Celsius; Save sends them.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gos.platform.device.data.TempInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.zaldefen.ulifeplus.views.TemperatureView;
import com.haojingled.HomeLight.R;

/**
 * Shows the current temperature and the alarm settings, and lets the user edit and save them.
 * initData adds a TemperatureView to its frame, turns the title bar's right text into a Save
 * button and calls presenter.load. The presenter answers through showTemperature. Save parses both
 * limits and passes them, with the two switches, to presenter.save, which checks that the lower
 * limit is below the upper one.
 */
public class TempSettingActivityCM extends BaseActivity<TempSettingPresenter> implements TempSettingContract.View {
    private TemperatureView mTemperatureView;
    private SettingItemView mSivAbove;
    private SettingItemView mSivBelow;
    private EditText mEtMax;
    private EditText mEtMin;

    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, TempSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.set_temp);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        // Created in code and added to the fl_temperature frame.
        mTemperatureView = new TemperatureView(this);
        ((FrameLayout) findViewById(R.id.fl_temperature)).addView(mTemperatureView);
        mSivAbove = (SettingItemView) findViewById(R.id.siv_temp_above);
        mSivBelow = (SettingItemView) findViewById(R.id.siv_temp_below);
        mEtMax = (EditText) findViewById(R.id.et_temp_max);
        mEtMin = (EditText) findViewById(R.id.et_temp_min);
        TextView save = (TextView) findViewById(R.id.right_text);
        save.setText(R.string.save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(v -> save());
        presenter.load();
    }

    private void save() {
        // parseInt rejects empty fields, decimals such as "20.5" and numbers outside the int
        // range; any of these shows the limits error and nothing is sent.
        try {
            presenter.save(mSivAbove.isChecked(), mSivBelow.isChecked(),
                    Integer.parseInt(mEtMax.getText().toString().trim()), Integer.parseInt(mEtMin.getText().toString().trim()));
        } catch (NumberFormatException e) {
            showToast(getString(R.string.temp_limits_error));
        }
    }

    @Override
    public void showTemperature(TempInfo info, boolean alarm) {
        // The reading is cut to whole degrees and marked °C when unit is 0, otherwise °F: a
        // reading of 23.7 with unit 0 shows as "23℃".
        mTemperatureView.setTemperature((int) info.temperature + (info.unit == 0 ? "\u2103" : "\u2109"), alarm);
        // In notifyType, bit value 1 is the above-limit alarm and bit value 2 the below-limit
        // alarm, so 3 turns both switches on.
        mSivAbove.setChecked((info.notifyType & 1) != 0);
        mSivBelow.setChecked((info.notifyType & 2) != 0);
        // The edit fields show the Celsius limits whatever unit the reading uses.
        mEtMax.setText(String.valueOf(info.maxTempC));
        mEtMin.setText(String.valueOf(info.minTempC));
    }
}
