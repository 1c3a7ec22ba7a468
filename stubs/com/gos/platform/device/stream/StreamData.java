/*
 * Stand-in for the vendor SDK's stream packet. type is the stream channel it belongs to (0 for a single
 * camera; on an NVR 0-3 are the sub-streams and 4-7 the main streams of cameras 0-3). data is either
 *  - a video frame: width and height as unsigned 16-bit big-endian, then width*height*3/2 bytes of I420;
 *  - the end of a played recording: a 4-byte header with width and height 0;
 *  - audio: 16-bit little-endian mono PCM at AUDIO_RATE Hz (any other length).
 */
package com.gos.platform.device.stream;

public class StreamData {
    public static final int AUDIO_RATE = 8000;
    public static final int HEADER = 4;

    public final int type;
    public final byte[] data;

    public StreamData(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    /** A video frame of this size, header written, picture still to fill in from offset HEADER. */
    public static byte[] newVideoFrame(int width, int height) {
        byte[] frame = new byte[HEADER + width * height * 3 / 2];
        frame[0] = (byte) (width >> 8);
        frame[1] = (byte) width;
        frame[2] = (byte) (height >> 8);
        frame[3] = (byte) height;
        return frame;
    }

    public static int frameWidth(byte[] data) {
        return (data[0] & 0xff) << 8 | (data[1] & 0xff);
    }

    public static int frameHeight(byte[] data) {
        return (data[2] & 0xff) << 8 | (data[3] & 0xff);
    }

    /** True if the first len bytes of data are a video frame. */
    public static boolean isVideoFrame(byte[] data, int len) {
        if (len <= HEADER) {
            return false;
        }
        int w = frameWidth(data);
        int h = frameHeight(data);
        return w > 0 && h > 0 && len == HEADER + w * h * 3 / 2;
    }

    /** True if the first len bytes of data mark the end of a played recording. */
    public static boolean isEndOfRecord(byte[] data, int len) {
        return len == HEADER && frameWidth(data) == 0 && frameHeight(data) == 0;
    }
}
