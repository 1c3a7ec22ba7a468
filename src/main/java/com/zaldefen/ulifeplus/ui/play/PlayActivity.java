/*
 * Live view of one camera (started as PlayActivityCM): the video in a MultiVideoPlayView with its
 * overlay, and below it playback, record, PTZ and quality controls and the sound, talk and
 * snapshot buttons; a held speaker button talks. Landscape shows only the video (a tap shows the
 * full-screen button for a while). The video plays while the screen is in front. PlayPresenter
 * decides; this class drives the player (PlayActivity_ViewBinding binds the views).
 */
package com.zaldefen.ulifeplus.ui.play;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gos.platform.device.result.ConnectResult;
import com.gos.platform.device.result.DevResult;
import com.haojingled.HomeLight.R;
import com.zaldefen.media.player.BasePlayerView;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.music.SoothingMusicActivityCM;
import com.zaldefen.ulifeplus.util.FullScreenUtils;
import com.zaldefen.ulifeplus.util.StorageUtil;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.zaldefen.ulifeplus.views.PtzWheelView;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.StreamPswDialog;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoQualityView;

/**
 * The class is abstract, and start opens the PlayActivityCM subclass. The presenter reports
 * through handleDeviceLoaded, onDevCapReady and setControlsEnabled, and the stored device,
 * capabilities and landscape flag decide what the buttons and lifecycle callbacks do. As a
 * Runnable, the class is its own delayed task for hiding the landscape button.
 */
