/*
 * Stand-in for the vendor player's live-view renderer (see README, "Stand-ins"): a YuvRenderer on a
 * ZoomGLView that reports the view's zoom and can be stopped.
 */
package com.gos.avplayer.gl;

import java.nio.ByteBuffer;

public class GLRenderer extends YuvRenderer {
    private final ZoomGLView view;
    private volatile boolean stopped;

    public GLRenderer(ZoomGLView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void updateFrame(ByteBuffer yuv, int width, int height) {
        if (!stopped) {
            super.updateFrame(yuv, width, height);
        }
    }

    public float getScale() {
        return view.getScale();
    }

    /** While stopped, frames are dropped. */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void release() {
        stopped = true;
        clearFrame();
    }
}
