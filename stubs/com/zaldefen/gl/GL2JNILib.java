/*
 * Stand-in for the native panorama renderer that GL2JNIView calls (see README, "Stand-ins"): plain
 * Java that keeps the source size and the last frame it is stepped with, and draws nothing.
 */
package com.zaldefen.gl;

public final class GL2JNILib {
    private static byte[] frame;
    private static int sourceWidth;
    private static int sourceHeight;

    private GL2JNILib() {
    }

    public static synchronized void init(int srcWidth, int srcHeight, int viewWidth, int viewHeight, int initialModel, int correctMode, int screenSize) {
        sourceWidth = srcWidth;
        sourceHeight = srcHeight;
    }

    public static synchronized void step(int cropLeft, int cropTop, int cropWidth, int cropHeight, int flipped, float brightness, float contrast, float saturation, int mirrored, byte[] yuv, int mode, int renderMode) {
        if (frame == null || frame.length != yuv.length) {
            frame = new byte[yuv.length];
        }
        System.arraycopy(yuv, 0, frame, 0, yuv.length);
    }

    public static synchronized void deinit() {
        frame = null;
        sourceWidth = 0;
        sourceHeight = 0;
    }

    /** The native library's key call; the stand-in has no key. */
    public static void getCiphertext() {
    }

    /** The last frame stepped with (I420 of the size given to init), or null. */
    public static synchronized byte[] lastFrame() {
        return frame;
    }

    public static synchronized int sourceWidth() {
        return sourceWidth;
    }

    public static synchronized int sourceHeight() {
        return sourceHeight;
    }
}
