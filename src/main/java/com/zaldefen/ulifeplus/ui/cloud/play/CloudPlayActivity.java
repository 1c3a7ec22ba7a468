/*
 * The playback screen of a device: live view (and, in card mode, the SD card's recordings) in the
 * live player, cloud recordings in the cloud video view, and below them the day to show and the time
 * scale of that day's recordings. Moving the scale plays from the time under its centre line, as
 * does a tap on the paused picture; back-to-live returns to the live stream. Extras: EXTRA_DEVICE_ID,
 * EXTRA_BACKPLAY_MODE (0 cloud, 1 SD card), EXTRA_FULL_SCREEN, EXTRA_SHOW_LIVE (start live when no
 * time is given) and EXTRA_PLAY_TIME (seconds, negative for none). Subclasses call initViews from
 * onPreInit and give the loading/empty/error hooks and the two dialogs.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gos.avplayer.jni.AvPlayerCodec;
import com.gos.avplayer.type.DataType;
import com.gos.platform.device.connection.DeviceConnection;
import com.zaldefen.media.player.BasePlayerView;
import com.zaldefen.media.player.ConverterBase;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.adapter.base.ItemClickAdapter;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.setting.music.SoothingMusicActivityCM;
import com.zaldefen.ulifeplus.util.StorageUtil;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.zaldefen.ulifeplus.views.PtzWheelView;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoQualityView;
import com.zaldefen.ulifeplus.views.timescale.model.TimeScaleConfig;
import com.zaldefen.ulifeplus.views.timescale.model.TimeScaleRecord;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import com.haojingled.HomeLight.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The presenter drives the screen through the view methods below; the view in turn calls
 * presenter.playAt, selectDay, startLive and onPlayTime as the user moves the scale, picks a day
 * or the player decodes frames.
 */
public abstract class CloudPlayActivity extends BaseActivity<CloudPlayPresenter> implements CloudPlayContract.View {
    ImageView mBackImg;
    TextView mTextTitle;
    ImageView mRightImg;
    MultiVideoPlayView mMultiViewPlayView;
    RelativeLayout mRlPlay;
    ImageButton mIbtnPlayBackFile;
    ImageButton mIbtnPlayRecord;
    ImageButton mIbtnPlayPtz;
    VideoQualityView mTvVideoQuality;
    LinearLayout mLlPlayCtrl;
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
    GosCloudVideoView mVideoView;
    TimeScaleRecyclerView mTimeScaleRecyclerView;
    AppCompatSpinner mSpinner;
    ImageView mCloudPreview;
    TextView mTvCloudPreviewTime;
    FrameLayout mFlCloudPreviewRoot;
    ImageView mImageView_cloudPreviewPlayVideo;
    Button mBtnCloudPlayVideoCut;
    Button mBtnCloudPlayAudio;
    Button mBtnCloudPlayCapture;
    FrameLayout mFlVideoViewRooter;
    LinearLayout mLlTimeControlView;
    LinearLayout mLlBtnRooter;
    ProgressBar mPreviewProgressBar;
    ProgressBar mVvProgressBar;
    ImageView mImageViewCloudAd;
    ImageView mImageViewCloudBackCurTime;
    FrameLayout mFlPlayRooter;
    LinearLayout mLlTimeScaleRooter;
    LinearLayout mLlHorizontalContainer;
    LinearLayout mLlVerticalContainer;

