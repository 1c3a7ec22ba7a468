/*
 * Stand-in for the vendor player's video output (see README, "Stand-ins"): takes decoded I420 frames.
 */
package com.gos.avplayer.render;

import java.nio.ByteBuffer;

public interface VideoSink {
    void renderFrame(ByteBuffer yuv, int width, int height);
}
