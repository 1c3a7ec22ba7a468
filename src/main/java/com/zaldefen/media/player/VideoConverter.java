/*
 * The ConverterBase of the cloud playback screen, on an AvPlayer: plays recording files and live
 * streams (sound through an AudioPlayer unless quiet), records and cuts recordings. It is the
 * AvPlayer's callback and passes every decoded frame and recording event on to its listeners. It
 * can be used again after release.
 */
package com.zaldefen.media.player;

import android.os.Handler;
import android.os.Looper;

import com.gos.avplayer.AvPlayer;
import com.gos.avplayer.jni.AvPlayerCodec;
import com.gos.avplayer.type.DataType;
import com.gos.avplayer.type.RecordEventType;
import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.listener.OnStreamListener;
import com.gos.platform.device.stream.StreamData;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;

import java.util.TimeZone;

/**
 * OnStreamListener lets live.connect hand packets straight to onStreamData; begin registers the
 * same object as the AvPlayer's decode and record callback.
 */
public class VideoConverter implements ConverterBase, OnStreamListener {
    /** How many times faster than real time convert reads. */
    private static final int CONVERT_SPEED = 1000;
    /**
     * The same stream type goes to both connect and stopVideo, so stop closes exactly the stream
     * that play opened.
     */
    private static final int LIVE_STREAM = 2;

    private final AvPlayer player = new AvPlayer();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is kept so that removeCallbacks in stop cancels the very expiry that
     * play posted.
     */
    private final Runnable expiry = this::stop;
    private volatile AvPlayerCodec.OnDecCallBack decListener;
    private volatile AvPlayerCodec.OnRecCallBack recListener;
    private volatile AudioPlayer speaker;
    private volatile boolean quiet;
    private volatile int status = STATUS_STOPPED;
    /**
     * Only play(vid, cameraChn, password) sets it and stop clears it; non-null means a camera
     * stream is open that stop must close.
     */
    private DeviceConnection live;
    private volatile int liveChannel;

    /**
     * Every play and convert runs stop first. This closes an earlier stream, cancels its expiry
     * timer and pauses sound, then registers this object again as the player's callbacks.
     */
    private void begin() {
        stop();
        player.setOnDecCallBack(this);
        player.setOnRecCallBack(this);
    }

    /**
     * The speaker is created lazily, which is what lets playback start again after release;
     * synchronized with release so the field cannot be cleared between the check and start.
     */
    private synchronized void startSound() {
        if (speaker == null) {
            speaker = new AudioPlayer();
        }
        speaker.start();
    }

    @Override
    public void play() {
        // Only resumes from STATUS_PAUSED; after stop, play() does nothing and one of the other
        // play methods is needed.
        if (status == STATUS_PAUSED) {
            player.pause(false);
            startSound();
            status = STATUS_PLAYING;
        }
    }

    @Override
    public void play(String path) {
        begin();
        // Speed 1 undoes the CONVERT_SPEED left by an earlier convert, and unpausing clears a
        // pause left over from before.
        player.setSpeed(1);
        player.pause(false);
        player.play(true, path, 0, -1);
        startSound();
        status = STATUS_PLAYING;
    }

    @Override
    public void play(String vid, int cameraChn) {
        play(vid, cameraChn, null);
    }

    /**
     * Nothing plays when the account has no device vid; a null password means the device's own.
     */
    @Override
    public synchronized void play(String vid, int cameraChn, String password) {
        begin();
        Device device = DeviceManager.getInstance().getDevice(vid);
        // begin has already stopped everything, so with no device the status stays STATUS_STOPPED.
        if (device == null) {
            return;
        }
        live = device.getConnection();
        liveChannel = cameraChn;
        player.init();
        startSound();
        status = STATUS_PLAYING;
        // Current time in whole seconds since the epoch.
        int time = (int) (System.currentTimeMillis() / 1000);
        // The offset in whole hours plus 24: +8 h gives 32 and -5 h gives 19. Integer division
        // truncates, so +5:30 gives 29, and the raw offset ignores daylight saving.
        int timeZone = 24 + TimeZone.getDefault().getRawOffset() / 3600000;
        live.connect(cameraChn, LIVE_STREAM, password != null ? password : device.getStreamPsw(), time, timeZone, this);
    }

