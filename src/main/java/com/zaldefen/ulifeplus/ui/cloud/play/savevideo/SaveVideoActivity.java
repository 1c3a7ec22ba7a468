/*
 * Saves a clip of a cloud or SD-card recording: the file name and, on two wheels, the minutes and
 * seconds of the clip within what the recording allows from its start time. SaveVideoPresenter
 * fetches, joins and trims (cloud) or records (card) it, shows the outcome and closes the screen.
 * Opened from the cloud playback screen's clip button.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

import java.util.List;

public class SaveVideoActivity extends BaseActivity<SaveVideoPresenter> implements SaveVideoContract.View {
    private EditText etName;
    private NumberPicker npMinute;
    private NumberPicker npSecond;
    private TextView tvLength;

    /**
     * mode 0: cloud, with cloudPlayInfo the JSON list of the pieces (CloudPlayInfo) from time on;
     * 1: SD card, the recording [eventStart, eventEnd). Times are seconds.
     */
    public static void start(Context context, String deviceId, int mode, long time, long eventStart,
                             long eventEnd, String cloudPlayInfo) {
        Intent intent = new Intent(context, SaveVideoActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", mode);
        intent.putExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", time);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", eventStart);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", eventEnd);
        intent.putExtra("EXTRA_CLOUD_PLAY_INFO", cloudPlayInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_video;
    }

    @Override
    protected void handleIntent(Intent intent) {
        presenter.setExtraInfo(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.video_cut);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        etName = findViewById(R.id.et_video_name);
        npMinute = findViewById(R.id.np_minute);
        npSecond = findViewById(R.id.np_second);
        tvLength = findViewById(R.id.tv_video_length);
        ((TextView) findViewById(R.id.tv_start_time)).setText(presenter.getIndicateTimeText());
        npMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                presenter.setMinute(picker.getDisplayedValues()[newVal]);
                presenter.reloadSecondWheelData();
            }
        });
        npSecond.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                presenter.setSecond(picker.getDisplayedValues()[newVal]);
            }
        });
        presenter.loadDefaultWheelData();
        etName.setText(presenter.getDefaultVideoName());
        findViewById(R.id.btn_save_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveVideo(etName.getText().toString().trim());
            }
        });
    }

    @Override
    public void onBackPressed() {
        presenter.cancelSave();
        super.onBackPressed();
    }

    /** Fills picker with values and selects index (the first when index is -1); the value selected. */
    private String fill(NumberPicker picker, List<String> values, int index) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        picker.setValue(Math.max(index, 0));
        return values.get(picker.getValue());
    }

    @Override
    public void setDefaultWheelData(List<String> minuteList, List<String> secondList, int minute, int second) {
        presenter.setMinute(fill(npMinute, minuteList, minute));
        String chosen = fill(npSecond, secondList, second);
        if (second < 0) {
            presenter.setSecond(chosen);
        }
    }

    @Override
    public void showTimeText(String timeText) {
        tvLength.setText(timeText);
    }

    @Override
    public void setSecondWheelData(List<String> secondList, int indexOf) {
        presenter.setSecond(fill(npSecond, secondList, indexOf));
    }
}
