/*
 * Collects a playback search for a device (day, start and end time, record type and channel) and
 * opens the result list. Tapping a field asks PlayBackPresenter to show a picker. The presenter
 * calls back through the PlayBackView methods, which update the label and the matching search
 * value. Search joins these values into start and end strings and passes them, with the device id,
 * channel and type, to BackListActivityCM.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayBackActivity extends BaseActivity<PlayBackPresenter> implements PlayBackView {

    @BindView(R.id.day_Tv)
    TextView mDayTv;
    @BindView(R.id.from_tv)
    TextView mFromTv;
    @BindView(R.id.to_tv)
    TextView mToTv;
    @BindView(R.id.all_tv)
    TextView mAllTv;
    @BindView(R.id.channel_tv)
    TextView mChannelTv;
    @BindView(R.id.search_tv)
    TextView mSearchTv;

    /**
     * Labels use the dashed form; the search query uses the compact form with no separators.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMdd");
    private String deviceId;
    private StringBuffer startTimeBuffer;
    private StringBuffer endTimeBuffer;
    /**
     * Search times are stored as HHmm. The defaults, 0000 to 2359, cover the whole day and match
     * the initial labels.
     */
    private String fromTime = "0000";
    private String toTime = "2359";
    private int channelIndex = 0;
    /**
     * 0xff is the type used while the type picker is on its first entry.
     */
    private int recordType = 0xff;
    private String dayString;


    /**
     * Starts PlayBackActivityCM, not this class, with the device id under the key that
     * handleIntent reads.
     */
    public static void launch(Context context, String deviceId) {
        Intent intent = new Intent(context, PlayBackActivityCM.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_back;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("deviceId");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.string_playback);

        // The label and the query day both start at today.
        mDayTv.setText(dateFormat.format(new Date()));
        dayString = compactFormat.format(new Date());

        mFromTv.setText("00:00");

        mToTv.setText("23:59");

        mAllTv.setText(getString(R.string.string_all_txt));

        mChannelTv.setText(getString(R.string.string_chn1));
    }

    @Override
    public void onTypeChanged(String text, int index) {

        mAllTv.setText(text);

        // Picker index 0 gives 0xff, 1 or 2 give 1, and any other index gives 3; for example,
        // index 2 yields type 1.
        if (index == 0)
            recordType = 0xff;
        else
            if (index == 1 || index == 2)
                recordType = 1;
            else
                recordType = 3;
    }

    @Override
    public void onDateChanged(Date date) {
        mDayTv.setText(dateFormat.format(date));
        dayString = compactFormat.format(date);

    }

    @Override
    public void onChannelChanged(String name, int index) {
        mChannelTv.setText(name);
        this.channelIndex = index;
    }

    @Override
    public void onFromTimeChanged(Date date) {
        // New formatters are built on each pick. The label shows HH:mm and the stored value drops
        // the colon, so 9:05 becomes 0905.
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        SimpleDateFormat fc = new SimpleDateFormat("HHmm");
        mFromTv.setText(f.format(date));
        fromTime = fc.format(date);
    }

    @Override
    public void onToTimeChanged(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        SimpleDateFormat fc = new SimpleDateFormat("HHmm");
        mToTv.setText(f.format(date));
        toTime = fc.format(date);
    }

    @OnClick({R.id.day_Tv, R.id.from_tv, R.id.to_tv, R.id.all_tv, R.id.channel_tv, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.day_Tv: {
                presenter.showDatePicker();
                break;
            }
            case R.id.from_tv: {
                presenter.showFromTimePicker();
                break;
            }
            case R.id.to_tv: {
                presenter.showToTimePicker();
                break;
            }
            case R.id.all_tv: {
                presenter.showTypePicker();
                break;
            }
            case R.id.channel_tv: {
                presenter.showChannelPicker();
                break;
            }
            case R.id.search_tv: {
                startTimeBuffer = new StringBuffer();
                endTimeBuffer = new StringBuffer();
                // Each bound is the day, then HHmm, then "00" seconds. With the defaults, the
                // range runs from dayString followed by 000000 to dayString followed by 235900.
                startTimeBuffer.append(dayString).append(fromTime).append("00");
                endTimeBuffer.append(dayString).append(toTime).append("00");

                BackListActivityCM.start(this, deviceId, channelIndex, recordType, startTimeBuffer.toString(),endTimeBuffer.toString());
                break;
            }
        }
    }
}
