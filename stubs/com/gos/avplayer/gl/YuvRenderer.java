/*
 * Stand-in for the vendor player's I420 renderer (see README, "Stand-ins"): keeps a copy of the
 * last frame it is given and only clears the surface.
 */
package com.gos.avplayer.gl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * onDrawFrame only clears the surface to black, so frames kept by updateFrame reach getFrame but
 * are never drawn, unlike the I420 renderer this imitates.
 */
public class YuvRenderer implements GLSurfaceView.Renderer {
    private final GLSurfaceView view;
    private byte[] frame;
    private int frameWidth;
    private int frameHeight;

    public YuvRenderer(GLSurfaceView view) {
        this.view = view;
    }

    public void updateFrame(ByteBuffer yuv, int width, int height) {
        byte[] copy = new byte[yuv.remaining()];
        yuv.duplicate().get(copy);
        synchronized (this) {
            frame = copy;
            frameWidth = width;
            frameHeight = height;
        }
        view.requestRender();
    }

    public synchronized void clearFrame() {
        frame = null;
        frameWidth = 0;
        frameHeight = 0;
    }

    /** The last frame (I420), or null. */
    public synchronized byte[] getFrame() {
        return frame;
    }

    public synchronized int getFrameWidth() {
        return frameWidth;
    }

    public synchronized int getFrameHeight() {
        return frameHeight;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
