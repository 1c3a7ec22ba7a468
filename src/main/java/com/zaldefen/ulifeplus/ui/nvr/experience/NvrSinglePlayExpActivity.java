/*
 * Plays one NVR channel full size. It is opened from the four-pane screen with a uid, name and
 * channel number, and it reuses NvrFourExpActivity.currentDevice for the device itself. The
 * quality button swaps between two stream indices for that channel. Other buttons start and stop
 * recording, capture a picture and open the gallery, with sounds played from a SoundPool. The
 * layout follows the orientation, hiding the toolbar and controls in landscape, and leaving the
 * screen stops any recording in progress.
 */
package com.zaldefen.ulifeplus.ui.nvr.experience;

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
import com.zaldefen.ulifeplus.util.FullScreenUtils;
import com.zaldefen.ulifeplus.util.StorageUtil;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourPresenter;
import com.zaldefen.ulifeplus.ui.setting.gallery.GalleryActivityCM;
import com.zaldefen.ulifeplus.views.VideoQualityView;
import com.haojingled.HomeLight.R;

/**
 * 功能描述:  单画面
 */

public class NvrSinglePlayExpActivity extends BaseActivity<NvrFourPresenter> implements FourNvrPlayView.DevPlayListener {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.control_layout)
    LinearLayout mControlLayout;
    @BindView(R.id.tv_video_quality)
    VideoQualityView mTvVideoQuality;
    @BindView(R.id.nvr_playView)
    FourNvrPlayView mNvrPlayView;
    @BindView(R.id.record_tips)
    TextView mRecordTips;
    @BindView(R.id.record_tv)
    TextView mRecordTv;
    @BindView(R.id.speak_tv)
    TextView mSpeakTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    private String uid;
    private String deviceName;
    private int channel;
    private Device device;
    /**
     * True while the channel + 4 index is selected, which is how initData sets it up; each press
     * of the quality button flips it.
     */
    private boolean highQuality = true;
    private String recordPath;
    /**
     * Changed only by toggleRecord; true between startRecord and stopRecord.
     */
    private boolean recording;
    private SoundPool soundPool;
    /**
     * Ids returned by SoundPool.load, passed to play when a sound is needed.
     */
    private int camShotSoundId, recordSoundId, fwSoundId, gjSoundId;

    /**
     * Puts the three extras that handleIntent reads back. The device itself is not passed and must
     * already be in NvrFourExpActivity.currentDevice.
     */
    public static void start(Context context, String uid, String deviceName, int channel) {
        Intent intent = new Intent(context, NvrSinglePlayExpActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_single_exp;
    }

    @Override
    protected void handleIntent(Intent intent) {
        uid = intent.getStringExtra("uid");
        deviceName = intent.getStringExtra("deviceName");
        // A missing channel extra defaults to 0.
        channel = intent.getIntExtra("channel", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(deviceName);
        device = NvrFourExpActivity.currentDevice;
        // The record, capture and gallery buttons start disabled, so they ignore taps until the
        // first picture arrives (onStreamEvent).
        mRecordTv.setEnabled(false);
        mSpeakTv.setEnabled(false);
        mPhoneTv.setEnabled(false);

        mNvrPlayView.setDevPlayListener(this);
        mNvrPlayView.getSingleView().play(device,0);
        // Starts on the channel + 4 index to match highQuality being true; for example, channel 1
        // selects index 5.
        mNvrPlayView.selectedIndex = channel + 4;
        mNvrPlayView.setOneScreenType(device);
        // Allows up to 10 sounds at once on the music stream; the last argument is the sample-rate
        // quality.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        camShotSoundId = soundPool.load(this, R.raw.cam_shot, 1);
        recordSoundId = soundPool.load(this, R.raw.record, 1);
        fwSoundId = soundPool.load(this, R.raw.fw, 1);
        gjSoundId = soundPool.load(this, R.raw.gj, 1);

        // Applies the current orientation once at start; later rotations arrive through
        // onConfigurationChanged.
        int config = getResources().getConfiguration().orientation;
        if (config == Configuration.ORIENTATION_PORTRAIT) {
            //竖状态
            showPortraitLayout();
        } else {
            showLandscapeLayout();
        }
    }

    @Override
    public void onStreamEvent(String deviceUid, int key) {
        if (key == ChannelPlayView.EVENT_FIRST_FRAME) {
            mRecordTv.setEnabled(true);
            mSpeakTv.setEnabled(true);
            mPhoneTv.setEnabled(true);
        }
    }

    @Override
    public void onViewOpened(ChannelPlayView view) {
    }

    @Override
    public void onViewSelected(ChannelPlayView view) {
    }

    @OnClick({R.id.tv_video_quality, R.id.record_tv, R.id.speak_tv, R.id.phone_tv})
    public void onViewClicked(View view) {
        String path;
        switch (view.getId()) {
            case R.id.tv_video_quality:

                // Each press switches selectedIndex between channel and channel + 4 and restarts
                // single-view playback. With channel 2, the first press moves from 6 to 2 and the
                // next moves back to 6. setOneMode receives the index being left, because
                // selectedIndex is updated only after it.
                if (highQuality) {
                    mTvVideoQuality.setVideoQuality(1);
                    mNvrPlayView.setOneMode(mNvrPlayView.selectedIndex);
                    mNvrPlayView.getSingleView().play(device,0);
                    mNvrPlayView.selectedIndex = channel;
                    mNvrPlayView.setOneStreamType(channel);
                } else {
                    mTvVideoQuality.setVideoQuality(0);
                    mNvrPlayView.setOneMode(mNvrPlayView.selectedIndex);
                    mNvrPlayView.getSingleView().play(device,0);
                    mNvrPlayView.selectedIndex = channel + 4;
                    mNvrPlayView.setOneStreamType(channel + 4);
                }
                highQuality = !highQuality;
                break;
            case R.id.record_tv:
                // Passes the current state: toggleRecord stops if it is true and starts if it is
                // false, then flips the field.
                toggleRecord(recording);
                break;
            case R.id.speak_tv:
                // speak_tv captures a still picture to a new path built from the user name and
                // uid, then scans the file into media storage and shows the path.
                path = StorageUtil.createSnapshotPath(UlifeplusApp.app.userConfig.userName, uid);
                soundPool.play(camShotSoundId, 1, 1, 0, 0, 1);
                mNvrPlayView.getSingleView().capturePicture(path);
                StorageUtil.scanFile(this, path);
                showToast(getString(R.string.save_pic_path) + path);
                break;
            case R.id.phone_tv:
                GalleryActivityCM.start(this, uid);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitLayout();
        } else {
            showLandscapeLayout();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
        }
    }

    /**
     * Stops an active recording, so the file is finished and scanned before the screen is left.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (recording) {
            toggleRecord(recording);
        }
    }

    /**
     * The parameter shadows the field. It picks the branch, and at the end the field is set to its
     * negation.
     */
    private void toggleRecord(boolean recording) {
        if (recording) {
            mRecordTips.clearAnimation();
            mRecordTips.setVisibility(View.GONE);
            mNvrPlayView.getSingleView().stopRecord();

            // The same record sound plays on both start and stop.
            soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
            StorageUtil.scanFile(this, recordPath);
            showToast(getString(R.string.save_video_path) + recordPath);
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
            // Each recording gets a new path, kept in recordPath so the stop branch scans and
            // reports that same file.
            recordPath = StorageUtil.createRecordPath(UlifeplusApp.app.userConfig.userName, uid);

            mNvrPlayView.getSingleView().startRecord(recordPath);
        }
        this.recording = !recording;
    }

    /**
     * 竖屏
     */
    private void showPortraitLayout() {
        mToolBar.setVisibility(View.VISIBLE);
        mControlLayout.setVisibility(View.VISIBLE);
        FullScreenUtils.setFullScreen(false, this);
    }

    /**
     * 全屏横屏
     */
    private void showLandscapeLayout() {
        // Landscape hides both the toolbar and the controls, leaving only the video on screen.
        FullScreenUtils.setFullScreen(true, this);
        mToolBar.setVisibility(View.GONE);
        mControlLayout.setVisibility(View.GONE);
    }
}
