package com.zaldefen.ulifeplus.util;

public final class FrameUtil {

    private FrameUtil() {
    }

    /** The little-endian 32-bit value at offset; 0 when the data is too short. */
    public static int parseParam(byte[] data, int offset) {
        if (data == null || offset < 0 || data.length < offset + 4) {
            return 0;
        }
        return (data[offset] & 0xff)
                | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff) << 16
                | (data[offset + 3] & 0xff) << 24;
    }
}