    /**
     * Read from EXTRA_BACKPLAY_MODE: decides whether initViews shows the cloud audio and capture
     * buttons, and whether setLiveControlsEnabled(false) keeps audio and capture on.
     */
    private int backPlayMode;
    /**
     * When true, the screen opens in landscape and back closes it instead of turning to portrait.
     */
    private boolean fullScreen;
    private boolean showLive;
    /**
     * In seconds; -1 when no time was given.
     */
    private long playTime;
    /**
     * Starts false, so the first tap on the cloud audio button mutes the cloud player.
     */
    private boolean cloudQuiet;
    /**
     * The player area's height from the layout, put back whenever the screen leaves landscape.
     */
    private int playerHeight;
    /**
     * Written on the decoder's callback thread and reset in setPlayTime, so it is volatile; it
     * holds the last second passed to the presenter, giving one onPlayTime per second of video.
     */
    private volatile int lastFrameTime;
    /**
     * Formats play times for showTimeText in the device's default time zone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Opens the screen of deviceId. streamType is the live stream the caller has in mind (2); the
     * screen always plays the device's live stream.
     */
    public static void start(Context context, String deviceId, int streamType, int backPlayMode,
                             boolean fullScreen, boolean showLive, long time) {
        // Opens the CloudPlayActivityCM subclass; streamType is not put into the intent.
        Intent intent = new Intent(context, CloudPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_BACKPLAY_MODE", backPlayMode);
        intent.putExtra("EXTRA_FULL_SCREEN", fullScreen);
        intent.putExtra("EXTRA_SHOW_LIVE", showLive);
        intent.putExtra("EXTRA_PLAY_TIME", time);
        context.startActivity(intent);
    }

    /** Live view with the cloud recordings below it. */
    public static void startPlay(Context context, String deviceId) {
        // Cloud mode 0, not full screen, live shown, and play time -1 so no time is given.
        start(context, deviceId, 2, 0, false, true, -1L);
    }

    /**
     * Passed to presenter.start as its last argument.
     */
    public abstract boolean isCloudPlayEnabled();

    public abstract void onShowLoading();

    public abstract void onHideLoading();

    public abstract void onShowEmpty();

    public abstract void onHideEmpty();

    public abstract void onShowError();

    public abstract void onHideError();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_play;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The defaults, for extras that are absent, are cloud mode, portrait, live shown and no
        // play time.
        backPlayMode = intent.getIntExtra("EXTRA_BACKPLAY_MODE", 0);
        fullScreen = intent.getBooleanExtra("EXTRA_FULL_SCREEN", false);
        showLive = intent.getBooleanExtra("EXTRA_SHOW_LIVE", true);
        playTime = intent.getLongExtra("EXTRA_PLAY_TIME", -1L);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // onPreInit runs before presenter.start, so views are bound and the player height saved
        // before the presenter calls back.
        onPreInit(savedInstanceState);
        presenter.start(backPlayMode, playTime, showLive, isCloudPlayEnabled());
    }

