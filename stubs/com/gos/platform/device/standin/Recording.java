/*
 * Stand-in for a recording on a stand-in camera's SD card (see README, "Stand-ins"): an alarm photo (JPEG of
 * the test picture) or video. A video file is a sequence of packets, each a 4-byte big-endian length and a
 * StreamData payload: per FRAME_MS a video frame of the test picture, then silent audio.
 */
package com.gos.platform.device.standin;

import android.graphics.Bitmap;

import com.gos.platform.device.stream.StreamData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Recording {
    public static final int FRAME_MS = 100;
    public static final int AUDIO_BYTES = StreamData.AUDIO_RATE * 2 * FRAME_MS / 1000;
    private static final int VIDEO_W = 160;
    private static final int VIDEO_H = 90;
    private static final int PHOTO_W = 320;
    private static final int PHOTO_H = 180;

    public final long time;
    public final boolean video;
    public final int durationSec;
    public final int alarmType;
    public final String fileName;
    private byte[] photo;

    /** A photo (video false, durationSec ignored) or a video taken at time (ms). */
    public Recording(long time, boolean video, int durationSec, int alarmType) {
        this.time = time;
        this.video = video;
        this.durationSec = video ? durationSec : 0;
        this.alarmType = alarmType;
        this.fileName = timeText() + (video ? ".mp4" : ".jpg");
    }

    /** yyyyMMddHHmmss */
    public String timeText() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time));
    }

    /** yyyyMMdd */
    public String day() {
        return timeText().substring(0, 8);
    }

    public int frames() {
        return durationSec * 1000 / FRAME_MS;
    }

    /** Video frame number i of this recording. */
    public byte[] frame(int i) {
        return TestPicture.videoFrame(VIDEO_W, VIDEO_H, i, (int) (time / 1000 % VIDEO_W), 0);
    }

    public int size() {
        return video ? frames() * (24 + StreamData.HEADER + VIDEO_W * VIDEO_H * 3 / 2 + AUDIO_BYTES) : content().length;
    }

    /** The file's bytes. */
    public synchronized byte[] content() {
        if (!video) {
            if (photo == null) {
                int[] pixels = TestPicture.argb(PHOTO_W, PHOTO_H, 0, (int) (time / 1000 % PHOTO_W), 0);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Bitmap.createBitmap(pixels, PHOTO_W, PHOTO_H, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 85, out);
                photo = out.toByteArray();
            }
            return photo;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(size());
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (int i = 0; i < frames(); i++) {
                byte[] f = frame(i);
                // the player's file format: [int length][long time ms][payload]
                out.writeInt(f.length);
                out.writeLong((long) i * FRAME_MS);
                out.write(f);
                out.writeInt(AUDIO_BYTES);
                out.writeLong((long) i * FRAME_MS);
                out.write(new byte[AUDIO_BYTES]);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
