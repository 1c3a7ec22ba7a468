/*
 * The camera's time zone: a list of whole-hour UTC offsets; tapping one sets it on the camera
 * together with the phone's current time.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

import java.util.Locale;

/**
 * The list and the tap handler share one mapping between position and offset, so each row's label
 * and the number sent for it come from the same index.
 */
public class TimeSettingActivityCM extends BaseActivity<TimeSettingPresenter> {
    /**
     * The offsets run from -12 to +14 hours inclusive, so the list holds 27 rows; row i stands for
     * the offset MIN_OFFSET + i.
     */
    private static final int MIN_OFFSET = -12;
    private static final int MAX_OFFSET = 14;

    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, TimeSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.set_time);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        final String[] zones = new String[MAX_OFFSET - MIN_OFFSET + 1];
        for (int i = 0; i < zones.length; i++) {
            // %+03d always prints the sign and pads to two digits, so -5 (i = 7) becomes
            // "UTC-05:00", 0 becomes "UTC+00:00" and 14 becomes "UTC+14:00"; Locale.US keeps the
            // digits ASCII whatever the phone's language.
            zones[i] = String.format(Locale.US, "UTC%+03d:00", MIN_OFFSET + i);
        }
        ListView list = (ListView) findViewById(R.id.lv_time_zone);
        // Single choice mode with the single-choice row layout lets the list mark the tapped zone
        // as checked.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, zones));
        // The offset is rebuilt from the position exactly as the label was, so name and number
        // always agree; TimeSettingPresenter adds 24 before sending it.
        list.setOnItemClickListener((parent, view, position, id) -> presenter.setTimeZone(zones[position], MIN_OFFSET + position));
    }
}