    protected void onPreInit(Bundle savedInstanceState) {
        // mFlPlayRooter must already be bound when this runs. The height is read before the
        // landscape request, so it is the layout's own height, the one onConfigurationChanged puts
        // back.
        playerHeight = mFlPlayRooter.getLayoutParams().height;
        if (fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    protected void initViews() {
        mRightImg.setVisibility(View.GONE);
        mSbSpeaker.setVisibility(View.GONE);
        // The cloud audio and capture buttons exist only in cloud mode (0).
        mBtnCloudPlayAudio.setVisibility(backPlayMode == 0 ? View.VISIBLE : View.GONE);
        mBtnCloudPlayCapture.setVisibility(backPlayMode == 0 ? View.VISIBLE : View.GONE);
        mTimeScaleRecyclerView.setTimeChangeListener(new TimeScaleRecyclerView.TimeChangeListener() {
            @Override
            public void onTimeChanged(int horizontalType, long nextTime, long diff) {
                // Only nextTime is used; the presenter decides how to play from that time.
                presenter.playAt(nextTime);
            }

            @Override
            public void onRefresh() {
            }
        });
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is passed as the day index.
                presenter.selectDay(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mRlPlayPtzContent.setOnPtzListener(new PtzWheelView.OnPtzListener() {
            @Override
            public void onPtzMove(int direction) {
                // Directions other than UP, DOWN and LEFT all turn right.
                DeviceConnection connection = presenter.device.getConnection();
                if (direction == PtzWheelView.UP) {
                    connection.turnUp(0);
                } else if (direction == PtzWheelView.DOWN) {
                    connection.turnDown(0);
                } else if (direction == PtzWheelView.LEFT) {
                    connection.turnLeft(0);
                } else {
                    connection.turnRight(0);
                }
            }
        });
        mVideoView.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DataType type, byte[] data, int len, int width, int height, final int timeSec, int timeMs, int frameNo) {
                // Only YUV420 frames count, and only when their second changes: frames stamped
                // 100, 100 and 101 give two calls. The presenter call is posted to the UI thread,
                // and presenter is checked again because the runnable runs later.
                if (type == DataType.YUV420 && timeSec != lastFrameTime) {
                    lastFrameTime = timeSec;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (presenter != null) {
                                presenter.onPlayTime(timeSec);
                            }
                        }
                    });
                }
            }
        });
    }

    private BasePlayerView live() {
        // The live player is the single view of the multi-view player.
        return mMultiViewPlayView.getSingleView();
    }

    private String userName() {
        // Without a user config, the record and snapshot paths use the name "camuser".
        return UlifeplusApp.app.userConfig != null ? UlifeplusApp.app.userConfig.userName : "camuser";
    }

    private void setLiveControlsEnabled(boolean enabled) {
        for (EnableLinearLayout box : new EnableLinearLayout[]{mLlPlayRecord, mLlPlayPtz, mLlVideoQuality}) {
            if (enabled) {
                box.enable();
            } else {
                box.disable();
            }
        }
        // In card mode (1) audio and capture stay enabled even with the other live controls off,
        // because card playback runs through the live player too.
        mSbAudio.setEnabled(enabled || backPlayMode == 1);
        mSbCapture.setEnabled(enabled || backPlayMode == 1);
    }

    public void onClick(View v) {
        BasePlayerView live = live();
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.ibtn_play_back_file:
                BackPlayDatesActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.ibtn_play_record:
                // Status 40 stops the running recording; any other status starts a new one.
                if (live.getRecordStatus() == 40) {
                    live.stopRecording();
                    setRecording(false);
                } else {
                    String path = StorageUtil.createRecordPath(userName(), presenter.deviceId);
                    // The record button is marked and the path shown only when the player accepts
                    // the start.
                    if (live.startRecording(path)) {
                        setRecording(true);
                        showToast(getString(R.string.save_video_path) + path);
                    }
                }
                break;
            case R.id.ibtn_play_ptz:
                showPtzPanel(mLlPtzRooter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_video_quality:
                // Flips between two qualities: 0 becomes 1 and 1 becomes 0.
                int quality = 1 - mTvVideoQuality.getVideoQuality();
                live.setStreamQuality(quality);
                setVideoQuality(quality);
                break;
            case R.id.sb_audio:
                if (live.getAudioStatus() == 31) {
                    live.pauseAudio();
                } else {
                    live.resumeAudio();
                }
                // The button follows the status read back after the change, so it shows the
                // player's real state.
                setAudioOn(live.getAudioStatus() == 31);
                break;
            case R.id.sb_capture:
                String picture = StorageUtil.createSnapshotPath(userName(), presenter.deviceId);
                if (live.capture(picture)) {
                    showToast(getString(R.string.save_pic_path) + picture);
                }
                break;
            case R.id.btn_cloud_play_video_cut:
                // Uses the time under the scale's centre line.
                presenter.openSaveVideo(mTimeScaleRecyclerView.getTime());
                break;
            case R.id.btn_cloud_play_audio:
                // The cloud player's sound state lives only in cloudQuiet; the player is not
                // asked.
                cloudQuiet = !cloudQuiet;
                mVideoView.setQuiet(cloudQuiet);
                setAudioOn(!cloudQuiet);
                break;
            case R.id.btn_cloud_play_capture:
                String snapshot = StorageUtil.createSnapshotPath(userName(), presenter.deviceId);
                // The toast shows the path straight after the snapshot call.
                mVideoView.snapshot(snapshot);
                showToast(getString(R.string.save_pic_path) + snapshot);
                break;
            case R.id.iv_soothingMusic:
                SoothingMusicActivityCM.launch(this, presenter.deviceId);
                break;
            case R.id.iv_change_screen:
                boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                // Only asks for the other orientation; onConfigurationChanged then lays the screen
                // out.
                setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.iv_cloud_ad:
                PackageOrderActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.iv_back_curtime:
                presenter.startLive();
                break;
            case R.id.fl_cloudPreviewRoot:
                // A tap on the paused picture removes it and plays from the scale's time.
                mFlCloudPreviewRoot.setVisibility(View.GONE);
                presenter.playAt(mTimeScaleRecyclerView.getTime());
                break;
            case R.id.fl_playRooter:
                // Only a cloud video that is playing is paused; the picture overlay then shows the
                // current time text with no image.
                if (mFlVideoViewRooter.getVisibility() == View.VISIBLE && mVideoView.getPlayerStatus() == ConverterBase.STATUS_PLAYING) {
                    mVideoView.pause();
                    showImage(mTvCloudPreviewTime.getText().toString(), null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Landscape hides the toolbar and the lower part and lets the player fill the screen;
        // portrait gives it the saved height back.
        mToolBar.setVisibility(landscape ? View.GONE : View.VISIBLE);
        mLlVerticalContainer.setVisibility(landscape ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams params = mFlPlayRooter.getLayoutParams();
        params.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : playerHeight;
        mFlPlayRooter.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait, unless the screen was opened full screen,
        // in which case back closes it at once.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        BasePlayerView live = live();
        // Both players are stopped before super.onDestroy runs.
        live.release();
        live.destroy();
        mVideoView.stop();
        super.onDestroy();
    }

    @Override
    public void showRecordLists(List<TimeScaleRecord> timeScaleRecordList, List<TimeScaleRecord> eventList) {
        // The empty state depends only on the record list; events alone do not count as content.
        updateRecordLists(timeScaleRecordList, eventList);
        onHideError();
        if (timeScaleRecordList.isEmpty()) {
            onShowEmpty();
        } else {
            onHideEmpty();
        }
    }

    @Override
    public void updateRecordLists(List<TimeScaleRecord> timeScaleRecordList, List<TimeScaleRecord> eventList) {
        // The scale gets its own copies, so later changes to the presenter's lists do not reach
        // it.
        mTimeScaleRecyclerView.setRecords(new ArrayList<>(timeScaleRecordList), new ArrayList<>(eventList));
    }

    @Override
    public void showImage(String name, Drawable image) {
        // image may be null, as after a tap pause, which clears the picture and leaves only the
        // time.
        mCloudPreview.setImageDrawable(image);
        mTvCloudPreviewTime.setText(name);
        hideProgress();
        mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
    }

    /**
     * When self is false, shows errorBody over the live view and returns false; otherwise shows the
     * cloud player (isCloudPlayBack) or the live player and returns true.
     */
    @Override
    public boolean checkState(boolean self, String errorBody, boolean isCloudPlayBack) {
        // The error text goes both to the status over the live view and, through showError, to a
        // toast and onShowError.
        if (!self) {
            mTvCameraStatus.setText(errorBody);
            mRlDevSwitch.setVisibility(View.VISIBLE);
            mRlPlay.setVisibility(View.VISIBLE);
            mFlVideoViewRooter.setVisibility(View.GONE);
            showError(errorBody);
            return false;
        }
        mRlDevSwitch.setVisibility(View.GONE);
        mFlCloudPreviewRoot.setVisibility(View.GONE);
        mRlPlay.setVisibility(isCloudPlayBack ? View.GONE : View.VISIBLE);
        mFlVideoViewRooter.setVisibility(isCloudPlayBack ? View.VISIBLE : View.GONE);
        // Cloud playback stops the live video and shows back-to-live; live playback stops the
        // cloud player instead.
        live().setPlayingCloudVideoStatus(isCloudPlayBack);
        if (isCloudPlayBack) {
            live().stopVideo();
            mImageViewCloudBackCurTime.setVisibility(View.VISIBLE);
            setLiveControlsEnabled(false);
        } else {
            mVideoView.stop();
        }
        // Cloud audio and capture are enabled only during cloud playback.
        setButtonsEnabled(isCloudPlayBack, isCloudPlayBack);
        return true;
    }

    @Override
    public void showPtzPanel(int visibility) {
        mLlPtzRooter.setVisibility(visibility);
        // The PTZ panel and the speak controls share one place, so showing one hides the other.
        mLlPlaySpeakContent.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPlayTime(boolean isReset, long time) {
        mTimeScaleRecyclerView.setTime(time);
        if (isReset) {
            // Resetting to 0 lets the next decoded second reach the presenter even when it equals
            // the last one reported: after a seek back to second 100, frame 100 is reported again.
            lastFrameTime = 0;
        }
        // time is in seconds, so 90 becomes 90000 ms for Date.
        showTimeText(timeFormat.format(new Date(time * 1000)));
    }

    /** Puts txt in place of the day label at index. */
    @Override
    public void showTextAt(int index, String txt) {
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) mSpinner.getAdapter();
        // An index past the end of the list, or no adapter yet, leaves the labels as they are.
        if (adapter != null && index < adapter.getCount()) {
            adapter.remove(adapter.getItem(index));
            adapter.insert(txt, index);
        }
    }

    @Override
    public void showTimeText(String t) {
        mTvCloudPreviewTime.setText(t);
    }

    /** The live stream. */
    @Override
    public void startPlay() {
        BasePlayerView live = live();
        // The player is stopped before the stream type changes, and restarted on the live stream.
        live.stopVideo();
        live.setOpenLiveStream(true);
        live.setStreamType(BasePlayerView.StreamType.LiveStream);
        live.startVideo();
        mImageViewCloudBackCurTime.setVisibility(View.GONE);
        // Live view turns the record, PTZ and quality controls back on, which checkState and
        // seekTo turn off.
        setLiveControlsEnabled(true);
    }

    @Override
    public void stopPlay() {
        live().stopVideo();
        mVideoView.stop();
    }

    @Override
    public long getStartTime() {
        // The start and end come from the scale's current config, which showTimeRange sets.
        return mTimeScaleRecyclerView.getConfig().getStartTime();
    }

    @Override
    public long getEndTime() {
        return mTimeScaleRecyclerView.getConfig().getEndTime();
    }

    @Override
    public void showTimeRange(long start, long end) {
        TimeScaleConfig config = mTimeScaleRecyclerView.getConfig();
        // Only the range changes; the unit length and width stay those of the old config.
        mTimeScaleRecyclerView.setConfig(new TimeScaleConfig(start, end, config.getUnitSeconds(), config.getUnitWidth()));
    }

    @Override
    public void setSpeakerOn(boolean isSpeakerOn) {
        mSbSpeaker.setSelected(isSpeakerOn);
    }

    @Override
    public void setVideoQuality(int videoQuality) {
        mTvVideoQuality.setVideoQuality(videoQuality);
    }

    @Override
    public void setRecording(boolean isRecording) {
        mIbtnPlayRecord.setSelected(isRecording);
    }

    @Override
    public void onDeviceLoaded(Device device) {
        setTitle(device.deviceName);
        // A device without capabilities, or without lullaby support, hides the soothing music
        // button.
        live().setDevice(device, 0);
        DevCap devCap = device.getDevCap();
        mLlRightMusic.setVisibility(devCap != null && devCap.isSupportLullaby ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateDevice(Device device) {
        setTitle(device.deviceName);
    }

    @Override
    public void setDeviceAdapter(ArrayAdapter<String> spinnerAdapter) {
        mSpinner.setAdapter(spinnerAdapter);
    }

    @Override
    public void setTitle(String title) {
        mTextTitle.setText(title);
    }

    @Override
    public void setAudioOn(boolean isAudioOn) {
        mSbAudio.setSelected(isAudioOn);
        mBtnCloudPlayAudio.setSelected(isAudioOn);
    }

    @Override
    public void showError(String error) {
        onShowError();
        showToast(error);
    }

    @Override
    public void setCurrentDevice(Device device) {
        updateDevice(device);
    }

    /** Card playback from time, through the live player's card stream. */
    @Override
    public void seekTo(long time) {
        BasePlayerView live = live();
        // Card playback: the live player stops, leaves the live stream, and restarts on the card
        // stream from time.
        live.stopVideo();
        live.setOpenLiveStream(false);
        live.setStreamType(BasePlayerView.StreamType.TFRecStream);
        live.setTFRecStreamTimeStamp(time);
        live.startVideo();
        mImageViewCloudBackCurTime.setVisibility(View.VISIBLE);
        setLiveControlsEnabled(false);
    }

    @Override
    public void onForward() {
        // Moves forward by one scale unit: with 60-second units, time 1000 plays from 1060.
        presenter.playAt(mTimeScaleRecyclerView.getTime() + mTimeScaleRecyclerView.getConfig().getUnitSeconds());
    }

    @Override
    public void onBack() {
        // Moves back by one scale unit: with 60-second units, time 1000 plays from 940.
        presenter.playAt(mTimeScaleRecyclerView.getTime() - mTimeScaleRecyclerView.getConfig().getUnitSeconds());
    }

    @Override
    public ConverterBase getPlayer() {
        return mVideoView;
    }

    @Override
    public void showLoading() {
        mVvProgressBar.setVisibility(View.VISIBLE);
        onShowLoading();
    }

    @Override
    public void hideLoading() {
        mVvProgressBar.setVisibility(View.GONE);
        onHideLoading();
    }

    /** The devices to switch to; a tap opens the screen of the one tapped. */
    @Override
    public void showDeviceList(List<Device> list) {
        BaseRecyclerAdapter<Device> adapter = new BaseRecyclerAdapter<Device>(this, R.layout.item_select_transfer_service_device_list, list) {
            @Override
            protected void convert(BaseViewHolder holder, Device item, int position) {
                holder.setText(R.id.tv_device_name, item.deviceName);
            }
        };
        adapter.setOnItemClickListener(new ItemClickAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped device's screen is started with startPlay's defaults before this one
                // closes.
                startPlay(CloudPlayActivity.this, adapter.getData().get(position).deviceUid);
                finish();
            }
        });
        mRvAddDev.setLayoutManager(new LinearLayoutManager(this));
        mRvAddDev.setAdapter(adapter);
        // With no devices the whole container stays hidden.
        mLlAddDevContent.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public TimeScaleRecord findTimeRecord(TimeScaleConfig config, long time) {
        // Times outside the config range give null; the end is excluded, so with a range of 0 to
        // 86400, time 86400 gives null.
        return time < config.getStartTime() || time >= config.getEndTime() ? null : mTimeScaleRecyclerView.findRecord(time);
    }

    /** The days to choose from; init replaces the list and selects the presenter's day. */
    @Override
    public void showItems(List<String> list, boolean init) {
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) mSpinner.getAdapter();
        // On init, or when there is no adapter yet, a new adapter is set and the presenter's day
        // is selected without animation; otherwise the labels are replaced and the selection
        // stays.
        if (init || adapter == null) {
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            setDeviceAdapter(adapter);
            mSpinner.setSelection(presenter.dayIndex, false);
        } else {
            adapter.clear();
            adapter.addAll(list);
        }
    }

    @Override
    public void hideProgress() {
        // Hides only the preview's progress bar; the video progress bar belongs to hideLoading.
        mPreviewProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setCaptureEnabled(boolean enabled) {
        mBtnCloudPlayCapture.setEnabled(enabled);
    }

    @Override
    public void setButtonsEnabled(boolean isAudioEnabled, boolean isCaptureEnabled) {
        // The cloud audio and capture buttons are set separately, capture through
        // setCaptureEnabled.
        mBtnCloudPlayAudio.setEnabled(isAudioEnabled);
        setCaptureEnabled(isCaptureEnabled);
    }
}
