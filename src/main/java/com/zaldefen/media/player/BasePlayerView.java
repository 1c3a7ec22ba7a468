/*
 * Hosts one device's video in a RelativeLayout: a zoomable GL surface plus a PlayController
 * overlay, and turns taps and flings into abstract callbacks for a subclass. setDevice must run
 * first: it binds the device connection, registers for device and platform events, and builds the
 * StreamController that startVideo and stopVideo drive through a chain of numeric status fields.
 * Device replies arrive in onDevEvent, which moves videoStatus forward, starts the temperature and
 * signal/battery polling loops on the shared Handler, and forwards every reply to onDevResult.
 * release tears down the connection side and destroy tears down the GL side.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import lib.log.debug.util.Logger;
import com.gos.avplayer.type.RecordEventType;
import com.gos.avplayer.type.TfEventType;
import com.gos.avplayer.gl.GLRenderer;
import com.gos.avplayer.gl.ZoomGLView;
import com.gos.platform.api.listener.PlatformListener;
import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.data.TempInfo;
import com.gos.platform.device.listener.DevResultListener;
import com.gos.platform.device.result.ConnectResult;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetBatteryLevelResult;
import com.gos.platform.device.result.GetDevCapabilityResult;
import com.gos.platform.device.result.GetDevSwitchResult;
import com.gos.platform.device.result.GetNetlinkSignalResult;
import com.gos.platform.device.result.GetTempResult;
import com.gos.platform.device.type.DevType;
import com.zaldefen.media.player.control.PlayController;
import com.zaldefen.media.player.talk.AacFileTalkPlay;
import com.zaldefen.media.player.talk.AudioPlayer;
import com.zaldefen.media.player.talk.StreamTalkPlay;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.util.DevCapParser;
import com.zaldefen.ulifeplus.util.StorageUtil;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.haojingled.HomeLight.R;

import java.util.TimeZone;

/**
 * Subclasses supply the UI reactions through the abstract callbacks; this class owns the device
 * connection, the stream and the status fields, and calls back into the subclass from both gesture
 * handling and device replies.
 */
public abstract class BasePlayerView extends RelativeLayout implements PlatformListener, DevResultListener {
    /**
     * Capability set of the bound device; null until a cached copy is found or the device answers
     * a capability query, and the fling and polling code check it before use.
     */
    public DevCap devCap;
    /**
     * True once the capabilities report a temperature sensor; keeps the temperature message
     * rescheduling itself until release clears it.
     */
    private boolean tempPollEnabled;
    private int screenType;
    /**
     * Talk player built by setTalkMode; startTalk, stopTalk and onAudioParam use it without a null
     * check, so setTalkMode must have run first.
     */
    private AudioPlayer talkPlayer;
    private Context context;
    /**
     * Created by setDevice; playStream, startVideo, stopVideo and the pause/resume methods call it
     * directly, so none of them may run before setDevice.
     */
    private StreamController stream;
    private GestureDetector.SimpleOnGestureListener gestureListener;
    private PlayController playController;
    /**
     * Cleared to null by release, after which the device callbacks below would fail on their
     * unguarded device accesses.
     */
    private Device device;
    private GLRenderer renderer;
    private ZoomGLView glView;
    /**
     * Stored for the talk players; the connection calls themselves always pass channel 0.
     */
    private int channelIndex;
    /**
     * Taken from the device in setDevice; most methods do nothing when it is null, which is the
     * state before setDevice and after release.
     */
    private DeviceConnection connection;
    /**
     * Keeps the signal/battery message looping every 60 seconds once the device reports both
     * signal and battery support.
     */
    private boolean signalPolling;
    private boolean camSwitchOn;
    /**
     * Cleared by pauseView; while false the signal loop keeps ticking but sends no queries.
     */
    private boolean viewActive = true;
    /**
     * Same role as viewActive but for the temperature loop; pauseView and resumeView set both
     * together.
     */
    private boolean tempMode = true;
    // handler message ids for the temperature and signal/battery polling
    private int tempMsg = -1001;
    private int signalMsg = -1000;
    /**
     * Delays of the polling loops: 60000 ms between signal polls, 3000 ms before retrying a failed
     * poll, 15000 ms between temperature polls.
     */
    private final int longDelayMs = 60000;
    private final int shortDelayMs = 3000;
    private final int tempIntervalMs = 15000;
    /**
     * Created on the thread that builds the view, so the polling messages and the Runnables posted
     * by the stream callbacks run there rather than on the stream's threads.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Logger.log("DevCmd", msg.what + ":" + BasePlayerView.this.tempPollEnabled + ":" + BasePlayerView.this.tempMode + "||" + BasePlayerView.this.signalPolling + ":" + BasePlayerView.this.viewActive);
            // Each message both queries the device and reposts itself, so a loop is kept alive by
            // its enable flag alone; removing pending messages before a fresh send keeps only one
            // loop per id.
            if (msg.what == BasePlayerView.this.tempMsg) {
                if (BasePlayerView.this.tempPollEnabled && BasePlayerView.this.tempMode && BasePlayerView.this.connection != null) {
                    BasePlayerView.this.connection.getDevTemperature(0);
                }
                // The repost depends only on tempPollEnabled, not on tempMode, so pausing the view
                // skips the query but the next tick still comes 15 seconds later.
                if (BasePlayerView.this.tempPollEnabled) {
                    BasePlayerView.this.handler.sendEmptyMessageDelayed(BasePlayerView.this.tempMsg, BasePlayerView.this.tempIntervalMs);
                }
            } else if (msg.what == BasePlayerView.this.signalMsg) {
                // Both the signal and the battery level are asked for in one tick; their replies
                // come back separately through onDevEvent.
                if (BasePlayerView.this.signalPolling && BasePlayerView.this.viewActive && BasePlayerView.this.connection != null) {
                    BasePlayerView.this.connection.getNetlinkSignal(0);
                    BasePlayerView.this.connection.getBatteryLevel(0);
                }
                // Rescheduled 60 seconds ahead; a failed signal or battery reply replaces this
                // with a 3 second retry.
                if (BasePlayerView.this.signalPolling) {
                    BasePlayerView.this.handler.sendEmptyMessageDelayed(BasePlayerView.this.signalMsg, BasePlayerView.this.longDelayMs);
                }
            }
        }
    };
    /**
     * Set only once startVideo actually asks the connection for a stream, and cleared by
     * stopVideo; late startVideo replies are ignored while it is false.
     */
    private boolean videoStarted = false;
    /**
     * Status codes as the code moves them: video goes 23 → 20 on startVideo, 21 on a successful
     * reply, 22 when the stream reports play, and 24 on failure; 23 and 24 are the only states
     * startVideo starts from. Audio moves 31 → 32 → 30 on pause, record between 41 and 40, talk
     * between 53 and 51.
     */
    private int videoStatus = 23;
    private int audioStatus = 31;
    private int recordStatus = 41;
    private int talkStatus = 53;
    /**
     * Zero until setTalkMode is called, so the first call with mode 10 or 11 always builds a
     * player.
     */
    private int talkType;
    /**
     * Quality last reported while screenType was 11; setScreenType(11) reapplies it, and -1 means
     * none has arrived yet.
     */
    private int altQuality = -1;
    private int streamQuality = -1;
    /**
     * Chooses the stream code sent on start and stop (2 live, 4 TF record), unless openLiveStream
     * is false, which forces the TF code.
     */
    private StreamType streamType;
    /**
     * Seconds value passed to playTfRecord; anything not above zero means the TF stream starts
     * without jumping to a record.
     */
    private long tfRecTimeStamp;
    private boolean playingCloud;
    /**
     * When false, start and stop use the TF stream code and the temperature, battery and signal
     * replies are dropped.
     */
    private boolean openLiveStream;
    /**
     * Updated from the first value of every record event and reset to 0 by startRecording and
     * stopRecording.
     */
    private long recordTime;

