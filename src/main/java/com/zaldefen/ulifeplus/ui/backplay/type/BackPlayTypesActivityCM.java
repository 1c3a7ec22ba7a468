/*
 * Asks whether to list the photos or the videos of the day (yyyyMMdd) chosen in
 * BackPlayDatesActivity, then opens that file list.
 */
package com.zaldefen.ulifeplus.ui.backplay.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.ulifeplus.ui.backplay.file.BackPlayFileListActivity;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.haojingled.HomeLight.R;

import java.text.SimpleDateFormat;

/**
 * Reads the day and the device UID from its Intent, shows the day as the title, and sends the
 * chosen file type on to BackPlayFileListActivity.
 */
public class BackPlayTypesActivityCM extends BaseActivity {
    /** File types of the file list. */
    private static final int PHOTOS = 1;
    /**
     * VIDEOS 0 and PHOTOS 1 are the type argument passed to BackPlayFileListActivity.start, which
     * decides which files are listed.
     */
    private static final int VIDEOS = 0;

    private String day;
    private String deviceUid;

    public static void start(Activity activity, String day, String deviceUid) {
        Intent intent = new Intent(activity, BackPlayTypesActivityCM.class);
        // handleIntent reads these extras back under the same keys, so the keys on both sides must
        // match.
        intent.putExtra("EXTRA_FILE_DAY", day);
        intent.putExtra("EXTRA_DEVICE_ID", deviceUid);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_types;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Each value is null when its extra was not set.
        day = intent.getStringExtra("EXTRA_FILE_DAY");
        deviceUid = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Parses the yyyyMMdd day and prints it as yyyy/MM/dd, so the title shows slashes between
        // year, month and day. Both formats use the default locale.
        setTitleText(DateUtils.format(DateUtils.parse(day, new SimpleDateFormat("yyyyMMdd")),
                new SimpleDateFormat("yyyy/MM/dd")));
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        // The two rows pass the same day and UID and differ only in the file type.
        findViewById(R.id.siv_photos).setOnClickListener(v -> BackPlayFileListActivity.start(PHOTOS, day, deviceUid, this));
        findViewById(R.id.siv_videos).setOnClickListener(v -> BackPlayFileListActivity.start(VIDEOS, day, deviceUid, this));
    }
}
