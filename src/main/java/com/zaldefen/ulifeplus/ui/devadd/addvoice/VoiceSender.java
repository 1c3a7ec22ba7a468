/*
 * Plays a text as sound for a camera to hear: a start tone just below baseHz, then for each 4-bit
 * half of the text's UTF-8 bytes, high half first, a tone of baseHz + half * STEP_HZ. The message
 * repeats after a pause until stop.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;

final class VoiceSender {
    private static final int RATE = 44100;
    private static final int TONE = RATE * 60 / 1000;
    private static final int STEP_HZ = 150;
    private static final int PAUSE_MS = 1000;

    private final short[] pcm;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Thread player;

    VoiceSender(String text, int baseHz) {
        byte[] data = text.getBytes(Charset.forName("UTF-8"));
        pcm = new short[TONE * (2 + 2 * data.length)];
        int pos = tone(0, 2 * TONE, baseHz - STEP_HZ);
        for (byte b : data) {
            pos = tone(pos, TONE, baseHz + (b >> 4 & 0xf) * STEP_HZ);
            pos = tone(pos, TONE, baseHz + (b & 0xf) * STEP_HZ);
        }
    }

    private int tone(int pos, int length, int hz) {
        for (int i = 0; i < length; i++) {
            pcm[pos + i] = (short) (Math.sin(2 * Math.PI * hz * i / RATE) * 12000);
        }
        return pos + length;
    }

    /** Replaces a running play; onPlayed runs on the main thread once the message was played whole. */
    void play(final Runnable onPlayed) {
        Thread t = new Thread(() -> run(onPlayed), "VoiceSender");
        t.setDaemon(true);
        player = t;
        t.start();
    }

    void stop() {
        player = null;
    }

    private void run(Runnable onPlayed) {
        Thread me = Thread.currentThread();
        int min = AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 8192), AudioTrack.MODE_STREAM);
        if (track.getState() != AudioTrack.STATE_INITIALIZED) {
            track.release();
            return;
        }
        try {
            track.play();
            boolean first = true;
            while (player == me) {
                track.write(pcm, 0, pcm.length);
                if (first) {
                    first = false;
                    main.post(() -> {
                        if (player == me) {
                            onPlayed.run();
                        }
                    });
                }
                Thread.sleep(PAUSE_MS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            track.release();
        }
    }
}
