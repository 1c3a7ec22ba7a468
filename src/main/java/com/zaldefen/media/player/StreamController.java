/*
 * Turns a camera stream into pictures and sound, for BasePlayerView and SaveVideoPresenter. The
 * connection hands it packets (OnStreamListener); they go into an AvPlayer that decodes from
 * construction to release. Decoded pictures go to the renderer, decoded sound to the speaker once
 * prepare has turned sound on. The hooks, empty here, are called on the stream and decoder threads:
 * onStreamReady at the first packet after construction or stop, onViewPlay at the first picture
 * after update, onStreamQuality when the picture grows (0, main stream) or shrinks (1, sub-stream),
 * onTfEvent for card playback and onRecordEvent for recording progress. The other hooks are not
 * reported by this stream.
 */
package com.zaldefen.media.player;

import android.text.TextUtils;

import com.gos.avplayer.AvPlayer;
import com.gos.avplayer.gl.GLRenderer;
import com.gos.avplayer.jni.AvPlayerCodec;
import com.gos.avplayer.type.BufferType;
import com.gos.avplayer.type.DataType;
import com.gos.avplayer.type.RecordEventType;
import com.gos.avplayer.type.TfEventType;
import com.gos.platform.device.listener.OnStreamListener;
import com.gos.platform.device.stream.StreamData;

import java.nio.ByteBuffer;

public abstract class StreamController implements OnStreamListener, AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {
    private final AvPlayer player = new AvPlayer();
    private volatile AudioPlayer speaker;
    private volatile GLRenderer renderer;
    private volatile boolean streamStarted;
    private volatile boolean released;
    private volatile boolean paused;
    private volatile boolean audioOn;
    private volatile boolean viewPlayPending;
    private volatile boolean tfLoading;
    private int lastWidth;

    /**
     * The stand-in stream has one audio format for every product type.
     */
    public StreamController(int productType) {
        player.setOnDecCallBack(this);
        player.setOnRecCallBack(this);
        player.init();
    }

    public void onStreamReady() {
    }

    public void onViewPlay() {
    }

    public void onStatus(int playState) {
    }

    public void onStreamQuality(int quality) {
    }

    public void onProgress(int packetSize, int totalFrame, int lostFrame) {
    }

    public void onAudioParam(int streamIndex, int productId, int streamType) {
    }

    public void onTfEvent(TfEventType event) {
    }

    public void onRecordEvent(RecordEventType eventType, long data1, long data2) {
    }

    public void setRenderer(GLRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * The next decoded picture reports onViewPlay.
     */
    public void update() {
        viewPlayPending = true;
    }

    /**
     * Before a stream starts: drops what is queued, takes the stream as live and turns sound on.
     */
    public synchronized void prepare() {
        stop();
        setLiveStream(true);
        if (speaker == null) {
            speaker = new AudioPlayer();
        }
        resumeAudio();
    }

    /**
     * A live stream keeps few packets queued (late ones are dropped); card playback keeps more.
     */
    public void setLiveStream(boolean live) {
        player.setBuffer(BufferType.StreamCache, live ? 25 : 250, live ? 8 << 20 : 32 << 20);
    }

    @Override
    public void onStreamData(String uid, StreamData packet) {
        if (paused || released) {
            return;
        }
        if (!streamStarted) {
            streamStarted = true;
            onStreamReady();
        }
        player.feedData(packet.data, packet.data.length);
    }

    @Override
    public void decCallBack(DataType type, byte[] data, int len, int width, int height, int timeSec, int timeMs, int frameNo) {
        if (type == DataType.AUDIO) {
            if (StreamData.isEndOfRecord(data, len)) {
                onTfEvent(TfEventType.TF_RECORD_FINISH);
            } else if (audioOn) {
                AudioPlayer out = speaker;
                if (out != null) {
                    out.write(data, len);
                }
            }
            return;
        }
        GLRenderer r = renderer;
        if (r != null) {
            r.updateFrame(ByteBuffer.wrap(data, 0, len), width, height);
        }
        if (lastWidth > 0 && width != lastWidth) {
            onStreamQuality(width > lastWidth ? 0 : 1);
        }
        lastWidth = width;
        if (tfLoading) {
            tfLoading = false;
            onTfEvent(TfEventType.REC_LOAD_SUCCESS);
        }
        if (viewPlayPending) {
            viewPlayPending = false;
            onViewPlay();
        }
    }

    @Override
    public void recCallBack(RecordEventType type, long seconds, long frames) {
        onRecordEvent(type, seconds, frames);
    }

    /**
     * With a path, plays that recording file. Without one, playbackType 2 means the camera is about
     * to play a card record on this stream: REC_LOADING now, REC_LOAD_SUCCESS at its first picture.
     */
    public void play(String path, int playbackType) {
        if (!TextUtils.isEmpty(path)) {
            player.play(true, path, 0, -1);
        } else if (playbackType == 2) {
            tfLoading = true;
            onTfEvent(TfEventType.REC_LOADING);
        }
    }

    /**
     * While paused, packets are dropped.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void pausePlayback() {
        player.pause(true);
    }

    public void resumePlayback() {
        player.pause(false);
    }

    public synchronized void pauseAudio() {
        audioOn = false;
        if (speaker != null) {
            speaker.pause();
        }
    }

    public synchronized void resumeAudio() {
        if (speaker != null) {
            speaker.start();
            audioOn = true;
        }
    }

    public boolean startRecord(String path) {
        return startRecord(path, 0);
    }

    public boolean startRecord(String path, int fileType) {
        return player.startRecord(path, fileType);
    }

    public boolean stopRecord() {
        return player.stopRecord();
    }

    /**
     * Saves the last picture to path.
     */
    public boolean capture(String path) {
        return player.takeSnapshot(path);
    }

    /**
     * Drops what is queued and finishes a recording; decoding goes on with the next packet.
     */
    public synchronized void stop() {
        streamStarted = false;
        tfLoading = false;
        if (!released) {
            player.init();
        }
    }

    /**
     * As stop, and forgets the stream's state, dropping queued sound.
     */
    public synchronized void reset() {
        stop();
        viewPlayPending = false;
        lastWidth = 0;
        if (speaker != null) {
            speaker.pause();
            if (audioOn) {
                speaker.start();
            }
        }
    }

    public synchronized void release() {
        released = true;
        player.release();
        if (speaker != null) {
            speaker.release();
            speaker = null;
        }
        renderer = null;
    }
}
