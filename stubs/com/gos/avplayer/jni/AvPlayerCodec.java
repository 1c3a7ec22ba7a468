/*
 * Stand-in for the vendor player's callback interfaces (see README, "Stand-ins").
 */
package com.gos.avplayer.jni;

import com.gos.avplayer.type.DataType;
import com.gos.avplayer.type.RecordEventType;

public final class AvPlayerCodec {
    private AvPlayerCodec() {
    }

    /** A decoded frame: I420 video with its size, or PCM audio (size 0); then time s, ms, frame no. */
    public interface OnDecCallBack {
        void decCallBack(DataType type, byte[] data, int len, int width, int height, int timeSec, int timeMs, int frameNo);
    }

    /** A recording event with the recorded seconds and frames. */
    public interface OnRecCallBack {
        void recCallBack(RecordEventType type, long seconds, long frames);
    }
}
