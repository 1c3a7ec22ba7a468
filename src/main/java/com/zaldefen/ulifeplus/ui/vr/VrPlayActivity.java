/*
 * Shows live video and audio from one panoramic camera and drives its controls. When the device is
 * online, raw stream bytes arrive in showFrame and go into an AvPlayer. The player calls decCallBack
 * with YUV420 video, which goes to VrVideoView along with the static sPanMode and sCruiseEnabled,
 * or with audio, which is queued in a ByteQueue and written to an AudioPlayer in 640-byte chunks.
 * A two-page ViewPager and five popup windows set display modes through touch handlers that push
 * blank frames to the view. Device replies arrive through onDevEvent and onTalkResult.
 * handleIntent must run before initData, and inside initData the pages and popups must be built
 * before any mode icon, full-screen or touch-listener setup.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.goscam.weights.CustomPopWindow;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gos.avplayer.AvPlayer;
import com.gos.avplayer.jni.AvPlayerCodec;
import com.gos.avplayer.type.BufferType;
import com.gos.avplayer.type.DataType;
import com.gos.avplayer.type.RecordEventType;
import com.gos.platform.device.listener.DevResultListener;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetDevCapabilityResult;
import com.gos.platform.device.result.GetDevSwitchResult;
import com.gos.platform.device.result.GetStreamBitRateLevelResult;
import com.zaldefen.gl.GL2JNIView;
import com.zaldefen.gl.VrVideoView;
import com.zaldefen.media.player.AudioPlayer;
import com.zaldefen.media.player.buffer.ByteQueue;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.VrPageAdapter;
import com.zaldefen.ulifeplus.data.DeviceData;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.util.DensityUtil;
import com.zaldefen.ulifeplus.util.DevCapParser;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.FullScreenUtils;
import com.zaldefen.ulifeplus.util.StorageUtil;
import com.zaldefen.ulifeplus.util.ViewUtil;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.haojingled.HomeLight.R;
import com.suke.widget.SwitchButton;

import lib.log.debug.util.Logger;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Both the decoder callbacks (decCallBack, recCallBack, showFrame) and the view-contract callbacks
 * land here; decCallBack hands its view changes to mHandler, and all of them share the flags
 * declared below.
 */
public class VrPlayActivity extends BaseActivity<VrPresenter>implements View.OnClickListener, View.OnTouchListener,AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack,DevResultListener, VrViewContract.View , SwitchButton.OnCheckedChangeListener {

    private String mDeviceName;


    private String mDeviceId;
    /**
     * Read from the launch intent; false when the extra is absent. When false, the player, the
     * sound pool and the keep-alive loop are never created, so mPlayerCodec and mSoundPool stay
     * null and most handlers check this flag first.
     */
    private boolean mDevOnline;
    private AvPlayer mPlayerCodec;


    private VrPageAdapter mPagerAdapter;
    /**
     * Holds the two inflated control pages in order; index 0 is page one, which onPageSelected
     * relies on when it chooses the cursor image.
     */
    private List<View> mPageViews = new ArrayList<>();

    @BindView(R.id.cursor)
    ImageView mCusorImg;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    @BindView(R.id.mid_right)
    RelativeLayout mMidLayout;


    @BindView(R.id.time_tv)
    TextView mTvTimestamp;


    private TextView mVoiceTv;
    private TextView mCruiseTv;
    private TextView mModeTv;
    private TextView mLightTv;
    private TextView mShowTv;
    private TextView mPlaybackTv;
    private TextView mDefinitionTv;
    private TextView mQualityTv;
    private TextView mBellTv;
    private TextView mBitrateTv;

    /**
     * Static, 0 or 1; set by the hoist and side icons and by initData. It decides which popup
     * show_tv opens and whether show_two maps to pan mode 6 or 2.
     */
    private static int sViewMode;
    /**
     * Either 5 (show_one) or 6 (show_two); setFullScreen reapplies it as the display mode when a
     * pan mode has been picked.
     */
    private int mViewModeCode = 5;


    @BindView(R.id.rl_dev_switch)
    RelativeLayout mRlDevSwitch;

    @BindView(R.id.sb_camera_switch)
    SwitchButton mSbCameraSwitch;

    @BindView(R.id.tv_camera_status)
    TextView mTvCameraStatus;

    @BindView(R.id.record_tips)
    TextView mRecordTips;

    @BindView(R.id.record_tv)
    TextView mRecordTv;

    @BindView(R.id.phone_tv)
    TextView mPhoneTv;

    @BindView(R.id.fl_loading)
    FrameLayout mFlLoading;

    @BindView(R.id.vrVideoView)
    VrVideoView mVideoView;

