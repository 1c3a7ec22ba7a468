/*
 * A player of recordings and live streams that also cuts recordings (convert), as VideoConverter
 * does and GosCloudVideoView passes on. Decoded frames and recording events reach the listeners
 * set with setOnDecCallBack and setOnRecCallBack.
 */
package com.zaldefen.media.player;

import com.gos.avplayer.jni.AvPlayerCodec;
import com.gos.avplayer.type.RecordEventType;

public interface ConverterBase extends AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {
    int STATUS_STOPPED = 0;
    int STATUS_PLAYING = 1;
    int STATUS_PAUSED = 2;

    /** Resumes after pause. */
    void play();

    /** Plays a recording file from its start. */
    void play(String path);

    /** Plays the live stream of channel cameraChn of the account's device vid. */
    void play(String vid, int cameraChn);

    /** As play(vid, cameraChn), with the device's stream password. */
    void play(String vid, int cameraChn, String password);

    /**
     * As play(vid, cameraChn) through the stream streamId, ending by itself after expire seconds (0:
     * never). The camera link has one live stream per channel, which every streamId gives.
     */
    void play(String vid, String streamId, int cameraChn, int expire);

    void pause();

    void stop();

    void release();

    /** STATUS_STOPPED, STATUS_PLAYING or STATUS_PAUSED. */
    int getPlayerStatus();

    boolean startRecord(String path);

    boolean stopRecord();

    /** Saves the last picture to path. */
    void snapshot(String path);

    /** While quiet, decoded sound is not played. */
    void setQuiet(boolean quiet);

    void setOnDecCallBack(AvPlayerCodec.OnDecCallBack listener);

    void setOnRecCallBack(AvPlayerCodec.OnRecCallBack listener);

    /**
     * Writes totalTime seconds of the recording file in, from seekTo seconds on, to out, as fast as
     * it can be read; AVRetPlayRecRecordFinish reports the end. A player that cannot cut
     * recordings reports the end at once, with nothing written.
     */
    default void convert(String in, String out, int seekTo, int totalTime) {
        recCallBack(RecordEventType.AVRetPlayRecRecordFinish, 0, 0);
    }
}
