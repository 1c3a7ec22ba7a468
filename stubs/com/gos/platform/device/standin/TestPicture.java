/*
 * Stand-in for the vendor's cameras' picture (see README, "Stand-ins"): a generated moving test picture of
 * eight colour bars, shifted by the camera's pan, with a white square crossing it.
 */
package com.gos.platform.device.standin;

import com.gos.platform.device.stream.StreamData;

public final class TestPicture {
    // white, yellow, cyan, green, magenta, red, blue, black; BT.601 video range and RGB
    private static final int[] Y = {235, 210, 170, 145, 106, 81, 41, 16};
    private static final int[] U = {128, 16, 166, 54, 202, 90, 240, 128};
    private static final int[] V = {128, 146, 16, 34, 222, 240, 110, 128};
    private static final int[] RGB = {0xffffff, 0xffff00, 0x00ffff, 0x00ff00, 0xff00ff, 0xff0000, 0x0000ff, 0x000000};

    private TestPicture() {
    }

    /** Frame number tick as a StreamData video frame; shiftX moves the bars, shiftY the square. */
    public static byte[] videoFrame(int w, int h, int tick, int shiftX, int shiftY) {
        byte[] f = StreamData.newVideoFrame(w, h);
        int[] box = box(w, h, tick, shiftY);
        int[] bars = bars(w, shiftX);
        int u = StreamData.HEADER + w * h;
        int v = u + (w / 2) * (h / 2);
        for (int y = 0; y < h; y++) {
            boolean inBox = y >= box[1] && y < box[1] + box[2];
            for (int x = 0; x < w; x++) {
                int c = inBox && x >= box[0] && x < box[0] + box[2] ? 0 : bars[x];
                f[StreamData.HEADER + y * w + x] = (byte) Y[c];
                if ((x | y) % 2 == 0) {
                    f[u + y / 2 * (w / 2) + x / 2] = (byte) U[c];
                    f[v + y / 2 * (w / 2) + x / 2] = (byte) V[c];
                }
            }
        }
        return f;
    }

    /** The same picture as opaque ARGB pixels. */
    public static int[] argb(int w, int h, int tick, int shiftX, int shiftY) {
        int[] box = box(w, h, tick, shiftY);
        int[] bars = bars(w, shiftX);
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            boolean inBox = y >= box[1] && y < box[1] + box[2];
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = 0xff000000 | RGB[inBox && x >= box[0] && x < box[0] + box[2] ? 0 : bars[x]];
            }
        }
        return pixels;
    }

    /** x, y and side of the square, which sweeps left and right. */
    private static int[] box(int w, int h, int tick, int shiftY) {
        int side = Math.max(2, h / 4);
        int period = 2 * (w - side);
        int p = tick * Math.max(1, w / 40) % period;
        return new int[]{p < w - side ? p : period - p, Math.max(0, Math.min(h - side, (h - side) / 2 + shiftY)), side};
    }

    /** The bar of each column. */
    private static int[] bars(int w, int shiftX) {
        int[] bars = new int[w];
        for (int x = 0; x < w; x++) {
            bars[x] = ((x + shiftX) % w + w) % w * 8 / w;
        }
        return bars;
    }
}