public abstract class PlayActivity extends BaseActivity<PlayPresenter>
        implements PlayContract.View, View.OnTouchListener, Runnable {
    /** Talk mode of the player: the microphone is streamed to the camera. */
    private static final int TALK_STREAM = 10;
    /**
     * How long the landscape button stays visible after the last tap.
     */
    private static final long HIDE_DELAY_MS = 3000L;

    ImageView mBackImg;
    TextView mTextTitle;
    ImageView mRightImg;
    MultiVideoPlayView mMutilViewPlayView;
    RelativeLayout mRlPlay;
    ImageButton mIbtnPlayBackFile;
    ImageButton mIbtnPlayRecord;
    ImageButton mIbtnPlayPtz;
    VideoQualityView mTvVideoQuality;
    EnableLinearLayout mLlPlayCtrl;
    Toolbar mToolBar;
    StateButton mSbAudio;
    StateButton mSbSpeaker;
    StateButton mSbCapture;
    LinearLayout mLlPlaySpeakContent;
    PtzWheelView mRlPlayPtzContent;
    FrameLayout mFlPlayBottomContent;
    TalkSendStatusView mTalkStatusView;
    RelativeLayout mRlDevSwitch;
    TextView mTvCameraStatus;
    LinearLayout mLlPtzRooter;
    ImageView mIvSoothingMusic;
    LinearLayout mLlRightCtrl;
    ImageView mIvChangeScreen;
    LinearLayout mLlRightMusic;
    RecyclerView mRvAddDev;
    LinearLayout mLlAddDevContent;
    EnableLinearLayout mLlPlayPtz;
    EnableLinearLayout mLlVideoQuality;
    EnableLinearLayout mLlPlayCallback;
    EnableLinearLayout mLlPlayRecord;

    /**
     * Posts this activity's run to hide the landscape button later.
     */
    protected Handler mHandler = new Handler();
    /**
     * Null until handleDeviceLoaded; before then onResume, onPause and openPlayback do nothing.
     */
    private Device device;
    /**
     * Null until the capabilities arrive; while it is null the PTZ row stays disabled.
     */
    private DevCap devCap;
    /**
     * The last requested state, kept so onDevCapReady can apply it again with the PTZ capability.
     */
    private boolean controlsEnabled;
    private boolean landscape;
    /**
     * Zero until the first orientation change stores the play area's height, which is restored on
     * returning to portrait.
     */
    private int portraitPlayHeight;
    /**
     * Fed only while in landscape, from dispatchTouchEvent.
     */
    private GestureDetector tapDetector;
    /**
     * Kept so that only one dialog shows at a time and so onDestroy can dismiss it.
     */
    private StreamPswDialog pswDialog;

    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, PlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The views and the talk listener are ready before loadDevice, so the presenter's
        // callbacks find them set up.
        initViews(savedInstanceState);
        initTalkListener();
        presenter.loadDevice();
    }

    protected void initViews(Bundle savedInstanceState) {
        mRightImg.setImageResource(R.drawable.ic_settings);
        mSbAudio.setStateDrawables(R.drawable.btn_sound_normal, 0);
        mSbSpeaker.setStateDrawables(R.drawable.talk_normal, R.drawable.talk_pressed);
        mSbCapture.setStateDrawables(R.drawable.ic_picture, 0);
        mRlPlayPtzContent.setOnPtzListener(new PtzWheelView.OnPtzListener() {
            @Override
            public void onPtzMove(int direction) {
                // The player is both the receiver and the argument of the move.
                player().onPtzMove(player(), direction);
            }
        });
        mRlDevSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the offline banner hides it and tries the video again.
                showDeviceOffline(false);
                player().startVideo();
            }
        });
        tapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                toggleLandControls();
                mHandler.removeCallbacks(PlayActivity.this);
                mHandler.postDelayed(PlayActivity.this, HIDE_DELAY_MS);
                return false;
            }
        });
        // Every control starts disabled until the presenter enables it.
        setControlsEnabled(false);
    }

    /** The speaker button talks while held; the talk status changes its label. */
    protected void initTalkListener() {
        mSbSpeaker.setOnTouchListener(this);
        mTalkStatusView.setOnTalkStatusListener(new TalkSendStatusView.OnTalkStatusListener() {
            @Override
            public void onTalkStatusChanged(int status) {
                // The idle status shows the normal label; any other status shows the pressed
                // label.
                mSbSpeaker.setText(status == TalkSendStatusView.STATUS_IDLE ? R.string.speak_normal : R.string.speak_pressed);
            }
        });
    }

    protected BasePlayerView player() {
        // Every player call on this screen goes to the multi view's single view.
        return mMutilViewPlayView.getSingleView();
    }

    @Override
    public void handleDeviceLoaded(Device device) {
        this.device = device;
        mTextTitle.setText(device.deviceName);
        // The channel comes from the presenter.
        player().setDevice(device, presenter.channel);
        player().setTalkMode(TALK_STREAM);
        // The label and quality index the view already shows are applied again.
        showQualityLabel(mTvVideoQuality.getText().toString(), mTvVideoQuality.getVideoQuality());
        // Capabilities the device already holds are applied now; otherwise onDevCapReady applies
        // them when they come.
        if (device.getDevCap() != null) {
            onDevCapReady(device.getDevCap());
        }
    }

    @Override
    public void onDevCapReady(DevCap devCap) {
        this.devCap = devCap;
        mLlRightMusic.setVisibility(devCap.isSupportLullaby ? View.VISIBLE : View.GONE);
        // Rerun with the stored flag so the PTZ row picks up hasPtz.
        setControlsEnabled(controlsEnabled);
    }

    @Override
    public void handleDevResult(DevResult devResult) {
        if (devResult.getDevCmd() == DevResult.DevCmd.connect) {
            // A connect status other than 0 shows the offline banner, and 0 hides it.
            showDeviceOffline(((ConnectResult) devResult).getConnectStatus() != 0);
        }
    }

    @Override
    public void showDeviceOffline(boolean offline) {
        // The text is always the offline string; only the banner's visibility changes.
        mTvCameraStatus.setText(R.string.dev_off_line);
        mRlDevSwitch.setVisibility(offline ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setControlsEnabled(boolean enable) {
        controlsEnabled = enable;
        enableRow(mLlPlayRecord, enable);
        enableRow(mLlVideoQuality, enable);
        // The PTZ row needs both the flag and hasPtz, while the wheel itself follows the flag
        // alone.
        enableRow(mLlPlayPtz, enable && devCap != null && devCap.hasPtz);
        mRlPlayPtzContent.setEnabled(enable);
        mSbAudio.setEnabled(enable);
        mSbSpeaker.setEnabled(enable);
        mSbCapture.setEnabled(enable);
    }

    private static void enableRow(EnableLinearLayout row, boolean enable) {
        if (enable) {
            row.enable();
        } else {
            row.disable();
        }
    }

    public void showQualityLabel(String label, int index) {
        mTvVideoQuality.setVideoQuality(index);
        mTvVideoQuality.setText(label);
    }

    @Override
    public boolean handleRecordState(boolean isRecording, String recordPath, boolean isBack) {
        if (isRecording) {
            boolean started = player().startRecording(recordPath);
            // The record icon shows pressed only when recording really started.
            mIbtnPlayRecord.setImageResource(started ? R.drawable.btn_record_pressed : R.drawable.record_select);
            return started;
        }
        boolean stopped = player().stopRecording();
        // The icon resets whether or not the stop succeeded.
        mIbtnPlayRecord.setImageResource(R.drawable.record_select);
        if (stopped) {
            // Only a saved file is scanned into the media store; the save toast is left out when
            // isBack is true.
            StorageUtil.scanFile(this, recordPath);
            if (!isBack) {
                showToast(getString(R.string.save_video_path) + recordPath);
            }
        }
        return stopped;
    }

    @Override
    public void setSoundState(boolean openSound) {
        if (openSound) {
            player().resumeAudio();
        } else {
            player().pauseAudio();
        }
        // The icon follows the requested state, not the player's.
        mSbAudio.setStateDrawables(openSound ? R.drawable.btn_sound_normal : R.drawable.btn_mute_normal, 0);
    }

    @Override
    public boolean takeSnapshot(String path) {
        return player().capture(path);
    }

    @Override
    public boolean startTalk() {
        BasePlayerView player = player();
        // With no talk player, false is returned without trying to start.
        if (player.getTalkPlay() == null) {
            return false;
        }
        if (player.startTalk()) {
            mTalkStatusView.showPending();
            return true;
        }
        // A failed start still calls stopTalk before returning false.
        player.stopTalk();
        return false;
    }

    @Override
    public void stopTalk() {
        player().stopTalk();
        mTalkStatusView.reset();
    }

    @Override
    public void showTalkSending() {
        mTalkStatusView.showSending();
    }

    /** The password goes to the camera for a check; once it is accepted the video starts again. */
    @Override
    public void showStreamPswDialog() {
        // While a dialog is showing, a second request is ignored.
        if (pswDialog != null && pswDialog.isShowing()) {
            return;
        }
        pswDialog = new StreamPswDialog(this, presenter.deviceId) {
            @Override
            public void onPasswordSaved() {
                player().startVideo();
            }
        };
        pswDialog.show();
    }

    /** In landscape, a tap shows or hides the full-screen button. */
    public void toggleLandControls() {
        mLlRightCtrl.setVisibility(mLlRightCtrl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Landscape shows the video alone, full screen. */
    public void onOrientationChanged(boolean isLandscape) {
        // Stored for dispatchTouchEvent, run and onBackPressed.
        landscape = isLandscape;
        FullScreenUtils.setFullScreen(isLandscape, this);
        int visibility = isLandscape ? View.GONE : View.VISIBLE;
        mToolBar.setVisibility(visibility);
        mLlPlayCtrl.setVisibility(visibility);
        mFlPlayBottomContent.setVisibility(visibility);
        ViewGroup.LayoutParams lp = mRlPlay.getLayoutParams();
        // Stored on the first call in either orientation, before the height is changed below.
        if (portraitPlayHeight == 0) {
            portraitPlayHeight = lp.height;
        }
        // For example, a stored portrait height of 600 px becomes MATCH_PARENT in landscape, and
        // 600 px comes back in portrait.
        lp.height = isLandscape ? ViewGroup.LayoutParams.MATCH_PARENT : portraitPlayHeight;
        mRlPlay.setLayoutParams(lp);
        // The full-screen button shows after every rotation; in landscape a tap or the timer hides
        // it.
        mLlRightCtrl.setVisibility(View.VISIBLE);
    }

    /** Hides the landscape controls some time after they were shown. */
    @Override
    public void run() {
        // In portrait nothing is hidden, so a timer left over from landscape leaves the button
        // alone.
        if (landscape) {
            mLlRightCtrl.setVisibility(View.GONE);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_img:
                DevSettingActivity.launch(this, presenter.deviceId);
                break;
            case R.id.ibtn_play_back_file:
                openPlayback();
                break;
            case R.id.ibtn_play_record:
                // The presenter is told whether the player's current record status is 40.
                presenter.switchRecord(player().getRecordStatus() == 40);
                break;
            case R.id.ibtn_play_ptz: {
                // The PTZ panel and the speak panel swap, so only one of them is visible.
                boolean showPtz = mLlPtzRooter.getVisibility() != View.VISIBLE;
                mLlPtzRooter.setVisibility(showPtz ? View.VISIBLE : View.GONE);
                mLlPlaySpeakContent.setVisibility(showPtz ? View.GONE : View.VISIBLE);
            }
            break;
            case R.id.tv_video_quality: {
                // Quality toggles between 0 and 1; 1 is labelled SD and 0 HD.
                int quality = mTvVideoQuality.getVideoQuality() == 0 ? 1 : 0;
                player().setStreamQuality(quality);
                showQualityLabel(getString(quality == 1 ? R.string.string_sd : R.string.string_hd), quality);
            }
            break;
            case R.id.sb_audio:
                presenter.switchAudio(player().getAudioStatus() == 31);
                break;
            case R.id.sb_capture:
                presenter.capture();
                break;
            case R.id.iv_soothingMusic:
                SoothingMusicActivityCM.launch(this, presenter.deviceId);
                break;
            case R.id.iv_change_screen:
                // Only the orientation is requested here; onOrientationChanged switches the
                // layout.
                setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                break;
        }
    }

    /** Memory-card recordings: through the cloud player when the device has cloud, else by date. */
    private void openPlayback() {
        if (device == null) {
            return;
        }
        // The cloud player needs both the app-wide flag and the device's cloud support.
        if (UlifeplusApp.app.cloudEnabled && device.isSuportCloud) {
            CloudPlayActivityCM.start(this, device.deviceUid, 2, 1, false, true, -1L);
        } else {
            BackPlayDatesActivityCM.start(this, device.deviceUid);
        }
    }

    /** Press to talk, release to stop; the button keeps its own pressed look. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                presenter.switchTalk(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                presenter.switchTalk(false);
                break;
            default:
                break;
        }
        // Returning false leaves the button's own touch handling in place.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (landscape && tapDetector != null) {
            // The detector only watches events; every event still goes on to normal dispatch.
            tapDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onBackPressed() {
        if (landscape) {
            // In landscape, back turns the screen upright instead of leaving.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the device is loaded there is no player setup to resume.
        if (device != null) {
            player().resumeView();
            player().startVideo();
        }
    }

    /** Recording, talk and video end when the screen leaves the front; muted sound is turned back on. */
    @Override
    protected void onPause() {
        super.onPause();
        // A pending hide is dropped so it cannot run while the screen is away.
        mHandler.removeCallbacks(this);
        if (device != null) {
            // Recording and talk stop through the presenter, so its state matches, before the view
            // and the video stop.
            presenter.stopRecord(true);
            presenter.switchTalk(false);
            // Sound is turned back on, so a mute does not carry over to the next visit.
            setSoundState(true);
            player().pauseView();
            player().stopVideo();
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(this);
        // The dialog is dismissed so it does not outlive the activity.
        if (pswDialog != null) {
            pswDialog.dismiss();
        }
        // The player is released and then destroyed, and only when the play view was bound.
        if (mMutilViewPlayView != null) {
            player().release();
            player().destroy();
        }
        super.onDestroy();
    }
}
