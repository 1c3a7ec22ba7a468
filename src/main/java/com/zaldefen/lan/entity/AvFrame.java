/*
 * One audio or video frame of a LAN connection: the stream channel it belongs to and its bytes.
 */
package com.zaldefen.lan.entity;

public class AvFrame {
    public final int channel;
    public final byte[] data;

    public AvFrame(int channel, byte[] data) {
        this.channel = channel;
        this.data = data;
    }
}
