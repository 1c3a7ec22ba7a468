/*
 * The panorama video view of VrPlayActivity, on GL2JNIView. setFrame hands over a decoded I420
 * picture with the current pan code and cruise flag; a blank call (last argument true, from the
 * touch handlers) only updates the pan code and flag. Display mode, correction mode and resolution
 * go to GL2JNIView's shared settings and set the native side up again; the screen mode is its
 * render mode. frameWidth/frameHeight hold the size of the stream's pictures, 0 while unknown.
 */
package com.zaldefen.gl;

import android.content.Context;
import android.util.AttributeSet;

import java.nio.ByteBuffer;

public class VrVideoView extends GL2JNIView {
    public static int frameWidth;
    public static int frameHeight;

    public VrVideoView(Context context) {
        super(context);
    }

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context);
        // GL2JNIView has no attribute constructor: keep the layout's id so that bindings find the view
        setId(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", NO_ID));
    }

    /**
     * frame must be a heap buffer; cruise goes to the renderer's flag slot.
     */
    public void setFrame(ByteBuffer frame, int width, int height, int panMode, boolean cruise, boolean blank) {
        GL2JNIView.mode = panMode;
        GL2JNIView.flipped = cruise;
        if (!blank && width > 0 && height > 0) {
            pushFrame(frame, width, height, 0, 0, width, height, cruise, brightness, contrast, saturation, false, panMode, false);
        }
        requestRender();
    }

    /**
     * 0 for 1920x1080 pictures, 1 for 640x480.
     */
    public void setResolution(int resolution) {
        resolutionMode = resolution;
        reinit();
    }

    public void setDisplayMode(int displayMode, int screenType) {
        initialModel = displayMode;
        screenSize = screenType;
        reinit();
    }

    public void setCorrectMode(int mode) {
        correctMode = mode;
        reinit();
    }

    /**
     * 0 beside the controls, 1 full screen.
     */
    public void setScreenMode(int screenMode) {
        renderMode = screenMode;
        requestRender();
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }

    private void reinit() {
        final int width = getWidth();
        final int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        queueEvent(() -> {
            if (resolutionMode == 0) {
                GL2JNILib.init(1920, 1080, width, height, initialModel, correctMode, screenSize);
            } else if (resolutionMode == 1) {
                GL2JNILib.init(640, 480, width, height, initialModel, correctMode, screenSize);
            }
        });
    }
}
