/*
 * Plays decoded PCM (8000 Hz, mono, 16-bit) through a streaming AudioTrack. Samples written while
 * not started are dropped, so a decode thread never blocks on a paused track; pause also drops
 * what is queued. After release every call does nothing.
 */
package com.zaldefen.media.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioPlayer {
    private static final int SAMPLE_RATE = 8000;

    private volatile AudioTrack track;

    public AudioPlayer() {
        int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 640) * 2, AudioTrack.MODE_STREAM);
    }

    public synchronized void start() {
        if (track != null && track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            track.play();
        }
    }

    public synchronized void pause() {
        if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            track.pause();
            track.flush();
        }
    }

    public synchronized void stop() {
        if (track != null && track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            track.stop();
        }
    }

    public synchronized void release() {
        if (track != null) {
            track.release();
            track = null;
        }
    }

    /**
     * Writes the first len bytes of data; returns the number written, 0 when not playing.
     */
    public int write(byte[] data, int len) {
        AudioTrack t = track;
        if (t == null || t.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            return 0;
        }
        return Math.max(t.write(data, 0, len), 0);
    }
}
