/*
 * Plays one channel of an NVR device at full size and lets the user switch stream quality, record,
 * take snapshots and open the device gallery. The launcher passes the uid, display name and
 * channel as extras. handleIntent reads them before initData, which resolves the Device, binds it
 * to the single view of the FourNvrPlayView, selects index channel + 4, registers this activity as
 * the view's listener and loads the sounds. Orientation decides the layout: portrait shows the
 * toolbar and control bar, and landscape goes full screen. The recording flag and the record file
 * path are shared by the click handler, toggleRecord and onPause.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.media.player.nvr.ChannelPlayView;
import com.zaldefen.media.player.nvr.FourNvrPlayView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.util.FullScreenUtils;
import com.zaldefen.ulifeplus.util.StorageUtil;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.gallery.GalleryActivityCM;
import com.zaldefen.ulifeplus.views.VideoQualityView;
import com.haojingled.HomeLight.R;

public class NvrSinglePlayActivity extends BaseActivity<NvrFourPresenter> implements FourNvrPlayView.DevPlayListener {

    // region 私有成员变量

    @BindView(R.id.nvr_playView)
    FourNvrPlayView mNvrPlayView;
    @BindView(R.id.record_tips)
    TextView mRecordTips;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.control_layout)
    LinearLayout mControlLayout;
    @BindView(R.id.tv_video_quality)
    VideoQualityView mTvVideoQuality;
    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.record_tv)
    TextView mRecordTv;
    @BindView(R.id.speak_tv)
    TextView mSpeakTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;

    private String deviceName;
    private int channel;

    private Device device;

    /**
     * Tracks whether the quality selector is shown; it starts false, so the first view selection
     * shows it.
     */
    private boolean qualityViewVisible;
    /**
     * True while a recording runs; only toggleRecord flips it, at its end.
     */
    private boolean recording;
    /**
     * Starts true to match the initial selectedIndex of channel + 4 set in initData; each quality
     * tap flips it.
     */
    private boolean highQuality = true;
    private SoundPool soundPool;
    private int camShotSoundId;
    private int recordSoundId;
    private int fwSoundId;
    private int gjSoundId;
    /**
     * Path of the recording in progress: set when recording starts, and read again when it stops
     * to scan the file and show the path.
     */
    private String recordFilePath;
    private String deviceUid;
    // endregion

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_single;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceUid = intent.getStringExtra("uid");
        deviceName = intent.getStringExtra("deviceName");
        channel = intent.getIntExtra("channel", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(deviceName);

        // The calls below use the result directly, so the uid extra must name a device that
        // DeviceManager holds.
        device = DeviceManager.getInstance().getDevice(deviceUid);

        mNvrPlayView.getSingleView().bindDevice(device, 0);

        // The initial index is channel + 4, so channel 1 gives 5. The quality toggle swaps between
        // this value and the bare channel.
        mNvrPlayView.selectedIndex = channel + 4;

        mNvrPlayView.setDevPlayListener(this);

        mNvrPlayView.setOneScreenType(device);

        // Up to ten sounds can play at once on the music stream; the ids loaded below are valid
        // only for this pool.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);

        camShotSoundId = soundPool.load(this, R.raw.cam_shot, 1);
        recordSoundId = soundPool.load(this, R.raw.record, 1);
        fwSoundId = soundPool.load(this, R.raw.fw, 1);
        gjSoundId = soundPool.load(this, R.raw.gj, 1);

        // Applies the same rule as onConfigurationChanged, so the first screen matches the
        // orientation it opens in.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showControls();
        } else {
            hideControls();
        }
    }

    @Override
    public void onStreamEvent(String cameraUid, int streamState) {
    }

    @Override
    public void onViewOpened(ChannelPlayView view) {
    }

    @Override
    public void onViewSelected(ChannelPlayView view) {
        // Each selection of the channel view flips the quality selector between shown and gone.
        if (qualityViewVisible) {
            mTvVideoQuality.setVisibility(View.GONE);
        } else {
            mTvVideoQuality.setVisibility(View.VISIBLE);
        }

        qualityViewVisible = !qualityViewVisible;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showControls();
        } else {
            hideControls();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends a recording that is still running when the screen leaves the foreground;
        // toggleRecord(true) stops it and clears the flag.
        if (recording) {
            toggleRecord(recording);
        }
    }

    @OnClick({R.id.tv_video_quality, R.id.record_tv, R.id.speak_tv, R.id.phone_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_video_quality:
                // With highQuality true, the tap shows quality 1 and moves to index channel;
                // otherwise it shows quality 0 and returns to channel + 4. For channel 2, the
                // index goes 6, 2, 6 on successive taps. The single view is rebound to the device
                // on every switch before the new stream type is set.
                if (highQuality) {
                    mTvVideoQuality.setVideoQuality(1);
                    mNvrPlayView.setOneMode(mNvrPlayView.selectedIndex);
                    mNvrPlayView.getSingleView().bindDevice(device, 0);
                    mNvrPlayView.selectedIndex = channel;
                    mNvrPlayView.setOneStreamType(channel);
                } else {
                    mTvVideoQuality.setVideoQuality(0);
                    mNvrPlayView.setOneMode(mNvrPlayView.selectedIndex);
                    mNvrPlayView.getSingleView().bindDevice(device, 0);
                    mNvrPlayView.selectedIndex = channel + 4;
                    mNvrPlayView.setOneStreamType(channel + 4);
                }

                highQuality = !highQuality;
                break;
            case R.id.record_tv:
                toggleRecord(recording);
                break;
            case R.id.speak_tv:
                // The snapshot path is built from the logged-in user name and the device uid. The
                // shutter sound plays before the capture, and the file is then passed to the media
                // scanner.
                String snapshotPath = StorageUtil.createSnapshotPath(UlifeplusApp.app.userConfig.userName, deviceUid);
                soundPool.play(camShotSoundId, 1, 1, 0, 0, 1);
                mNvrPlayView.getSingleView().capture(snapshotPath);
                StorageUtil.scanFile(this, snapshotPath);
                showToast(getString(R.string.save_pic_path) + snapshotPath);
                break;
            case R.id.phone_tv:
                // Opens the gallery for this device's uid.
                GalleryActivityCM.start(this, deviceUid);
                break;
        }
    }

    // region 私有方法

    private void toggleRecord(boolean recording) {
        // Called with the current flag: true stops and saves the recording, and false starts a new
        // one. Both branches play the record sound and swap the record button icon. The tip blinks
        // between full and 0.1 alpha over 1.5 s, reversing without end until the stop branch
        // clears it.
        if (recording) {
            mRecordTips.clearAnimation();
            mRecordTips.setVisibility(View.GONE);
            mNvrPlayView.getSingleView().stopRecord();
            soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
            StorageUtil.scanFile(this, recordFilePath);
            showToast(getString(R.string.save_video_path) + recordFilePath);
            mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.record_select, 0, 0);
        } else {
            AlphaAnimation animation = new AlphaAnimation(1f, 0.1f);
            animation.setDuration(1500);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            mRecordTips.startAnimation(animation);
            mRecordTips.setVisibility(View.VISIBLE);
            soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
            mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_record_pressed, 0, 0);
            // A fresh path is made for every start, so each recording writes its own file.
            recordFilePath = StorageUtil.createRecordPath(UlifeplusApp.app.userConfig.userName, deviceUid);
            mNvrPlayView.getSingleView().startRecord(recordFilePath);

        }

        // Flips the field, not the parameter; every caller passes the current recording value, so
        // the flag always ends opposite to the branch just taken.
        this.recording = !this.recording;
    }

    /**
     * Portrait layout: the toolbar and control bar are visible and full screen is off.
     */
    private void showControls() {
        mToolBar.setVisibility(View.VISIBLE);
        mControlLayout.setVisibility(View.VISIBLE);
        FullScreenUtils.setFullScreen(false, this);

    }

    /**
     * Landscape layout: full screen is on, and the toolbar and control bar are hidden so the video
     * fills the screen.
     */
    private void hideControls() {
        FullScreenUtils.setFullScreen(true, this);
        mToolBar.setVisibility(View.GONE);
        mControlLayout.setVisibility(View.GONE);
    }

    // endregion

    public static void start(Context context, String deviceUid, String deviceName, int channel) {
        // The extras use the keys that handleIntent reads; if the channel is absent there, it
        // defaults to 0.
        Intent intent = new Intent(context, NvrSinglePlayActivity.class);
        intent.putExtra("uid", deviceUid);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }
}