    @Override
    public void play(String vid, String streamId, int cameraChn, int expire) {
        play(vid, cameraChn, null);
        // Skipped when play found no device; for example, expire 30 posts stop 30000 ms later on
        // the main looper.
        if (expire > 0 && status == STATUS_PLAYING) {
            main.postDelayed(expiry, expire * 1000L);
        }
    }

    @Override
    public void onStreamData(String uid, StreamData packet) {
        // Packets are fed only while playing, and only those whose type equals the channel passed
        // to play; the rest are dropped.
        if (status == STATUS_PLAYING && packet.type == liveChannel) {
            player.feedData(packet.data, packet.data.length);
        }
    }

    @Override
    public void pause() {
        // From STATUS_STOPPED or STATUS_PAUSED this does nothing.
        if (status == STATUS_PLAYING) {
            player.pause(true);
            AudioPlayer out = speaker;
            if (out != null) {
                out.pause();
            }
            status = STATUS_PAUSED;
        }
    }

    @Override
    public synchronized void stop() {
        // Cancelling first keeps an earlier expiry from stopping a stream that a later play
        // starts.
        main.removeCallbacks(expiry);
        if (live != null) {
            // stopVideo and removeStreamListener get the same listener that connect registered.
            live.stopVideo(liveChannel, LIVE_STREAM, this);
            live.removeStreamListener(this);
            live = null;
        }
        player.stop();
        AudioPlayer out = speaker;
        if (out != null) {
            // The speaker is paused, not released, so the next play can restart it.
            out.pause();
        }
        status = STATUS_STOPPED;
    }

    @Override
    public synchronized void release() {
        // After release the speaker is null, and the next startSound makes a new one, so the
        // object works again.
        stop();
        player.release();
        if (speaker != null) {
            speaker.release();
            speaker = null;
        }
    }

    @Override
    public int getPlayerStatus() {
        return status;
    }

    @Override
    public boolean startRecord(String path) {
        return player.startRecord(path, 0);
    }

    @Override
    public boolean stopRecord() {
        return player.stopRecord();
    }

    @Override
    public void snapshot(String path) {
        player.takeSnapshot(path);
    }

    @Override
    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    @Override
    public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack listener) {
        decListener = listener;
    }

    @Override
    public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack listener) {
        recListener = listener;
    }

    /**
     * When out cannot be written, the end is reported at once.
     */
    @Override
    public void convert(String in, String out, int seekTo, int totalTime) {
        begin();
        // The recording is paced at 1000 times real time, so 60 s of it is paced for about 60 ms.
        player.setSpeed(CONVERT_SPEED);
        player.play(false, in, seekTo, totalTime);
        // begin left the status at STATUS_STOPPED, so decCallBack plays no sound while cutting;
        // frames still reach the listener.
        if (!player.startRecord(out, 0)) {
            player.stop();
            // Sent through recCallBack so that the listener from setOnRecCallBack sees this
            // failure just like a normal end.
            recCallBack(RecordEventType.AVRetPlayRecRecordFinish, 0, 0);
        }
    }

    @Override
    public void decCallBack(DataType type, byte[] data, int len, int width, int height, int timeSec, int timeMs, int frameNo) {
        if (type == DataType.AUDIO) {
            // The end-of-record marker is neither played nor passed to the decode listener.
            if (StreamData.isEndOfRecord(data, len)) {
                return;
            }
            AudioPlayer out = speaker;
            // The frame is written to the speaker only when not quiet, playing and with a speaker;
            // it reaches the listener below either way.
            if (!quiet && status == STATUS_PLAYING && out != null) {
                out.write(data, len);
            }
        }
        // The listener is read once into a local, so a concurrent setOnDecCallBack(null) cannot
        // clear it between the check and the call.
        AvPlayerCodec.OnDecCallBack listener = decListener;
        if (listener != null) {
            listener.decCallBack(type, data, len, width, height, timeSec, timeMs, frameNo);
        }
    }

    @Override
    public void recCallBack(RecordEventType type, long seconds, long frames) {
        AvPlayerCodec.OnRecCallBack listener = recListener;
        if (listener != null) {
            listener.recCallBack(type, seconds, frames);
        }
    }
}