    @BindView(R.id.talk_tv)
    StateButton mSpeakTv;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.send_status)
    TalkSendStatusView mTalkStatusView;

    @BindView(R.id.img_right_top)
    ImageView mRightImg;

    private ImageView mModeOneImg;
    private ImageView mModeTwoImg;
    private ImageView mModeThreeImg;
    private ImageView mModeFourImg;

    private ImageView mHoistImg;
    private ImageView mSideImg;

    private ImageView mShowOneImg;
    private ImageView mShowTwoImg;

    private TextView mBellOnTv;
    private TextView mBellOffTv;

    private TextView mLightAutoTv;
    private TextView mLightOnTv;
    private TextView mLightOffTv;


    /**
     * Zero means nothing has been picked yet; mode_one to mode_four set it to 1 to 4, and onResume
     * and onConfigurationChanged restore the pan state only when it is nonzero.
     */
    private int mSelectedPanMode;   // 当前选中的模式
    /**
     * Pan code that goes with the pick: 0, 1, 3 or 4 for mode_one to mode_four; it is copied back
     * into sPanMode on resume or rotation.
     */
    private int mSavedPanMode;      // 保存在离开页面时候的模式


    /**
     * Compared with mDeviceType in initData; a match selects correct mode 0, display mode -1 and
     * the hoist icon instead of the full-screen path.
     */
    private static final int DEVICE_TYPE_DINGSHI = 1;


    /**
     * Static pan code passed with every setFrame call; -1 is written after every touch release and
     * by MSG_REFRESH_VIDEO.
     */
    public static int sPanMode = -1;

    /**
     * Static, so the value survives into the next instance; initPages reads it to choose the
     * starting cruise icon.
     */
    public static boolean sCruiseEnabled = true;


    private CustomPopWindow mShowPop;

    private CustomPopWindow mSidePop;


    private CustomPopWindow mModePop;

    private CustomPopWindow mLightPop;

    private CustomPopWindow mBellPop;

    /**
     * Defaults to 1 when the extra is missing, which equals DEVICE_TYPE_DINGSHI.
     */
    private int mDeviceType;    // 设备类型



    /**
     * Starts VrPlayActivityCM, not this class; the extra keys must match the ones handleIntent
     * reads back.
     */
    public static void launch(Context context, String id, String name, int type, boolean isPlatDevOnline) {
        Intent intent = new Intent(context, VrPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", id);
        intent.putExtra("deviceName", name);

        intent.putExtra("type", type);
        intent.putExtra("isPlatDevOnline", isPlatDevOnline);

        context.startActivity(intent);
    }


    /**
     * Sound IDs below come from SoundPool.load and exist only when initSoundPool ran, which
     * happens only for an online device.
     */
    private SoundPool mSoundPool;
    private int mSndCamShot;
    private int mSndRecord;
    private int mSndFw;
    private int mSndGj;


    private Configuration mConfig;

    /**
     * Set by onPlayStarted and cleared by onPlayStopped; decCallBack drops decoded audio unless it is
     * true.
     */
    private boolean mAudioPlaying = false;
    /**
     * True during a talk session opened while the play state was not 31; decCallBack drops
     * audio while it is set.
     */
    private boolean mAudioBlocked = false;

    private boolean mPaused = false;

    /**
     * Set in onDestroy only when mAudioPlayer exists; guards every later mAudioPlayer call from
     * the callbacks.
     */
    private boolean mDestroyed = false;
    protected final boolean mFlagDisabled = false;


    /**
     * 实时预览
     */
    private void setSpeakerEnabled(boolean on) {
        // The only caller passes true, from the delayed release runnable in onEnabledChanged, when
        // the play state is 31.
        if (on) {
            presenter.startPlay();
        } else {
            presenter.stopPlay();
        }
    }

    /**
     * 设置平移模式
     */
    private void setHoistSideMode(int mode) {
        // Both icons are reset first, so exactly one is highlighted for mode 0 or 1; any other
        // value leaves both normal and leaves mModeTv's icon as it was.
        mHoistImg.setImageResource(R.drawable.btn_lifting_2_normal);
        mSideImg.setImageResource(R.drawable.btn_lateral_loading_2_normal);

        switch (mode) {
            case 0:
                mHoistImg.setImageResource(R.drawable.btn_lifting_select);
                mModeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_lifting_select, 0, 0);
                break;
            case 1:
                mSideImg.setImageResource(R.drawable.btn_lateral_loading_select);
                mModeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_lateral_loading_select, 0, 0);
                break;
        }
    }


    /**
     * Resets all six popup icons, then highlights by mode: 1 marks the circular icon in both
     * popups, 2 to 4 only in the mode popup, 5 only the second side-popup icon. The 0 passed by
     * initData highlights nothing and leaves mShowTv's icon unchanged.
     */
    private void setModeIcon(int mode) {
        mModeOneImg.setImageResource(R.drawable.btn_circular_2_normal);
        mModeTwoImg.setImageResource(R.drawable.btn_the_bucket_2_normal);
        mModeThreeImg.setImageResource(R.drawable.btn_the_two_pictures_2_normal);
        mModeFourImg.setImageResource(R.drawable.btn_four_images_2_normal);


        mShowOneImg.setImageResource(R.drawable.btn_circular_2_normal);
        mShowTwoImg.setImageResource(R.drawable.btn_visual_angle_2_normal);


        switch (mode) {
            case 1:
                mModeOneImg.setImageResource(R.drawable.btn_circular_select);
                mShowOneImg.setImageResource(R.drawable.btn_circular_select);
                mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_circular_normal, 0, 0);
                break;
            case 2:
                mModeTwoImg.setImageResource(R.drawable.btn_the_bucket_select);
                mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_the_bucket_normal, 0, 0);
                break;
            case 3:
                mModeThreeImg.setImageResource(R.drawable.btn_the_two_pictures_select);
                mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_the_two_pictures_normal, 0, 0);
                break;
            case 4:
                mModeFourImg.setImageResource(R.drawable.btn_four_images_select);
                mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_four_images_normal, 0, 0);
                break;
            case 5:
                mShowTwoImg.setImageResource(R.drawable.btn_visual_angle_select);
                mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_visual_angle_normal, 0, 0);
                break;

        }

    }

    /**
     * Mode 0 shows the toolbar and the middle and bottom layouts and leaves full screen; any other
     * value hides them. mSidePop is dismissed here, so initPopWindows must already have run.
     */
    private void setFullScreen(int mode) {
        if (mode == 0) {
            mMidLayout.setVisibility(View.VISIBLE);
            mToolBar.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            mVideoView.setScreenMode(0);
            FullScreenUtils.setFullScreen(false, this);

        } else {
            mMidLayout.setVisibility(View.GONE);
            mToolBar.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            mVideoView.setScreenMode(1);

            mSidePop.dissmiss();

            // After the view changes size, the chosen view-mode code is reapplied with the current
            // screen type, but only once a pan mode has been picked.
            if (mSelectedPanMode != 0) {
                mVideoView.setDisplayMode(mViewModeCode, ViewUtil.getScreenType(VrPlayActivity.this));
            }
            FullScreenUtils.setFullScreen(true, this);
        }
    }


    /**
     * Inflates both control pages, looks up their text views and wires click listeners to onClick.
     * The cruise and talk buttons get touch listeners later in bindTouchListeners instead.
     */
    private void initPages() {
        // views for ViewPager
        LayoutInflater mInflater = getLayoutInflater();
        View mV1 = mInflater.inflate(R.layout.vr_page_one, null);
        View mV2 = mInflater.inflate(R.layout.vr_page_two, null);

        mPageViews.add(mV1);
        mPageViews.add(mV2);

        // page 1
        butterknife.ButterKnife.bind(mV1);
        mVoiceTv = (TextView) butterknife.ButterKnife.findById(mV1, R.id.voice_tv);
        mCruiseTv = (TextView) butterknife.ButterKnife.findById(mV1, R.id.cruise_tv);
        mModeTv = (TextView) butterknife.ButterKnife.findById(mV1, R.id.mode_tv);
        mLightTv = (TextView) butterknife.ButterKnife.findById(mV1, R.id.light_tv);
        mShowTv = (TextView) butterknife.ButterKnife.findById(mV1, R.id.show_tv);


        // page 2
        butterknife.ButterKnife.bind(mV2);

        mPlaybackTv = (TextView) butterknife.ButterKnife.findById(mV2, R.id.playback_tv);
        mDefinitionTv = (TextView) butterknife.ButterKnife.findById(mV2, R.id.definition_tv);
        mQualityTv = (TextView) butterknife.ButterKnife.findById(mV2, R.id.quality_tv);
        mBellTv = (TextView) butterknife.ButterKnife.findById(mV2, R.id.bell_tv);
        mBitrateTv = (TextView) butterknife.ButterKnife.findById(mV2, R.id.bitrate_tv);

        // The icon follows the static flag, so it shows whatever cruise state a previous instance
        // left.
        mCruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, sCruiseEnabled ? R.drawable.btn_open_the_cruise_normal : R.drawable.btn_close_the_cruise_normal, 0, 0);


        mSpeakTv.setStateDrawables(R.drawable.talk_select,R.drawable.talk_select);
        // Width is 0 until the first layout pass, so the drawable bounds are set once the button
        // is measured (width minus 30), and the listener removes itself so this runs only once.
        mSpeakTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSpeakTv.setDrawableBounds(mSpeakTv.getWidth()-30,6, -2);
                mSpeakTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mSpeakTv.setText(R.string.dui_jiang);

        mVoiceTv.setOnClickListener(this);


        mModeTv.setOnClickListener(this);
        mLightTv.setOnClickListener(this);
        mShowTv.setOnClickListener(this);

        mPlaybackTv.setOnClickListener(this);
        mDefinitionTv.setOnClickListener(this);

        mBellTv.setOnClickListener(this);
        mBitrateTv.setOnClickListener(this);

        //设置开关监听
        mSbCameraSwitch.setOnCheckedChangeListener(this);

        mPagerAdapter = new VrPageAdapter(mPageViews);
        mViewpager.setAdapter(mPagerAdapter);

        // With only two pages, any position other than 0 is page two.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_1_normal);
                } else {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_2_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vr_play;
    }


    /**
     * Missing extras give a null name and id, type 1 and offline.
     */
    @Override
    protected void handleIntent(Intent intent) {
        mDeviceName = intent.getStringExtra("deviceName");
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDeviceType = intent.getIntExtra("type", 1);
        mDevOnline = intent.getBooleanExtra("isPlatDevOnline", false);
    }


    /**
     * Order matters: the player and keep-alive loop start only when online, then the pages and
     * popups are built, and only after that can the mode icons, full-screen state and touch
     * listeners be set, because those use views the popups create.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        com.icare.echo.EchoClient.init(UlifeplusApp.app);

        // showTimestamp formats device seconds with this formatter, so the time shown is in GMT
        // rather than local time.
        mTimeFormat.setTimeZone(TimeZone.getTimeZone("gmt"));


        // 初始化设备数据回调
        if (!TextUtils.isEmpty(mDeviceId)) {
            Device vrDev = DeviceManager.getInstance().getDevice(mDeviceId);
            if (vrDev != null) {
                mDeviceData = new DeviceData(mDeviceId);
                mDeviceData.addListener(this);
            }
        }

        mConfig = getResources().getConfiguration();

        mAudioPlayer = new AudioPlayer();
        mPcmBuffer = new ByteQueue();
        // decCallBack reads and writes audio in blocks of exactly this array's length, 640 bytes.
        mAudioBufferArray = new byte[640];


        setTitleText(mDeviceName);
        mRightImg.setVisibility(View.VISIBLE);


        if (mDevOnline) {
            initAvPlayer();
            presenter.connectDevice();
            // 初始化音效
            initSoundPool();
            presenter.setTalkMode(11);
            // Starts the repeating MSG_KEEP_ALIVE cycle; it re-posts itself every 5 s until
            // onDestroy clears the handler.
            mHandler.sendEmptyMessage(MSG_KEEP_ALIVE);
        } else {
            showToast(getString(R.string.dev_off_line));
        }


        // 初始化页面和各种下拉弹窗
        initPages();
        initPopWindows();

        // The default type 1 takes this branch: display mode -1, sViewMode 0 and the hoist icon,
        // with no setFullScreen call. Other types follow the current orientation, use display mode
        // 5, sViewMode 1 and the side icon.
        if (mDeviceType == DEVICE_TYPE_DINGSHI) {
            mVideoView.setCorrectMode(0);
            mVideoView.setDisplayMode(-1, ViewUtil.getScreenType(VrPlayActivity.this));
            sViewMode = 0;
            setModeIcon(0);
            setHoistSideMode(0);
        } else {
            if (mConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
                setFullScreen(1);
            } else { //竖屏
                setFullScreen(0);
            }
            mVideoView.setDisplayMode(5, ViewUtil.getScreenType(VrPlayActivity.this));
            sViewMode = 1;
            setModeIcon(0);
            setHoistSideMode(1);
        }


        bindTouchListeners();
    }


    /**
     * Press starts a talk session; release stops it after a delay of 500 ms, or 0 when finishing.
     * The button stays disabled for that delay, so a quick second press cannot start a new talk
     * before presenter.stopTalk has run. Callers check mDevOnline first because mSoundPool exists
     * only when online.
     */
    @Override
    public void onEnabledChanged(boolean enabled) {
        if (enabled) {
            //播放发声音效
            mSoundPool.play(mSndFw, 1, 1, 0, 0, 1);
            if (presenter.startTalk()) {
                mTalkStatusView.showSending();
            } else {
                mTalkStatusView.showPending();
            }
            // While the play state is not 31, decoded audio is blocked for the length of the
            // talk. The release runnable clears the block in that same case and otherwise calls
            // setSpeakerEnabled(true).
            if (presenter.getPlayState() != 31) {
                mAudioBlocked = true;
            }
        } else {
            int delayMillis = isFinishing() ? 0 : 500;
            mSpeakTv.setEnabled(false);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSpeakTv.setEnabled(true);
                    //播放关闭音效
                    mSoundPool.play(mSndGj, 1, 1, 0, 0, 1);
                    mTalkStatusView.reset();
                    presenter.stopTalk();
                    if (presenter.getPlayState() == 31) {
                        setSpeakerEnabled(true);
                    } else {
                        mAudioBlocked = false;
                    }
                }
            }, delayMillis);
        }
    }

    /**
     * Handles replies to device commands. A nonzero response code skips the update, except for
     * setDevSwitch, which shows a toast with the error message.
     */
    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        int rc = result.getResponseCode();
        switch (result.getDevCmd()) {
            case getDevCapability: {
                if (rc == 0) {
                    DevCap cap = DevCapParser.parse(deviceId, (GetDevCapabilityResult) result);
                    DeviceManager.getInstance().getDevice(mDeviceId).saveDevCap(cap);
                }
            }
            break;
            case getDevSwitch: {
                // The loading indicator is hidden whatever the response code is.
                hideLoadingDialog();
                GetDevSwitchResult getDevSwitchResult = (GetDevSwitchResult) result;
                if (rc == 0) {
                    // The switch, the "camera off" overlay and the cached status all follow the
                    // reported value; the overlay is visible only when the value is not SWITCH_ON.
                    mSbCameraSwitch.setChecked(getDevSwitchResult.getDevSwitch() == SWITCH_ON);
                    mRlDevSwitch.setVisibility(getDevSwitchResult.getDevSwitch() == SWITCH_ON ? View.GONE : View.VISIBLE);
                    DeviceManager.getInstance().getDevice(deviceId).setCamSwitchStatus(getDevSwitchResult.getDevSwitch());
                }
            }
            break;
            case setDevSwitch: {
                hideLoadingDialog();
                if (rc != 0) {
                    showToast(ErrorMessages.getMessage(rc));
                } else {
                    // The reply carries no value, so the state recorded in onCheckedChanged is
                    // what gets shown and cached.
                    mRlDevSwitch.setVisibility(mCamSwitchOn ? View.GONE : View.VISIBLE);
                    DeviceManager.getInstance().getDevice(deviceId).setCamSwitchStatus(mCamSwitchOn?SWITCH_ON:SWITCH_OFF);
                }
            }
            break;

            case getStreamBitRateLevel: {
                GetStreamBitRateLevelResult getStreamBitRateLevelResult = (GetStreamBitRateLevelResult) result;
                if (rc == 0) {
                    int rate = getStreamBitRateLevelResult.streamBitrateLevel;
                    // The text changes only when the level differs; 1 shows string_qx and any
                    // other value shows string_lc, matching the bitrate_tv toggle.
                    if (rate != mBitrateLevel) {
                        mBitrateLevel = rate;
                        mBitrateTv.setText(mBitrateLevel == 1 ? R.string.string_qx : R.string.string_lc);
                    }
                }
            }
            break;
        }
    }

    /**
     * A startTalk reply is ignored while the talk state is 53; otherwise a response code of 0
     * shows "sending" and a nonzero one shows a toast.
     */
    @Override
    public void onTalkResult(DevResult result) {

        DevResult.DevCmd cmd = result.getDevCmd();
        int rc = result.getResponseCode();
        Logger.info("VrPlayActivity", "onStartTalk:" + cmd);
        if (DevResult.DevCmd.startTalk == cmd) {
            if (presenter.getTalkState() == 53) return;

            if (rc == 0) {
                mTalkStatusView.showSending();
            } else {
                showToast(getString(R.string.talk_open_falied));
            }
        } else if (DevResult.DevCmd.sendSpeakFile == cmd) {
            if (rc != 0) {
                showToast(getString(R.string.send_talk_file_failed));
            }
        }
    }


    /**
     * Toggles between 0 and 1 from bitrate_tv and is overwritten by getStreamBitRateLevel replies;
     * the starting value 1 matches string_qx.
     */
    private int mBitrateLevel = 1;


    /**
     * Starts true. The voice button acts on the current value first and then flips it, and the
     * talk release always forces it to false.
     */
    private boolean mVoiceOn = true;
    /**
     * True from onFilePathCreated until onFileSaved; onPause and record_tv pass it to
     * presenter.switchRecord.
     */
    private boolean mRecording;


    /**
     * recCallBack overwrites it with the frame count, and it is reset to 0 when recording starts
     * and stops.
     */
    private long mRecordStartTime;
    /**
     * Set by onCheckedChanged before the command goes out; the setDevSwitch reply uses it.
     */
    boolean mCamSwitchOn;

    /**
     * Popups open above their anchor: with an anchor 100 px tall and a popup 200 px tall, the y
     * offset is -(100 + 200 + 40) = -340, so the popup ends 40 px above the anchor's top edge.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.voice_tv: {
                if (mDevOnline) {
                    // First tap as an example: mVoiceOn is true, so the player starts,
                    // setListening(true) is sent and the flag becomes false. The second branch
                    // then calls startPlay and shows the sound icon.
                    if (mVoiceOn && !mDestroyed) {
                        mAudioPlayer.start();
                    } else if (!mVoiceOn && !mDestroyed) {
                        mAudioPlayer.pause();
                    }

                    presenter.setListening(mVoiceOn);

                    mVoiceOn = !mVoiceOn;

                    if (mVoiceOn) {
                        presenter.stopPlay();
                        mVoiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_mute_normal, 0, 0);
                    } else {
                        presenter.startPlay();
                        mVoiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_sound_normal, 0, 0);
                    }
                }
            }
            break;
            // The light entries send light switch 2, 1 or 0 and highlight the matching row;
            // "auto" leaves mLightTv's icon unchanged.
            case R.id.light_auto: {
                presenter.setLightSwitch(2);
                showLightSwitch(2);
                mLightPop.dissmiss();
            }
            break;
            case R.id.light_on: {
                presenter.setLightSwitch(1);
                showLightSwitch(1);
                mLightTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_light_pressed, 0, 0);
                mLightPop.dissmiss();
            }
            break;
            case R.id.light_off: {
                presenter.setLightSwitch(0);
                showLightSwitch(0);
                mLightTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_light_normal, 0, 0);
                mLightPop.dissmiss();
            }
            break;
            case R.id.bitrate_tv: {
                // Flips the level and sends it through presenter.setBitRateLevel; the label follows
                // the new value.
                if (mBitrateLevel == 0) {
                    presenter.setBitRateLevel(1);
                    mBitrateTv.setText(R.string.string_qx);
                    mBitrateLevel = 1;
                } else {
                    presenter.setBitRateLevel(0);
                    mBitrateTv.setText(R.string.string_lc);
                    mBitrateLevel = 0;
                }
            }
            break;
            case R.id.definition_tv: {
                // mResolution is also rewritten by decCallBack from the real frame size, so this
                // toggle can be overridden by the next decoded frame.
                if (mResolution == 0) {
                    presenter.setQuality(1);
                    mQualityTv.setText(R.string.string_sd);
                    mResolution = 1;
                } else {
                    presenter.setQuality(0);
                    mQualityTv.setText(R.string.string_hd);
                    mResolution = 0;
                }
            }
            break;
            case R.id.mode_tv: {
                mModePop.showAsDropDown(mModeTv, 0, -(mModeTv.getHeight() + mModePop.getHeight() + 40));
            }
            break;
            case R.id.show_tv: {
                // In view mode 0 the four-mode popup opens; otherwise the two-entry side popup
                // does.
                if (sViewMode == 0) {
                    mShowPop.showAsDropDown(mShowTv, 0, -(mShowTv.getHeight() + mShowPop.getHeight() + 40));
                } else {
                    mSidePop.showAsDropDown(mShowTv, 0, -(mShowTv.getHeight() + mSidePop.getHeight() + 40));
                }
            }
            break;
            case R.id.playback_tv:
                // 开启回放
                BackPlayDatesActivityCM.launch(this, presenter.deviceId);
                break;
            case R.id.light_tv: {
                if (mDevOnline) {
                    mLightPop.showAsDropDown(mLightTv, 0, -(mLightTv.getHeight() + mLightPop.getHeight() + DensityUtil.dipToPx(this, 10.0F)));
                }
            }
            break;
            case R.id.bell_on:
                presenter.turnBellOn();
                mBellPop.dissmiss();
                break;
            case R.id.bell_off:
                presenter.turnBellOff();
                mBellPop.dissmiss();
                break;
            case R.id.bell_tv: {
                if (mDevOnline) {
                    mBellPop.showAsDropDown(mBellTv, 0, -(mBellTv.getHeight() + mBellPop.getHeight() + DensityUtil.dipToPx(this, 10.0F)));
                }
            }
            break;
        }


    }

    /**
     * Puts the chrome back for the new orientation. If a pan mode was picked, it restores the
     * icons and sPanMode, pushes one blank frame and schedules MSG_REFRESH_VIDEO, which drops
     * sPanMode back to -1 after 1 s.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            setFullScreen(0);
        } else { //横屏
            setFullScreen(1);
        }

        if (mSelectedPanMode != 0) {
            setModeIcon(mSelectedPanMode);
            sPanMode = mSavedPanMode;
            // A YUV420 frame takes width*height*3/2 bytes; for 1920x1080 that is 3,110,400. While
            // the static size is 0, after a resolution change or destroy, the buffer is empty.
            ByteBuffer byteBuffer = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
            mVideoView.setFrame(byteBuffer, VrVideoView.frameWidth, VrVideoView.frameHeight, sPanMode, sCruiseEnabled, true);
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_VIDEO, 1000);
        }

    }

    /**
     * Every listener returns true, so these views consume their events and no click is reported
     * for them.
     */
    private void bindTouchListeners() {

        mCruiseTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // The blank frame goes out with the cruise flag as it was before the flip
                        // below; the toggled value is only seen by later frames.
                        ByteBuffer byteBuffer = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                        mVideoView.setFrame(byteBuffer, VrVideoView.frameWidth, VrVideoView.frameHeight, sPanMode, sCruiseEnabled, true);
                        if (sCruiseEnabled) {
                            mCruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_close_the_cruise_normal, 0, 0);
                            sCruiseEnabled = false;
                        } else {
                            mCruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_open_the_cruise_normal, 0, 0);
                            sCruiseEnabled = true;
                        }


                    }
                    break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger clears the pan code and pushes another blank frame.
                        sPanMode = -1;
                        ByteBuffer byteBuffer = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                        mVideoView.setFrame(byteBuffer, VrVideoView.frameWidth, VrVideoView.frameHeight, sPanMode, sCruiseEnabled, true);
                        break;
                }
                return true;
            }
        });

        mSpeakTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mDevOnline) {
                            onEnabledChanged(true);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mDevOnline) {
                            onEnabledChanged(false);

                            // The flag is forced false here, so the branch below always takes its
                            // else path: startPlay and the sound icon.
                            mVoiceOn = false;

                            if (mVoiceOn) {
                                presenter.stopPlay();
                                mVoiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_mute_normal, 0, 0);
                            } else {
                                presenter.startPlay();
                                mVoiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_sound_normal, 0, 0);
                            }
                        }
                        break;
                }


                return true;
            }
        });


        // The mode, hoist/side and show icons live in popups built by initPopWindows and all share
        // this activity's onTouch.
        mModeOneImg.setOnTouchListener(this);
        mModeTwoImg.setOnTouchListener(this);
        mModeThreeImg.setOnTouchListener(this);
        mModeFourImg.setOnTouchListener(this);

        mHoistImg.setOnTouchListener(this);
        mSideImg.setOnTouchListener(this);

        mShowOneImg.setOnTouchListener(this);
        mShowTwoImg.setOnTouchListener(this);
    }

    private final int MSG_KEEP_ALIVE = 100;


    private final int MSG_REFRESH_VIDEO = 200;

    private final int SWITCH_ON = 1;

    private final int SWITCH_OFF = 0;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * activity. decCallBack and showTimestamp use it to reach the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_KEEP_ALIVE:
                    // The three presenter calls go out only while online, but the 5 s re-post
                    // always happens, until onDestroy removes every message.
                    if (mDevOnline) {
                        presenter.queryDevCapability();
                        presenter.queryDevSwitch();
                        presenter.queryBitRateLevel();
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_KEEP_ALIVE, 5000);
                    break;
                case MSG_REFRESH_VIDEO:
                    // 设置图像
                    ByteBuffer byteBuffer = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                    sPanMode = -1;
                    mVideoView.setFrame(byteBuffer, VrVideoView.frameWidth, VrVideoView.frameHeight, sPanMode, sCruiseEnabled, true);
                    break;
            }
        }
    };

    private void initSoundPool() {
        // At most 10 streams on the music stream. The IDs returned below are the handles that
        // later play calls use.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        mSndCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        mSndRecord = mSoundPool.load(this, R.raw.record, 1);
        mSndFw = mSoundPool.load(this, R.raw.fw, 1);
        mSndGj = mSoundPool.load(this, R.raw.gj, 1);
    }


    /**
     * Builds the five popups and looks up their icons. Only the light and bell entries get click
     * listeners here; the mode and show icons get touch listeners in bindTouchListeners. Must run
     * before setModeIcon, setHoistSideMode, setFullScreen or bindTouchListeners.
     */
    private void initPopWindows() {

        // 视角
        View showPopView = getLayoutInflater().inflate(R.layout.show_pop, null);
        mShowPop = new CustomPopWindow.PopupWindowBuilder(this).setTouchable(true).setView(showPopView).create();
        mModeOneImg = (ImageView) butterknife.ButterKnife.findById(showPopView, R.id.mode_one);
        mModeTwoImg = (ImageView) butterknife.ButterKnife.findById(showPopView, R.id.mode_two);
        mModeThreeImg = (ImageView) butterknife.ButterKnife.findById(showPopView, R.id.mode_three);
        mModeFourImg = (ImageView) butterknife.ButterKnife.findById(showPopView, R.id.mode_four);


        View showSidePopView = getLayoutInflater().inflate(R.layout.side_pop, null);
        mSidePop = new CustomPopWindow.PopupWindowBuilder(this).setView(showSidePopView).create();
        mShowOneImg = (ImageView) butterknife.ButterKnife.findById(showSidePopView, R.id.show_one);
        mShowTwoImg = (ImageView) butterknife.ButterKnife.findById(showSidePopView, R.id.show_two);


        //模式
        View modePopView = getLayoutInflater().inflate(R.layout.mode_pop, null);
        mModePop = new CustomPopWindow.PopupWindowBuilder(this).setView(modePopView).create();
        mHoistImg = (ImageView) butterknife.ButterKnife.findById(modePopView, R.id.hoist_img);
        mSideImg = (ImageView) butterknife.ButterKnife.findById(modePopView, R.id.side_img);


        // 灯光
        View lightPopView = getLayoutInflater().inflate(R.layout.light_pop, null);
        mLightAutoTv = (TextView) ButterKnife.findById(lightPopView, R.id.light_auto);
        mLightOnTv = (TextView) ButterKnife.findById(lightPopView, R.id.light_on);
        mLightOffTv = (TextView) ButterKnife.findById(lightPopView, R.id.light_off);

        mLightAutoTv.setOnClickListener(this);
        mLightOnTv.setOnClickListener(this);
        mLightOffTv.setOnClickListener(this);

        mLightPop = new CustomPopWindow.PopupWindowBuilder(this).setView(lightPopView).create();


        // 铃声
        View bellPopView = getLayoutInflater().inflate(R.layout.bell_pop, null);
        mBellOnTv = (TextView) butterknife.ButterKnife.findById(bellPopView, R.id.bell_on);
        mBellOffTv = (TextView) butterknife.ButterKnife.findById(bellPopView, R.id.bell_off);
        mBellOffTv.setOnClickListener(this);
        mBellOnTv.setOnClickListener(this);
        mBellPop = new CustomPopWindow.PopupWindowBuilder(this).setView(bellPopView).create();
    }


    /**
     * The decoder outputs YUV420, which is the type decCallBack accepts for video. The buffer is
     * StreamCache with the arguments 10 and 102,400 (1024 * 100), and decode and record callbacks
     * come back to this activity.
     */
    public void initAvPlayer() {
        mPlayerCodec = new AvPlayer();
        mPlayerCodec.init();
        mPlayerCodec.setDataType(DataType.YUV420);
        mPlayerCodec.setBuffer(BufferType.StreamCache, 10, 1024 * 100);
        mPlayerCodec.setOnDecCallBack(this);
        mPlayerCodec.setOnRecCallBack(this);
        mPlayerCodec.setTimeout(100);
    }

    /**
     * Opens device settings for the id taken from the launch intent.
     */
    public void rightClick(View v) {
        DevSettingActivityCM.launch(this, mDeviceId);
    }






    /**
     * Value 1 shows the pressed light icon; every other value shows the normal one.
     */
    @Override
    public void showLightStatus(int light) {
        if (light == 1) {
            mLightTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_light_pressed, 0, 0);
        } else {
            mLightTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_light_normal, 0, 0);
        }
    }




    /**
     * Landscape asks for portrait and then returns control to the sensor, so the screen turns
     * upright and still rotates later; portrait finishes. Any other recorded orientation makes
     * back do nothing.
     */
    @Override
    public void onBackPressed() {

        // 竖屏时直接退出，横屏时切换为竖屏

        int orientation = mConfig.orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //现在是横屏,退出到竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        }
    }

    /**
     * Release order: the player takes a last snapshot into the video path (the user name falls
     * back to "demo_user"), then stops and is released. mDestroyed is set before the audio player
     * is released, so late decoder callbacks skip it.
     */
    @Override
    protected void onDestroy() {
        if (mDevOnline && mPlayerCodec != null) {
            UserInfo user = UlifeplusApp.app.userConfig;
            String userName = user == null ? "demo_user" : user.userName;
            String recordPath = StorageUtil.getFilePath(userName, mDeviceId);
            mPlayerCodec.takeSnapshot(recordPath);
            mPlayerCodec.stop();
            mPlayerCodec.release();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mDestroyed = true;
            mAudioPlayer.release();
        }

        if (mVideoView != null) {
            mVideoView.release();
            mVideoView = null;
        }

        if (mSoundPool != null) {
            mSoundPool.release();
        }

        if (null != presenter) {
            presenter.release();
        }
        super.onDestroy();

        // Clearing and nulling the handler ends the keep-alive loop and drops any pending refresh.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // The frame size is static, so it is zeroed to keep the next instance from sizing blank
        // frames from this stream.
        VrVideoView.frameWidth = 0;
        VrVideoView.frameHeight = 0;

    }


    /**
     * Turns presenter audio off and passes the recording flag on when recording. mPaused then
     * makes decCallBack drop audio until onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (presenter != null) {
            if (presenter.enabled) {
                presenter.setEnabled(false);
            }
            if (mRecording) {
                presenter.switchRecord(mRecording);
            }


        }
        mVideoView.pause();
        mPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the switch and the "camera off" overlay from the cached device status, which
        // onDevEvent keeps current; nothing is synced when the device is unknown.
        Device device = DeviceManager.getInstance().getDevice(mDeviceId);
        if (device != null) {
            mSbCameraSwitch.setChecked(device.getCamSwitchStatus()==SWITCH_ON);
            mRlDevSwitch.setVisibility(device.getCamSwitchStatus()==SWITCH_ON ? View.GONE : View.VISIBLE);
        }


        mVideoView.resume();
        // Same restore as onConfigurationChanged: the saved pan code is re-sent once and cleared
        // by MSG_REFRESH_VIDEO after 1 s.
        if (mSelectedPanMode != 0) {
            setModeIcon(mSelectedPanMode);
            sPanMode = mSavedPanMode;
            ByteBuffer byteBuffer = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
            mVideoView.setFrame(byteBuffer, VrVideoView.frameWidth, VrVideoView.frameHeight, sPanMode, sCruiseEnabled, true);
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_VIDEO, 1000);
        }

        mPaused = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * The first switch maps the touched icon to mode state on every event, including moves. The
     * second switch sends a frame only on down, with the chosen pan code, and on up, with -1.
     * show_one and show_two change sPanMode and mViewModeCode but not mSelectedPanMode.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.hoist_img:
                setHoistSideMode(0);
                sViewMode = 0;
                break;
            case R.id.side_img:
                setHoistSideMode(1);
                sViewMode = 1;
                break;
            case R.id.mode_one:
                setModeIcon(1);
                sPanMode = 0;
                mSelectedPanMode = 1;
                mSavedPanMode = 0;
                break;
            case R.id.mode_two:
                setModeIcon(2);
                sPanMode = 1;
                mSelectedPanMode = 2;
                mSavedPanMode = 1;
                break;
            case R.id.mode_three:
                setModeIcon(3);
                sPanMode = 3;
                mSelectedPanMode = 3;
                mSavedPanMode = 3;
                break;
            case R.id.mode_four:
                setModeIcon(4);
                sPanMode = 4;
                mSelectedPanMode = 4;
                mSavedPanMode = 4;
                break;
            case R.id.show_one:
                mViewModeCode = 5;
                setModeIcon(1);
                sPanMode = 5;
                break;
            // With sViewMode 1 (side) this gives pan code 6; with hoist mode 0 it gives 2.
            case R.id.show_two:
                mViewModeCode = 6;
                setModeIcon(5);
                if (sViewMode == 1) {
                    sPanMode = 6;
                } else {
                    sPanMode = 2;
                }
                break;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ByteBuffer byteBuffer = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                mVideoView.setFrame(byteBuffer, VrVideoView.frameWidth, VrVideoView.frameHeight, sPanMode, sCruiseEnabled, true);
            }
            break;
            case MotionEvent.ACTION_UP:
                sPanMode = -1;
                ByteBuffer byteBuffer = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                mVideoView.setFrame(byteBuffer, VrVideoView.frameWidth, VrVideoView.frameHeight, sPanMode, sCruiseEnabled, true);
                break;
        }


        return true;
    }

    /**
     * record_tv passes the current recording flag to presenter.switchRecord; phone_tv (snapshot)
     * asks presenter.loadCover for the picture path, which comes back through showCover.
     */
    @OnClick({R.id.record_tv, R.id.phone_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.record_tv:// 录像
                presenter.switchRecord(mRecording);

                break;
            case R.id.phone_tv:// 拍照
                presenter.loadCover();
                break;
        }
    }


    /**
     * Only the frame count is kept, stored in mRecordStartTime; the event type and total seconds
     * are ignored.
     */
    @Override
    public void recCallBack(final RecordEventType eventType, long nIframeCount, long nTotalSeconds) {
        mRecordStartTime = nIframeCount;
    }


    /**
     * Stream bytes go to the player whole, with their full length. When offline the player is null
     * and the data is dropped.
     */
    @Override
    public void showFrame(byte[] buffer) {
        if (mPlayerCodec != null) {
            mPlayerCodec.feedData(buffer, buffer.length);
        }
    }

    /**
     * Pattern yyyy-MM-dd HH:mm:ss; initData sets its zone to GMT.
     */
    SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private byte[] mAudioBufferArray;

    private ByteQueue mPcmBuffer;

    /**
     * 1 for a 640x480 stream and 0 for 1920x1080; decCallBack compares it with
     * GL2JNIView.resolutionMode to detect a change.
     */
    private int mResolution = 0;

    private DeviceData mDeviceData;

    /**
     * Audio and YUV420 frames both arrive here. View text and loading changes are posted to
     * mHandler, while the frame itself is passed to mVideoView.setFrame directly.
     */
    @Override
    public void decCallBack(DataType eventType, final byte[] buffer, int nBufferLen, final int frameWidth, final int frameHeight, int nTimeStampSec, int nTimeStampMs, int nFrameCount) {
        // 处理音频
        if (DataType.AUDIO == eventType) {
            // 写入音频
            if (!mAudioPlaying || mAudioBlocked || mDestroyed || mPaused) return;

            // The whole buffer is queued, then the 640-byte array is filled and written out each
            // time read returns true, for as long as playback stays on.
            mPcmBuffer.write(buffer, 0, buffer.length);
            while (mPcmBuffer.read(mAudioBufferArray) && mAudioPlaying) {
                mAudioPlayer.write(mAudioBufferArray, mAudioBufferArray.length);
            }


        } else if (DataType.YUV420 == eventType) { // 视频帧
            // Only these two sizes are shown; a frame of any other size is dropped before it
            // reaches the view.
            if (frameWidth == 640 && frameHeight == 480) {// 标清
                mResolution = 1;
            } else if (frameWidth == 1920 && frameHeight == 1080) { // 高清
                mResolution = 0;
            } else {
                return;
            }

            // On a change, frames are held back and the static size is zeroed until the posted
            // runnable switches the view and sets the quality label. The check repeats for each
            // frame until GL2JNIView.resolutionMode matches mResolution.
            if (mResolution != GL2JNIView.resolutionMode) {
                mVideoSizeStable = false;
                VrVideoView.frameWidth = 0;
                VrVideoView.frameHeight = 0;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mVideoView.setResolution(mResolution);
                        mQualityTv.setText(mResolution == 1 ? R.string.string_sd : R.string.string_hd);
                        mVideoSizeStable = true;
                    }
                });
            }

            Logger.info("DecCall", "VrPlayActivity, back, w=" + VrVideoView.frameWidth + ",h=" + VrVideoView.frameHeight);
            // The static size is updated before the frame goes out, so blank frames pushed by the
            // touch handlers match the live stream's size.
            if (mVideoSizeStable) {
                VrVideoView.frameWidth = frameWidth;
                VrVideoView.frameHeight = frameHeight;
                ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFlLoading.setVisibility(View.GONE);
                    }
                });

                // The last argument is false here, while every blank frame pushed elsewhere passes
                // true.
                mVideoView.setFrame(byteBuffer, frameWidth, frameHeight, sPanMode, sCruiseEnabled, false);
            }

        }
    }


    /**
     * The seconds are multiplied by 1000L, so the milliseconds are computed in long: 1,500,000,000
     * s gives 1,500,000,000,000 ms, which an int product would overflow. The text is then posted
     * to the view.
     */
    @Override
    public void showTimestamp(final int timestamp) {

        final String text = mTimeFormat.format(timestamp * 1000L);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTvTimestamp.setText(text);
            }
        });

    }


    /**
     * Only when online: starts a blinking tip (alpha 1.0 to 0.1 over 1.5 s, reversing without
     * end), plays the record sound and starts player recording to the given path with 101. It then
     * marks recording on and shows the pressed icon.
     */
    @Override
    public void onFilePathCreated(final String recordPath) {
        if (mDevOnline) {
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.1F);
            animation.setDuration(1500L);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            mRecordTips.startAnimation(animation);
            mRecordTips.setVisibility(View.VISIBLE);

            mSoundPool.play(mSndRecord, 1, 1, 0, 0, 1);

            mPlayerCodec.startRecord(recordPath, 101);

            mRecordStartTime = 0;
            mRecording = true;
            mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_record_pressed, 0, 0);
        }


    }

    /**
     * Undoes onFilePathCreated: stops the animation and player recording, plays the sound again, shows
     * the saved path and resets the recording state. Unlike onFilePathCreated, it does not check
     * mDevOnline.
     */
    @Override
    public void onFileSaved(String recordPath) {
        mRecordTips.clearAnimation();
        mRecordTips.setVisibility(View.GONE);
        mPlayerCodec.stopRecord();
        mSoundPool.play(mSndRecord, 1, 1, 0, 0, 1);
        showToast(getString(R.string.save_video_path) + recordPath);
        mRecordStartTime = 0;
        mRecording = false;
        mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_record_normal, 0, 0);
    }

    /**
     * Created in initData for both online and offline devices.
     */
    private AudioPlayer mAudioPlayer = null;


    /**
     * Only when online: plays the shutter sound, has the player write a snapshot to the path,
     * passes the path to StorageUtil.saveImage and shows it in a toast.
     */
    @Override
    public void showCover(String picPath) {
        if (mDevOnline) {
            mSoundPool.play(mSndCamShot, 1, 1, 0, 0, 1);
            mPlayerCodec.takeSnapshot(picPath);
            StorageUtil.saveImage(this, picPath);
            showToast(getString(R.string.save_pic_path) + picPath);
        }
    }


    /**
     * False only between a detected resolution change and the posted runnable that applies it;
     * decCallBack skips frames while it is false.
     */
    private boolean mVideoSizeStable = true;

    /**
     * Starts the audio player once; a repeat call, or any call after destroy, does nothing.
     */
    @Override
    public void onPlayStarted() {
        if (mAudioPlaying) return;
        if (mDestroyed) return;
        mAudioPlayer.start();
        mAudioPlaying = true;
    }

    /**
     * Pauses playback and clears the queued PCM, so a later restart does not play audio left over
     * from before.
     */
    @Override
    public void onPlayStopped() {
        if (!mAudioPlaying) return;
        if (mDestroyed) return;
        mAudioPlaying = false;
        mAudioPlayer.pause();
        if (null != mPcmBuffer)
            mPcmBuffer.clear();
    }

    /**
     * Highlights one row: 2 is auto, 1 is on, 0 is off; any other value leaves all three grey.
     */
    @Override
    public void showLightSwitch(int lightSwitch) {
        mLightAutoTv.setBackgroundColor(getResources().getColor(lightSwitch == 2 ? R.color.colorAccent : R.color.grgray));
        mLightOnTv.setBackgroundColor(getResources().getColor(lightSwitch == 1 ? R.color.colorAccent : R.color.grgray));
        mLightOffTv.setBackgroundColor(getResources().getColor(lightSwitch == 0 ? R.color.colorAccent : R.color.grgray));
    }


    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.sb_camera_switch:
                //关闭远程设备摄像头
                this.mCamSwitchOn = isChecked;
                if (presenter != null && DeviceManager.getInstance().getDevice(mDeviceId) != null
                        && (DeviceManager.getInstance().getDevice(mDeviceId).getCamSwitchStatus()==SWITCH_ON) != isChecked)
                    presenter.setCamSwitch(isChecked);
                break;
        }
    }

}
