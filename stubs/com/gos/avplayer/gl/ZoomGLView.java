/*
 * Stand-in for the vendor player's zoomable GL view (see README, "Stand-ins"): a GLSurfaceView that
 * tracks pinch zoom (1x to 4x) and hands touches to a gesture listener.
 */
package com.gos.avplayer.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The pinch scale is only tracked and reported through getScale; nothing in this view applies it
 * to the picture.
 */
public class ZoomGLView extends GLSurfaceView {
    private final ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private boolean zoomEnabled;
    private float scale = 1f;

    public ZoomGLView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                return true;
            }
        });
    }

    public void setEnableZoom(boolean enable) {
        zoomEnabled = enable;
        if (!enable) {
            scale = 1f;
        }
    }

    public void setOnGestureListener(GestureDetector.OnGestureListener listener) {
        gestureDetector = listener == null ? null : new GestureDetector(getContext(), listener);
    }

    public float getScale() {
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        if (gestureDetector != null && !scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
