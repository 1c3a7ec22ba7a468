/*
 * A video view that wraps a VideoConverter player and offers the same ConverterBase control calls,
 * passing each one on when a player exists. The player is created each time the view is attached
 * to a window and released on detach; the YUV renderer is set up at the first attach only. Before
 * the first attach every call does nothing, and the status and record calls return 0 or false.
 * The view registers itself as the player's decode and record callback. It draws decoded YUV420
 * frames through the renderer and then relays every event to the listeners set by callers.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gos.avplayer.type.RecordEventType;
import com.gos.avplayer.type.DataType;
import com.gos.avplayer.jni.AvPlayerCodec;
import com.zaldefen.media.player.ConverterBase;
import com.zaldefen.media.player.VideoConverter;

import java.nio.ByteBuffer;

public class GosCloudVideoView extends com.gos.avplayer.gl.GLVideoView implements
        ConverterBase {
    private final String TAG = "GosCloudVideoView";

    private ConverterBase player;
    private AvPlayerCodec.OnRecCallBack recListener;
    private AvPlayerCodec.OnDecCallBack decListener;
    private com.gos.avplayer.gl.YuvRenderer glRenderer;

    public GosCloudVideoView(Context context) {
        super(context);
    }

    public GosCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from onAttachedToWindow before the superclass attach, so EGL version 2 and the renderer
     * are set up before that point; GLSurfaceView accepts them only once, so a later attach keeps
     * them. The converter's callbacks point at this view, not at the outside listeners, and those
     * fields are read on each event, so callers may set listeners before or after attach.
     */
    private void initPlayer() {
        player = new VideoConverter();
        if (glRenderer == null) {
            setEGLContextClientVersion(2);
            glRenderer = new com.gos.avplayer.gl.YuvRenderer(this);
            setRenderer(glRenderer);
        }

        player.setOnRecCallBack(this);
        player.setOnDecCallBack(this);
    }

    @Override
    public void play() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void play(String path) {
        if (player != null)
            player.play(path);
    }

    @Override
    public void play(String vid, int cameraChn) {
       if(player!=null)player.play(vid, cameraChn);
    }

    @Override
    public void play(String vid, int cameraChn, String password) {
        if (player != null)
            player.play(vid, cameraChn, password);
    }

    @Override
    public void play(String vid, String streamId, int cameraChn, int expire) {
        if (player != null)
            player.play(vid, streamId, cameraChn, expire);
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public boolean startRecord(String url) {
        return (player == null) ? false : player.startRecord(url);
    }

    @Override
    public void snapshot(String url) {
        if (player != null)
            player.snapshot(url);
    }

    @Override
    public boolean stopRecord() {
        return (player == null) ? false : player.stopRecord();
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void decCallBack(DataType avType, byte[] data, int len,
                            int width, int height, int timeSec, int timeMs, int frameNo) {
        // Only YUV420 frames are drawn. ByteBuffer.wrap shares the decoder's array instead of
        // copying it, and limits the buffer to the first len bytes.
        if (DataType.YUV420 == avType) {
            ByteBuffer yuv = ByteBuffer.wrap(data, 0, len);
            if (glRenderer != null) {
                glRenderer.updateFrame(yuv, width, height);
            }
        }
        // The outside listener receives every decoded event, including the ones that were not
        // drawn.
        if (decListener != null) {
            decListener.decCallBack(avType, data, len, width, height, timeSec, timeMs, frameNo);
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public int getPlayerStatus() {
        return (player == null) ? 0 : player.getPlayerStatus();
    }

    @Override
    protected void onAttachedToWindow() {
        // A new player is made on every attach, so a view that is detached and attached again
        // works with a fresh converter and the renderer set up at the first attach.
        initPlayer();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false, whatever the superclass did, means the view does not claim touches. For
        // a down event this also means the rest of that gesture is not delivered here.
        super.onTouchEvent(e);
        return false;
    }

    @Override
    public void recCallBack(RecordEventType type, long seconds, long frames) {
        if (recListener != null) {
            recListener.recCallBack(type, seconds, frames);
        }
    }

    @Override
    public void setOnDecCallBack(com.gos.avplayer.jni.AvPlayerCodec.OnDecCallBack decListener) {
        this.decListener = decListener;
    }

    @Override
    public void setOnRecCallBack(com.gos.avplayer.jni.AvPlayerCodec.OnRecCallBack recListener) {
        this.recListener = recListener;
    }

    @Override
    public void setQuiet(boolean quiet) {
        if (player != null)
            player.setQuiet(quiet);
    }
}
