/*
 * Work for a LAN connection that Connection.submit runs on the thread its channel type names:
 * CHANNEL_AM and CHANNEL_PM each have one queue thread, CHANNEL_NEW gets a thread of its own.
 */
package com.zaldefen.lan.response;

public abstract class BaseResponse implements Runnable {
    public static final int CHANNEL_AM = 100;
    public static final int CHANNEL_PM = 101;
    public static final int CHANNEL_NEW = 102;

    private final int channelType;

    protected BaseResponse(int channelType) {
        this.channelType = channelType;
    }

    public int getChannelType() {
        return channelType;
    }
}
