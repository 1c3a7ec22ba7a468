/*
 * Stand-in for the vendor's audio decoder and output (see README, "Stand-ins"). There is no codec:
 * the stand-in stream's audio is already 16-bit mono PCM at 8000 Hz, which is played as it comes.
 */
package com.gos.avplayer.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioDecoder {
    private static final int SAMPLE_RATE = 8000;
    /** 20 ms of samples. */
    private static final int FRAME_SIZE = SAMPLE_RATE / 50 * 2;

    private AudioTrack track;

    public int getFrameSize() {
        return FRAME_SIZE;
    }

    public synchronized void decode(byte[] pcm, int len) {
        if (track == null) {
            int min = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, FRAME_SIZE * 10), AudioTrack.MODE_STREAM);
        }
        if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            track.play();
        }
        track.write(pcm, 0, len);
    }

    /** Stops output and drops what is queued; a later decode starts it again. */
    public synchronized void stop() {
        if (track != null) {
            track.pause();
            track.flush();
        }
    }

    public synchronized void release() {
        if (track != null) {
            track.release();
            track = null;
        }
    }
}
