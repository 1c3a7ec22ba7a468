/*
 * Reads numbers out of the byte headers that come with stream frames (little-endian, as the
 * device writes them).
 */
package com.zaldefen.media.player.util;

public class ByteUtils {

    /**
     * The 4 bytes at offset as a little-endian int; {1,0,0,0} reads as 1.
     */
    public static int bytesToInt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff)
                | (bytes[offset + 1] & 0xff) << 8
                | (bytes[offset + 2] & 0xff) << 16
                | (bytes[offset + 3] & 0xff) << 24;
    }
}
