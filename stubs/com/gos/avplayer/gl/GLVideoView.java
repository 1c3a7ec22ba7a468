/*
 * Stand-in for the vendor player's GL video surface (see README, "Stand-ins"): a plain
 * GLSurfaceView; its renderer keeps the last frame and draws nothing.
 */
package com.gos.avplayer.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GLVideoView extends GLSurfaceView {
    public GLVideoView(Context context) {
        super(context);
    }

    public GLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
