/*
 * The experience centre's panoramic demos: the live picture of the demo 360 (mode 1) or 180
 * (mode 2) camera, which belongs to no account, shown in the VR screen's VrVideoView with the
 * display mode VrPlayActivity uses for that kind of camera. An NvrPlayer decodes the stream.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.gos.avplayer.render.VideoSink;
import com.gos.avplayer.type.RecordEventType;
import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.type.DevType;
import com.zaldefen.gl.VrVideoView;
import com.zaldefen.media.player.nvr.NvrPlayer;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.ViewUtil;
import com.haojingled.HomeLight.R;

import java.nio.ByteBuffer;
import java.util.TimeZone;

/**
 * Acts as the player's video sink, so every decoded frame arrives in renderFrame and is passed on
 * to the VR view there.
 */
public class VrDemoActivityCM extends BaseActivity implements VideoSink {
    /**
     * Mode 1 means the 360 demo; any other value is treated as the 180 demo.
     */
    private static final int MODE_360 = 1;
    /**
     * Stream channel passed both to connect and to stopVideo; the two calls must use the same
     * value.
     */
    private static final int LIVE_STREAM = 2;

    private int mode;
    private Device device;
    private VrVideoView mVideoView;
    private NvrPlayer player;
    /**
     * Resolution last sent to the view; it starts at -1, so the first frame of a known size always
     * sets it.
     */
    private volatile int shownResolution = -1;

    /** mode 1 the 360 demo, 2 the 180 demo. */
    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, VrDemoActivityCM.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vr_demo;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Falls back to the 360 demo when no mode extra is given.
        mode = intent.getIntExtra("mode", MODE_360);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        boolean vr360 = mode == MODE_360;
        setTitleResId(vr360 ? R.string.exp_vr360 : R.string.exp_vr180);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        // A Device built from a fixed demo id, typed VR_360 or VR_180 and marked online, rather
        // than one from the user's account.
        device = new Device(vr360 ? "DEMO-VR360" : "DEMO-VR180");
        device.deviceType = (vr360 ? DevType.VR_360 : DevType.VR_180).getValue();
        device.setPlatDevOnline(true);
        mVideoView = new VrVideoView(this);
        ((ViewGroup) findViewById(R.id.vr_container)).addView(mVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // As VrPlayActivity: type 1 (a 360 camera) uncorrected in display mode -1, others mode 5.
        if (vr360) {
            mVideoView.setCorrectMode(0);
            mVideoView.setDisplayMode(-1, ViewUtil.getScreenType(this));
        } else {
            mVideoView.setDisplayMode(5, ViewUtil.getScreenType(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
        // A new player is made on each resume, because onPause stops the previous one and releases
        // its audio; its callbacks do nothing.
        player = new NvrPlayer() {
            @Override
            public void onParamReceived(int size) {
            }

            @Override
            public void onFirstFrame() {
            }

            @Override
            public void onScreenModeChanged(int screenMode) {
            }

            @Override
            public void onRecordFrame(RecordEventType eventType, long present, long timeUsed) {
            }
        };
        // Registers this activity as the sink for decoded frames.
        player.setVideoSink(this, 0);
        player.start();
        int time = (int) (System.currentTimeMillis() / 1000);
        // Whole-hour offset plus 24, the same form TimeSettingPresenter sends: UTC+8 gives 32 and
        // UTC-5 gives 19; getRawOffset leaves out daylight saving and integer division drops half
        // hours, so UTC+5:30 gives 29.
        int timeZone = 24 + TimeZone.getDefault().getRawOffset() / 3600000;
        device.getConnection().connect(0, LIVE_STREAM, device.getStreamPsw(), time, timeZone, player);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DeviceConnection connection = device.getConnection();
        // Stops the stream, detaches the player, stops it and frees its audio before pausing the
        // view; onResume builds a new player and connects again.
        connection.stopVideo(0, LIVE_STREAM, player);
        connection.removeStreamListener(player);
        player.stop();
        player.releaseAudio();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection stays open across pause and resume and is closed only here.
        device.getConnection().disconnect();
        mVideoView.release();
    }

    /** Only the VR view's two picture sizes are shown: 1920x1080 (resolution 0) and 640x480 (1). */
    @Override
    public void renderFrame(ByteBuffer yuv, int width, int height) {
        // Any other size is dropped: a 1280x720 frame gives -1 and is never drawn.
        final int resolution = width == 1920 && height == 1080 ? 0 : width == 640 && height == 480 ? 1 : -1;
        if (resolution < 0) {
            return;
        }
        // Only a change of size is posted, so the view hears of it once per switch rather than
        // once per frame; setResolution goes through handler while setFrame is called directly.
        if (resolution != shownResolution) {
            shownResolution = resolution;
            handler.post(() -> mVideoView.setResolution(resolution));
        }
        mVideoView.setFrame(yuv, width, height, -1, true, false);
    }
}