    /**
     * The stream fields are set before setupViews so that the PlayController it creates sees them
     * initialised; the GL view is added last.
     */
    public BasePlayerView(Context context) {
        super(context);
        this.streamType = StreamType.LiveStream;
        this.tfRecTimeStamp = -1;
        this.playingCloud = false;
        this.openLiveStream = true;
        setupViews(context);
        initGlView();
    }

    /**
     * Builds the gesture listener before initGlView hands it to the GL view, and the
     * PlayController overlay whose callbacks restart or stop video.
     */
    private void setupViews(Context context) {
        this.context = context;
        setBackgroundColor(Color.BLACK);
        // Double tap hands the event to the subclass and then hides the overlay controls.
        this.gestureListener = new GestureDetector.SimpleOnGestureListener() {
            public boolean onDoubleTap(MotionEvent e) {
                BasePlayerView.this.onDoubleTap(BasePlayerView.this);
                BasePlayerView.this.playController.showControls(false);
                return true;
            }

            public boolean onDown(MotionEvent e) {
                return true;
            }

            // A fling steers the camera only when the device has PTZ and the picture is not
            // zoomed, so pinch-zoomed views can pan without moving the camera; it returns true in
            // that case even when the fling is too short to move.
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean bConsumedEvent = false;
                // A renderer scale other than exactly 1.0f means the user has zoomed in, so the
                // fling is left unconsumed.
                if (BasePlayerView.this.devCap != null && BasePlayerView.this.devCap.hasPtz && (BasePlayerView.this.renderer == null || BasePlayerView.this.renderer.getScale() == 1.0f)) {
                    bConsumedEvent = true;
                    float distanceX = e2.getX() - e1.getX();
                    float distanceY = e2.getY() - e1.getY();
                    float absDistanceX = Math.abs(distanceX);
                    float absDistanceY = Math.abs(distanceY);
                    // The longer axis wins and must cover at least 50 pixels: dx=120, dy=-30 gives
                    // a horizontal move to the right, direction 3; dx=-20, dy=-80 gives an upward
                    // move, direction 0.
                    if (absDistanceX >= absDistanceY && absDistanceX >= 50.0f) {
                        if (distanceX > 0.0f) {
                            BasePlayerView.this.onPtzMove(BasePlayerView.this, 3);
                        } else {
                            BasePlayerView.this.onPtzMove(BasePlayerView.this, 2);
                        }
                    } else if (absDistanceY > absDistanceX && absDistanceY >= 50.0f) {
                        if (distanceY > 0.0f) {
                            BasePlayerView.this.onPtzMove(BasePlayerView.this, 1);
                        } else {
                            BasePlayerView.this.onPtzMove(BasePlayerView.this, 0);
                        }
                    }
                }
                return bConsumedEvent;
            }

            public boolean onSingleTapConfirmed(MotionEvent e) {
                BasePlayerView.this.onSingleTap(BasePlayerView.this);
                return true;
            }
        };
        // Overlay controller; it receives this view and the shared Handler, and its button
        // callbacks are routed back into startVideo, stopVideo and the subclass.
        this.playController = new PlayController(this.context, this, this.handler) {
            public void onRetry() {
                Logger.log("retry", "--------000--------");
                // Stops only a stream that was actually started and is not already idle, so a
                // retry after a failure (status 24) goes straight to startVideo.
                if (BasePlayerView.this.videoStatus != 23 && BasePlayerView.this.videoStarted) {
                    BasePlayerView.this.stopVideo();
                }
                BasePlayerView.this.startVideo();
            }

            public void onPlayClick() {
                ((Integer) BasePlayerView.this.getTag()).intValue();
                BasePlayerView.this.onPlayerReady(BasePlayerView.this);
            }

            // Clears and stops the overlay, shows the camera switch as on, then lets the subclass
            // react.
            public void onReset() {
                clear();
                stop();
                setCamSwitchState(true);
                BasePlayerView.this.onPlayerReset(BasePlayerView.this);
            }

            // Turns the device camera switch on and restarts video; the switch reply in onDevEvent
            // later updates the overlay.
            public void onOpenCamera() {
                if (BasePlayerView.this.device != null) {
                    BasePlayerView.this.setCamSwitch(0, true);
                    BasePlayerView.this.startVideo();
                }
            }
        };
    }

    /**
     * Shows the device temperature on the overlay and flags it when it is outside the alarm
     * limits; a failed reply changes nothing.
     */
    private void handleTempResult(GetTempResult ret) {
        boolean flag = false;
        if (ret.getResponseCode() == 0) {
            TempInfo tempInfo = ret.getTempInfo();
            // Both Celsius limits at 0 is treated as no limits set, so the temperature is shown
            // without alarm.
            if (!(tempInfo.maxTempC == 0 && tempInfo.minTempC == 0)) {
                boolean isNotify = false;
                // notifyType 3 enables both limits, 1 only the upper one and 2 only the lower one.
                boolean isMaxNotify = tempInfo.notifyType == 3 || tempInfo.notifyType == 1;
                if (tempInfo.notifyType == 3 || tempInfo.notifyType == 2) {
                    isNotify = true;
                }
                // unit 0 is Celsius, otherwise Fahrenheit limits apply
                if (tempInfo.unit == 0) {
                    // Example: unit 0, temperature 42.5, maxTempC 40, notifyType 1 gives flag
                    // true; with notifyType 2 the same reading is not flagged.
                    if ((tempInfo.temperature > tempInfo.maxTempC && isMaxNotify) || (tempInfo.temperature < tempInfo.minTempC && isNotify)) {
                        flag = true;
                    }
                } else if ((tempInfo.temperature > tempInfo.maxTempF && isMaxNotify) || (tempInfo.temperature < tempInfo.minTempF && isNotify)) {
                    flag = true;
                }
            }
            // The reading is truncated to an integer for display, so 42.5 shows as "42℃".
            this.playController.setTemperature(((int) tempInfo.temperature) + (tempInfo.unit == 0 ? "℃" : "℉"), flag);
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing if the GL view already exists, so repeated calls keep the same renderer.
     */
    public void initGlView() {
        if (this.glView == null) {
            this.glView = new ZoomGLView(this.context);
            this.glView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // Inserted at index 0 so the overlay views added later draw above the video surface.
            addView(this.glView, 0);
            // The GLSurfaceView contract requires the client version to be set before setRenderer.
            this.glView.setEGLContextClientVersion(2);
            this.renderer = new GLRenderer(this.glView);
            this.glView.setRenderer(this.renderer);
            this.glView.setEnableZoom(true);
            this.glView.setOnGestureListener(this.gestureListener);
        }
    }

    public void setControlMode(int mode) {
        this.playController.setMode(mode);
    }

    /**
     * The channel argument is not used; the request always goes to channel 0. camSwitchOn records
     * the requested state so the setDevSwitch reply can confirm or undo it.
     */
    public void setCamSwitch(int channelIndex, boolean onOff) {
        if (this.connection != null) {
            this.camSwitchOn = onOff;
            this.connection.setDevSwitch(0, onOff ? 1 : 0);
        }
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        // Only reacts to device status notices that report this device offline on the platform,
        // and not while cloud video is playing.
        if (this.device != null && !this.playingCloud && result.getResponseType() == AccountResult.ApiResponseType.NotifyDeviceStatus && !this.device.isPlatDevOnline()) {
            this.device.setOnline(false);
            // Feeds a synthesised connect result into onDevEvent so a platform-side offline notice
            // goes through the same path as a connection event.
            onDevEvent(this.device.deviceUid, new ConnectResult(0, 11, 0, DevType.UNKNOW.getValue(), null));
        }
    }

    public abstract boolean canTalk(BasePlayerView basePlayerView);

    public abstract void onDevCapReady(BasePlayerView basePlayerView, DevCap devCap);

    public abstract void onDevResult(BasePlayerView basePlayerView, DevResult devResult);

    public abstract void onDoubleTap(BasePlayerView basePlayerView);

    public abstract void onPlayerReady(BasePlayerView basePlayerView);

    public abstract void onPlayerReset(BasePlayerView basePlayerView);

    public abstract void onPtzMove(BasePlayerView basePlayerView, int direction);

    public abstract void onQualityChanged(BasePlayerView basePlayerView, int quality);

    public abstract void onRecordData(BasePlayerView basePlayerView, RecordEventType recordEventType, long data1, long data2);

    public abstract void onSingleTap(BasePlayerView basePlayerView);

    public abstract void onStreamEvent(BasePlayerView basePlayerView, TfEventType tfEventType);

    public abstract void onVideoStarted(BasePlayerView basePlayerView, boolean started);

    /**
     * Must be called before any playback method: it binds listeners, drops any old capability set,
     * and builds the stream controller. The device must be non-null and have a connection, since
     * both are used without checks.
     */
    public void setDevice(Device device, int channelIndex) {
        this.device = device;
        this.connection = this.device.getConnection();
        this.channelIndex = channelIndex;
        // Registers for device replies; release removes this listener again.
        this.connection.addDevResultListener(this);
        this.devCap = null;
        PlatformManager.getInstance().addCallback(this);
        Logger.log("setSource", "----::" + this.device.getCamSwitchStatus());
        // The stream controller's callbacks are where decoded stream events re-enter this view.
        this.stream = new StreamController(device.productType) {
            public void onViewPlay() {
                Logger.log("play", "onViewPlay:videoStatus=" + BasePlayerView.this.videoStatus + "," + (BasePlayerView.this.device != null ? Integer.valueOf(BasePlayerView.this.device.getCamSwitchStatus()) : "NO DEV"));
                // Anything other than status 20 or 21 with the camera switch on just refreshes the
                // stream; otherwise the view moves to 22 and reports video started.
                if ((BasePlayerView.this.videoStatus != 20 && BasePlayerView.this.videoStatus != 21) || BasePlayerView.this.device == null || BasePlayerView.this.device.getCamSwitchStatus() != 1) {
                    BasePlayerView.this.stream.update();
                    return;
                }
                // Setting 22 here is what enables startRecording and capture.
                BasePlayerView.this.videoStatus = 22;
                BasePlayerView.this.playController.setVideoStatus(BasePlayerView.this.videoStatus);
                BasePlayerView.this.handler.post(new Runnable() {
                    public void run() {
                        BasePlayerView.this.onVideoStarted(BasePlayerView.this, true);
                    }
                });
            }

            // Posted to the Handler so the quality fields and the subclass callback are updated on
            // the view's thread.
            public void onStreamQuality(final int quality) {
                BasePlayerView.this.handler.post(new Runnable() {
                    public void run() {
                        // Quality is remembered per screen type: 10 writes streamQuality, 11
                        // writes altQuality, other types store nothing but still notify the
                        // subclass.
                        if (BasePlayerView.this.screenType == 10) {
                            BasePlayerView.this.streamQuality = quality;
                        } else if (BasePlayerView.this.screenType == 11) {
                            BasePlayerView.this.altQuality = quality;
                        }
                        BasePlayerView.this.onQualityChanged(BasePlayerView.this, quality);
                    }
                });
            }

            // Product ids 52 and 53 get format 21 at 8000 Hz, all others format 20 at 16000 Hz.
            public void onAudioParam(int streamIndex, int productId, int stype) {
                if (productId == 52 || productId == 53) {
                    BasePlayerView.this.talkPlayer.setAudioFormat(21, 8000);
                } else {
                    BasePlayerView.this.talkPlayer.setAudioFormat(20, 16000);
                }
            }

            // Cache full and idle events throttle the device only while a TF record stream is
            // playing; loading and loaded events drive the overlay directly; anything else goes to
            // the subclass.
            public void onTfEvent(TfEventType event) {
                if (TfEventType.TF_CACHE_BUF_IDLE == event) {
                    if (BasePlayerView.this.connection != null && BasePlayerView.this.streamType == StreamType.TFRecStream) {
                        BasePlayerView.this.connection.setTfCacheFull(0, false);
                    }
                } else if (TfEventType.TF_CACHE_BUF_FULL == event) {
                    if (BasePlayerView.this.connection != null && BasePlayerView.this.streamType == StreamType.TFRecStream) {
                        BasePlayerView.this.connection.setTfCacheFull(0, true);
                    }
                } else if (TfEventType.REC_LOADING == event) {
                    BasePlayerView.this.playController.setVideoStatus(20);
                } else if (TfEventType.REC_LOAD_SUCCESS == event) {
                    BasePlayerView.this.playController.setVideoStatus(22);
                } else {
                    BasePlayerView.this.onStreamEvent(BasePlayerView.this, event);
                }
            }

            // The first value of each record event is kept so getRecordTime can report it.
            public void onRecordEvent(RecordEventType eventType, long data1, long data2) {
                Logger.log("RecordCallback", "type=" + eventType + ",data=" + data1);
                BasePlayerView.this.recordTime = data1;
                BasePlayerView.this.onRecordData(BasePlayerView.this, eventType, data1, data2);
            }
        };
        // A new device starts from idle video and running audio, whatever the previous device
        // left.
        this.videoStatus = 23;
        this.audioStatus = 31;
    }

    /**
     * Passes straight to the stream controller; startVideo uses mode 2 for TF record playback.
     */
    public void playStream(String path, int playbackType) {
        this.stream.play(path, playbackType);
    }

    /**
     * Handles every reply from the bound connection, updating status and polling, and then
     * forwards the result to onDevResult unless a branch returns early. Nothing is handled while
     * cloud video is playing.
     */
    @Override
    public void onDevEvent(String devUid, DevResult result) {
        boolean switchSet = true;
        if ((this.connection != null || TextUtils.equals(this.connection.getDeviceId(), devUid)) && !this.playingCloud) {
            DevResult.DevCmd reqCmd = result.getDevCmd();
            Logger.log("VIEO_PLAY", "onDevEvent::" + reqCmd + ",videoStatus=" + this.videoStatus);
            // Connect status 1 or 11 stops the stream and shows the failure state, and a start still
            // waiting for the connection (status 20) ends at 24; status 0 resets to 23. Either way
            // startVideo, which left the status at 20 when it had to connect first, can start again.
            if (DevResult.DevCmd.connect == reqCmd) {
                int connStatus = ((ConnectResult) result).getConnectStatus();
                Logger.log("VIEO_PLAY", "-----1111-----," + connStatus);
                if (connStatus == 1 || connStatus == 11) {
                    stopVideo();
                    if (this.videoStatus == 20) {
                        this.videoStatus = 24;
                    }
                    Logger.log("VIEO_PLAY", "-----2222-----," + connStatus);
                    if (!(this.playController == null || !this.openLiveStream)) {
                        this.playController.setVideoStatus(24);
                    }
                } else if (connStatus == 0) {
                    this.videoStatus = 23;
                    startVideo();
                }
                if (this.stream != null) {
                    this.stream.update();
                }
            } else if (DevResult.DevCmd.startVideo == reqCmd) {
                // A startVideo reply that arrives after stopVideo has run is dropped without
                // reaching onDevResult.
                if (!this.videoStarted) {
                    return;
                }
                if (this.stream != null) {
                    this.stream.update();
                }
                int respCode = result.getResponseCode();
                if (respCode == 0) {
                    // Frames may already have moved the status to 22 before the reply arrives, and
                    // that state is kept.
                    if (this.videoStatus != 22) {
                        this.videoStatus = 21;
                    }
                } else {
                    // Status 24 lets a later startVideo or retry start again.
                    this.videoStatus = 24;
                    if (!(this.playController == null || !this.openLiveStream)) {
                        this.playController.setVideoStatus(24);
                    }
                    // Response code -1029 fails silently; every other failure shows a toast.
                    if (respCode != -1029) {
                        showToast(this.context.getString(R.string.stream_open_failed));
                    }
                }
            } else if (DevResult.DevCmd.stopVideo == reqCmd) {
                if (this.stream != null) {
                    this.stream.update();
                }
            } else if (DevResult.DevCmd.getDevCapability == reqCmd) {
                Logger.log("DevCmd", reqCmd + "::" + result.getResponseCode());
                // On success the capability set is parsed, polling is switched on as supported,
                // and the result is cached on the device so refreshDevCap can skip the query next
                // time.
                if (result.getResponseCode() == 0) {
                    GetDevCapabilityResult ret = (GetDevCapabilityResult) result;
                    Logger.log("DevCmd", reqCmd + "::getCapabilityType=" + ret.getCapabilityType());
                    DevCap devCap = DevCapParser.parse(devUid, ret);
                    if (devCap != null) {
                        Logger.log("DevCmd", "onDevEvent::" + devCap.toString());
                        // Temperature polling is not started when the user_type resource is 7,
                        // even if the device has a sensor.
                        if (devCap.hasTemp && getResources().getInteger(R.integer.user_type) != 7) {
                            this.tempPollEnabled = true;
                            this.handler.removeMessages(this.tempMsg);
                            this.handler.sendEmptyMessage(this.tempMsg);
                        }
                        // Signal polling needs both signal and battery support because each tick
                        // asks for both.
                        if (devCap.isSupportNetlinkSignal && devCap.isSupportBatteryLevel) {
                            this.signalPolling = true;
                            this.handler.removeMessages(this.signalMsg);
                            this.handler.sendEmptyMessage(this.signalMsg);
                        }
                        this.devCap = devCap;
                        this.device.saveDevCap(devCap);
                        onDevCapReady(this, devCap);
                    }
                }
            } else if (DevResult.DevCmd.getDevTemperature == reqCmd) {
                // With openLiveStream false the temperature, battery and signal replies return
                // early and are not forwarded to onDevResult.
                if (!this.openLiveStream) {
                    return;
                }
                handleTempResult((GetTempResult) result);
            } else if (DevResult.DevCmd.getBatteryLevel == reqCmd) {
                if (!this.openLiveStream) {
                    return;
                }
                GetBatteryLevelResult batteryResult = (GetBatteryLevelResult) result;
                Logger.log("DevCmd", "DevCmd=" + reqCmd + ",level=" + batteryResult.getLevel() + ",code=" + batteryResult.getResponseCode());
                // A failed battery reply replaces the pending signal tick with one 3 seconds away,
                // so both values are asked for again soon.
                if (batteryResult.getResponseCode() != 0) {
                    this.handler.removeMessages(this.signalMsg);
                    this.handler.sendEmptyMessageDelayed(this.signalMsg, this.shortDelayMs);
                }
            } else if (DevResult.DevCmd.getNetlinkSignal == reqCmd) {
                if (!this.openLiveStream) {
                    return;
                }
                GetNetlinkSignalResult signalResult = (GetNetlinkSignalResult) result;
                Logger.log("DevCmd", "DevCmd=" + reqCmd + ",level=" + signalResult.getLevel() + ",code=" + signalResult.getResponseCode());
                // Only the signal level is shown on the overlay; a successful battery reply is
                // passed on to the subclass only.
                if (signalResult.getResponseCode() == 0) {
                    this.playController.setSignalLevel(signalResult.getLevel());
                } else {
                    this.handler.removeMessages(this.signalMsg);
                    this.handler.sendEmptyMessageDelayed(this.signalMsg, this.shortDelayMs);
                }
            } else if (DevResult.DevCmd.setDevSwitch == reqCmd) {
                // On success the requested state in camSwitchOn becomes the device's state, and
                // turning the camera off clears the last frame.
                if (result.getResponseCode() == 0) {
                    this.device.setCamSwitchStatus(this.camSwitchOn ? 1 : 0);
                    this.playController.setCamSwitchState(this.camSwitchOn);
                    if (!this.camSwitchOn) {
                        this.renderer.clearFrame();
                    }
                } else {
                    // switching failed: restore the previous state
                    this.device.setCamSwitchStatus(this.camSwitchOn ? 0 : 1);
                    if (this.camSwitchOn) {
                        switchSet = false;
                    }
                    this.playController.setCamSwitchState(switchSet);
                    this.camSwitchOn = this.camSwitchOn ? false : true;
                }
            } else if (DevResult.DevCmd.getDevSwitch == reqCmd && result.getResponseCode() == 0) {
                // The device's reported switch value becomes the local state; the overlay switch
                // is shown, with the second flag set when the device is not the user's own.
                GetDevSwitchResult switchResult = (GetDevSwitchResult) result;
                this.camSwitchOn = switchResult.getDevSwitch() == 1;
                this.device.setCamSwitchStatus(switchResult.getDevSwitch());
                this.playController.showCamSwitch(this.camSwitchOn, !this.device.isOwn);
                if (this.device.getCamSwitchStatus() == 0) {
                    this.renderer.clearFrame();
                }
            }
            // Every reply that was not returned early above reaches the subclass, including those
            // handled here.
            onDevResult(this, result);
        }
    }

    /**
     * Turning audio off is always allowed; turning it on needs a connection and the subclass's
     * canTalk approval.
     */
    public void setAudioEnabled(boolean enabled) {
        if (!enabled) {
            this.playController.setAudioEnabled(enabled);
        } else if (this.connection != null && canTalk(this)) {
            this.playController.setAudioEnabled(enabled);
        }
    }

    /**
     * Recording only starts while idle (41) and while video is playing (22); recordTime is reset
     * even when it refuses.
     */
    public boolean startRecording(String path) {
        this.recordTime = 0;
        // Returning false leaves recordStatus unchanged, so a caller can retry once video reaches
        // 22.
        if (this.recordStatus != 41 || this.videoStatus != 22) {
            return false;
        }
        this.recordStatus = 40;
        this.stream.startRecord(path);
        this.playController.setRecording(0, true);
        return true;
    }

    /**
     * Hands the given path to the stream's capture only while video is playing (22); stopVideo
     * uses it just before stopping.
     */
    public boolean capture(String path) {
        if (this.videoStatus != 22) {
            return false;
        }
        this.stream.capture(path);
        return true;
    }

    public void onCleanup() {
    }

    /**
     * Replaces the talk player when the mode changes: 11 builds the file-based player, 10 the
     * stream player, and any other mode builds none. Needs a device, since productType is read.
     */
    public void setTalkMode(int talkMode) {
        if (talkMode != this.talkType) {
            if (this.talkPlayer != null) {
                this.talkPlayer.stopPlay();
                this.talkPlayer.release();
            }
            // Both players route their replies to onDevResult so the subclass sees talk results
            // like any other device reply.
            if (11 == talkMode) {
                this.talkPlayer = new AacFileTalkPlay(this.connection, this.channelIndex) {
                    public void onResult(DevResult result) {
                        BasePlayerView.this.onDevResult(BasePlayerView.this, result);
                    }
                };
                // Product types 2 and 3 use format 21 at 8000 Hz; others keep the player's
                // default, which onAudioParam may later change.
                if (this.device.productType == 2 || this.device.productType == 3) {
                    this.talkPlayer.setAudioFormat(21, 8000);
                }
            } else if (10 == talkMode) {
                this.talkPlayer = new StreamTalkPlay(this.connection, this.channelIndex) {
                    public void onResult(DevResult result) {
                        BasePlayerView.this.onDevResult(BasePlayerView.this, result);
                    }
                };
                if (this.device.productType == 2 || this.device.productType == 3) {
                    this.talkPlayer.setAudioFormat(21, 8000);
                }
            }
            // Storing the mode means a repeated call with the same mode keeps the current player.
            this.talkType = talkMode;
        }
    }

    public void setRenderEnabled(boolean enabled) {
        this.playController.setRenderEnabled(enabled);
    }

    public void setSignalLevel(int level) {
        this.playController.setSignalLevel(level);
    }

    /**
     * Uses the capability set cached on the device when there is one, starting the polling loops
     * after 500 ms; otherwise asks the device, and the reply is handled by the capability branch
     * of onDevEvent.
     */
    public void refreshDevCap() {
        this.devCap = this.device.getDevCap();
        if (this.devCap != null) {
            if (this.devCap.hasTemp && getResources().getInteger(R.integer.user_type) != 7) {
                this.tempPollEnabled = true;
                this.handler.removeMessages(this.tempMsg);
                this.handler.sendEmptyMessageDelayed(this.tempMsg, 500);
            }
            if (this.devCap.isSupportNetlinkSignal && this.devCap.isSupportBatteryLevel) {
                this.signalPolling = true;
                this.handler.removeMessages(this.signalMsg);
                this.handler.sendEmptyMessageDelayed(this.signalMsg, 500);
            }
            onDevCapReady(this, this.devCap);
            return;
        }
        // The answer does not come back here; onDevEvent parses it, starts polling and calls
        // onDevCapReady.
        this.connection.getDevCapability(0);
    }

    /**
     * Starts only from status 23 or 24; if the connection is down it just connects, and the
     * connect reply in onDevEvent calls back here. Synchronized with stopVideo so status changes
     * from the overlay, device replies and callers do not interleave.
     */
    public synchronized void startVideo() {
        Logger.log("retry", "startVideo >>> --------111--------  ::  mOpenLiveStream=" + this.openLiveStream);
        if (this.connection != null) {
            Logger.log("retry", "startVideo >>> --------222--------::" + this.videoStatus);
            // Any other status means a start is already in progress or playing, so the call does
            // nothing.
            if (this.videoStatus == 23 || this.videoStatus == 24) {
                this.videoStatus = 20;
                this.stream.setRenderer(this.renderer);
                this.stream.update();
                if (this.playController != null) {
                    // When only a non-TF stream is chosen and live streaming is off, the overlay
                    // is shown as playing at once instead of loading.
                    if (this.openLiveStream || this.streamType == StreamType.TFRecStream) {
                        this.playController.setVideoStatus(this.videoStatus);
                    } else {
                        this.playController.setVideoStatus(22);
                    }
                }
                // The status stays at 20 if the connection is not up; the later connect reply
                // resets it to 23 before calling back here.
                if (this.connection.isConnected()) {
                    Logger.log("retry", "startVideo >>> --------333--------::" + this.videoStatus);
                    int timestamp = (int) (System.currentTimeMillis() / 1000);
                    // device expects the timezone offset in hours shifted by 24
                    int timezone = 24 + (TimeZone.getDefault().getRawOffset() / 3600000);
                    this.stream.prepare();
                    Logger.log("retry", "startVideo >>> --------3-11--------::" + this.videoStatus);
                    Logger.log("retry", "startVideo >>> mStreamType=" + this.streamType + " >>> mTFRecStreamTimeStamp=" + this.tfRecTimeStamp);
                    this.videoStarted = true;
                    if (this.openLiveStream) {
                        // The StreamController is passed to the connection as the receiver of the
                        // stream's data.
                        this.connection.startVideo(0, this.streamType.getCode(), this.device.getStreamPsw(), timestamp, timezone, this.stream);
                    } else {
                        this.stream.setLiveStream(false);
                        // Live streaming off forces the TF record code whatever streamType says,
                        // and the stream is told it is not live.
                        this.connection.startVideo(0, StreamType.TFRecStream.getCode(), this.device.getStreamPsw(), timestamp, timezone, this.stream);
                    }
                    // A TF stream with a positive timestamp also switches the stream to mode 2 and
                    // asks the device to play from that time.
                    if (this.streamType == StreamType.TFRecStream && this.tfRecTimeStamp > 0) {
                        playStream("", 2);
                        this.connection.playTfRecord(0, (int) this.tfRecTimeStamp, 1, 0, "");
                    }
                    Logger.log("retry", "startVideo >>> --------3-22--------::" + this.videoStatus);
                    // Capabilities are refreshed on every start so polling resumes after a
                    // reconnect.
                    refreshDevCap();
                    // Product type 2 asks for device parameters instead of the camera switch;
                    // others show the cached switch state first and then ask the device for the
                    // current one.
                    if (2 != this.device.productType) {
                        if (this.playController != null) {
                            this.playController.showCamSwitch(this.device.getCamSwitchStatus() == 1, !this.device.isOwn);
                        }
                        if (this.device.getCamSwitchStatus() == 0) {
                            this.renderer.clearFrame();
                        }
                        this.connection.getDevSwitch(0);
                    } else {
                        this.connection.getDeviceParam(0);
                    }
                    // Screen type 10 always asks for quality 1 on start.
                    if (this.screenType == 10) {
                        setStreamQuality(1);
                    }
                } else {
                    Logger.log("retry", "startVideo >>> --------4-11--------::" + this.videoStatus);
                    this.connection.connect(0);
                    Logger.log("retry", "startVideo >>> --------4-22--------::" + this.videoStatus);
                }
            }
        }
    }

    /**
     * Returns false only when there is no connection; otherwise the stream is reset even when
     * nothing was playing.
     */
    public synchronized boolean stopVideo() {
        boolean stopped;
        if (this.connection != null) {
            Logger.log("retry", "stopVideo >>> videoStatus=" + this.videoStatus + " ::  mOpenLiveStream=" + this.openLiveStream);
            // The device is told to stop only when a start was sent and the status is not already
            // idle.
            if (!(this.videoStatus == 23 || !this.videoStarted)) {
                // While playing, a capture is handed the per-user, per-device storage path; the
                // user name falls back to camuser when the application has no user info.
                if (this.videoStatus == 22) {
                    String userName = "camuser";
                    UserInfo userInfo = UlifeplusApp.app.userConfig;
                    if (userInfo != null) {
                        userName = userInfo.userName;
                    }
                    capture(StorageUtil.getFilePath(userName, this.connection.getDeviceId()));
                }
                // A TF stream also stops the record playback on the device before the stream
                // itself stops.
                if (this.streamType == StreamType.TFRecStream) {
                    this.connection.stopTfRecord(0);
                }
                Logger.log("retry", "stopVideo >>> mStreamType=" + this.streamType);
                if (this.openLiveStream) {
                    this.connection.stopVideo(0, this.streamType.getCode(), this.stream);
                } else {
                    this.connection.stopVideo(0, StreamType.TFRecStream.getCode(), this.stream);
                }
                this.videoStatus = 23;
                this.audioStatus = 31;
                this.videoStarted = false;
            }
            this.stream.reset();
            // When live streaming is off the last frame is cleared so the surface does not keep
            // showing the stopped picture.
            if (!(this.openLiveStream || this.renderer == null)) {
                this.renderer.clearFrame();
            }
            stopped = true;
        } else {
            stopped = false;
        }
        return stopped;
    }

    /**
     * Moves audio from 31 through 32 to 30 around the stop request; any other state leaves audio
     * alone.
     */
    public void pauseAudio() {
        if (this.connection != null && this.audioStatus == 31) {
            this.audioStatus = 32;
            this.connection.stopAudio(0);
            this.stream.pauseAudio();
            this.audioStatus = 30;
        }
    }

    /**
     * Re-enables the polling queries, whose loops kept ticking, and resumes the stream.
     */
    public void resumeView() {
        this.tempMode = true;
        this.viewActive = true;
        this.stream.resume();
    }

    /**
     * Stops the polling queries without stopping their loops, then pauses the stream.
     */
    public void pauseView() {
        this.tempMode = false;
        this.viewActive = false;
        this.stream.pause();
    }

    public void pausePlayback() {
        this.stream.pausePlayback();
    }

    public void resumePlayback() {
        this.stream.resumePlayback();
    }

    /**
     * Reverses pauseAudio and only from its end state 30.
     */
    public void resumeAudio() {
        if (this.connection != null && this.audioStatus == 30) {
            this.audioStatus = 31;
            this.connection.startAudio(0);
            this.stream.resumeAudio();
        }
    }

    /**
     * Only starts from 53; the status is set to 51 before the player runs, and the player's own
     * result is returned.
     */
    public boolean startTalk() {
        if (this.talkStatus != 53) {
            return false;
        }
        this.talkStatus = 51;
        return this.talkPlayer.startTalk();
    }

    /**
     * Ends a talk from 51 or 52 and returns to 53.
     */
    public boolean stopTalk() {
        if (this.talkStatus == 51 || this.talkStatus == 52) {
            this.talkStatus = 53;
            this.talkPlayer.stopTalk();
        }
        return false;
    }

    /**
     * Only a running recording (40) is stopped; recordTime is reset even when it refuses.
     */
    public boolean stopRecording() {
        this.recordTime = 0;
        if (this.recordStatus != 40) {
            return false;
        }
        this.playController.setRecording(0, false);
        this.stream.stopRecord();
        this.recordStatus = 41;
        return true;
    }

    /**
     * Stops polling and detaches from the platform first, then, only if a connection exists, stops
     * recording and video, frees the stream and talk player, and drops the device references. The
     * GL side is left for destroy.
     */
    public void release() {
        this.signalPolling = false;
        this.tempPollEnabled = false;
        // Clearing every pending message here keeps a queued poll from reaching the connection
        // after it is set to null below.
        this.handler.removeCallbacksAndMessages(null);
        PlatformManager.getInstance().removeCallback(this);
        if (this.playController != null) {
            this.playController.stop();
        }
        if (this.connection != null) {
            // Detached before stopVideo, so the stop replies no longer reach onDevEvent.
            this.connection.removeDevResultListener(this);
            stopRecording();
            stopVideo();
            this.connection.removeStreamCallback(this.stream);
            // Returns the device audio to running if it was paused by pauseAudio.
            resumeAudio();
            if (this.stream != null) {
                this.stream.release();
            }
            if (this.talkPlayer != null) {
                this.talkPlayer.release();
            }
            onCleanup();
            if (this.renderer != null) {
                this.renderer.clearFrame();
            }
            this.devCap = null;
            this.device = null;
            this.connection = null;
            this.context = null;
            System.gc();
        }
    }

    /**
     * ORIENTATION_PORTRAIT (1) maps to 30 for the overlay and every other orientation to 60.
     */
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.playController.applyOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? PlayController.PORTRAIT : PlayController.LANDSCAPE);
    }

    /**
     * Copies the measured size onto the GL view's layout params so the video fills the view; a
     * zero size on either axis keeps the previous value, so width 1080 with height 0 changes only
     * the width.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        if (this.glView != null) {
            RelativeLayout.LayoutParams viewLp = (RelativeLayout.LayoutParams) this.glView.getLayoutParams();
            if (w > 0) {
                viewLp.width = w;
            }
            if (h > 0) {
                viewLp.height = h;
            }
            this.glView.setLayoutParams(viewLp);
        }
    }

    /**
     * Frees the overlay and the GL renderer; call it after release, since most other methods use
     * playController and renderer without a null check.
     */
    public void destroy() {
        if (this.playController != null) {
            this.playController.clear();
            this.playController = null;
        }
        if (this.glView != null) {
            this.glView.setOnGestureListener(null);
            this.renderer.setStopped(true);
            this.renderer.release();
            this.glView = null;
            this.renderer = null;
        }
    }

    /**
     * Read by startVideo, stopVideo and onDevEvent; it takes effect on the next start.
     */
    public void setOpenLiveStream(boolean openLiveStream) {
        this.openLiveStream = openLiveStream;
    }

    /**
     * While true, onDevEvent and onPlatformEvent ignore device events.
     */
    public void setPlayingCloudVideoStatus(boolean playingCloud) {
        this.playingCloud = playingCloud;
    }

    /**
     * Applies quality only when a device is bound: 10 forces quality 1, 11 restores altQuality if
     * one was reported, others change nothing.
     */
    public void setScreenType(int screenType) {
        this.screenType = screenType;
        if (this.device != null) {
            if (screenType == 10) {
                setStreamQuality(1);
            } else if (screenType != 11) {
            } else {
                if (this.altQuality != -1) {
                    setStreamQuality(this.altQuality);
                }
            }
        }
    }

    /**
     * Always sent for channel 0; the new quality comes back through onStreamQuality.
     */
    public void setStreamQuality(int quality) {
        if (this.connection != null) {
            this.connection.setStreamQuality(0, quality);
        }
    }

    /**
     * A switch to the TF stream while live streaming is on restarts video at once with the
     * timestamp cleared; every other change is only stored and used by the next startVideo.
     */
    public void setStreamType(StreamType streamType) {
        if (this.streamType != StreamType.TFRecStream && streamType == StreamType.TFRecStream && this.openLiveStream) {
            stopVideo();
            this.streamType = streamType;
            this.tfRecTimeStamp = -1;
            startVideo();
            return;
        }
        this.streamType = streamType;
    }

    /**
     * Set after setStreamType if a specific record should play, since switching to TF clears it.
     */
    public void setTFRecStreamTimeStamp(long tfRecTimeStamp) {
        this.tfRecTimeStamp = tfRecTimeStamp;
    }

    public int getAudioStatus() {
        return this.audioStatus;
    }

    public Device getDevice() {
        return this.device;
    }

    public int getRecordStatus() {
        return this.recordStatus;
    }

    public long getRecordTime() {
        return this.recordTime;
    }

    public StreamType getStreamType() {
        return this.streamType;
    }

    public long getTFRecStreamTimeStamp() {
        return this.tfRecTimeStamp;
    }

    public AudioPlayer getTalkPlay() {
        return this.talkPlayer;
    }

    public int getTalkStatus() {
        return this.talkStatus;
    }

    public int getVideoStatus() {
        return this.videoStatus;
    }

    /**
     * The code of each type is what startVideo and stopVideo send to the connection: 2 for live, 4
     * for TF record.
     */
    public enum StreamType {
        LiveStream(2),
        TFRecStream(4);
        
        private int code;

        private StreamType(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}
