/*
 * Stand-in for the vendor's decoder and player (see README, "Stand-ins"). There is no codec: a fed
 * packet whose length is 4 + w*h*3/2, after a header of width and height (unsigned 16-bit,
 * big-endian), is an I420 video frame; any other packet is 16-bit mono PCM at 8000 Hz. Both reach
 * OnDecCallBack as a decoder's output would. Recordings, and the files play() reads, are records
 * of [payload length int][time ms long][payload], big-endian, so files can simply be joined.
 */
package com.gos.avplayer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gos.avplayer.jni.AvPlayerCodec;
import com.gos.avplayer.type.BufferType;
import com.gos.avplayer.type.DataType;
import com.gos.avplayer.type.RecordEventType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AvPlayer {
    private static final String TAG = "AvPlayer";

    private static final class Packet {
        final byte[] data;
        final long timeMs;

        Packet(byte[] data, long timeMs) {
            this.data = data;
            this.timeMs = timeMs;
        }
    }

    private final LinkedBlockingQueue<Packet> queue = new LinkedBlockingQueue<>();
    private final Object recLock = new Object();
    private volatile AvPlayerCodec.OnDecCallBack decCallBack;
    private volatile AvPlayerCodec.OnRecCallBack recCallBack;
    private volatile DataType dataType = DataType.YUV420;
    private volatile Thread worker;
    private volatile Thread fileThread;
    private volatile int timeoutMs = 200;
    private volatile int speed = 1;
    private volatile boolean paused;
    private volatile boolean capture = true;
    private int maxFrames = 25;
    private int maxBytes = 8 << 20;
    private int queuedBytes;
    private byte[] lastFrame;
    private int lastWidth;
    private int lastHeight;
    private int frameNo;
    private DataOutputStream recOut;
    private long recStartMs;
    private long recFrames;
    private long recSeconds;

    /** Starts decoding: packets fed from now on reach the callbacks. */
    public void init() {
        stop();
        frameNo = 0;
        Thread t = new Thread(this::decodeLoop, TAG);
        t.setDaemon(true);
        worker = t;
        t.start();
    }

    /** Readies the player for a stream channel (the stand-in decodes one): decoding starts unless it runs. */
    public void initChannel(int channel) {
        if (worker == null) {
            init();
        }
    }

    /** 1 keeps each decoded video frame for takeSnapshot; 0 keeps the last one taken until then. */
    public void setCapture(int channel, int on) {
        capture = on != 0;
    }

    public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack callBack) {
        decCallBack = callBack;
    }

    public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack callBack) {
        recCallBack = callBack;
    }

    /** The type video frames are reported with. */
    public void setDataType(DataType type) {
        dataType = type;
    }

    /** Bounds the queue of fed packets; when it is full the oldest packets are dropped. */
    public void setBuffer(BufferType type, int frames, int bytes) {
        synchronized (queue) {
            maxFrames = Math.max(1, frames);
            maxBytes = Math.max(1, bytes);
        }
    }

    /** How long, in ms, the decoder waits for a packet before checking whether it was stopped. */
    public void setTimeout(int ms) {
        timeoutMs = Math.max(1, ms);
    }

    /** File playback runs at this multiple of real time. */
    public void setSpeed(int speed) {
        this.speed = Math.max(1, speed);
    }

    /** Starts output; the stand-in has one play mode. */
    public void startPlay(int mode) {
        paused = false;
    }

    public void pause(boolean pause) {
        paused = pause;
    }

    public void feedData(byte[] data, int len) {
        if (worker == null) {
            return;
        }
        Packet packet = new Packet(Arrays.copyOf(data, len), System.currentTimeMillis());
        synchronized (queue) {
            // the decode thread takes packets without this lock: poll may find the queue empty
            Packet dropped;
            while ((queue.size() >= maxFrames || queuedBytes + len > maxBytes) && (dropped = queue.poll()) != null) {
                queuedBytes -= dropped.data.length;
            }
            queue.offer(packet);
            queuedBytes += len;
        }
    }

    /**
     * Plays a recording file from startSec (counted from its first record) for durationSec
     * seconds, or to its end when durationSec is negative; frames reach OnDecCallBack only when
     * decode is true. Reading starts on the next main-loop turn, so a startRecord made right after
     * this call records the whole range; at the end a running recording is finished.
     */
    public void play(final boolean decode, final String path, final int startSec, final int durationSec) {
        final Thread t = new Thread(() -> readFile(decode, path, startSec, durationSec), TAG + "-file");
        t.setDaemon(true);
        fileThread = t;
        new Handler(Looper.getMainLooper()).post(t::start);
    }

    private void readFile(boolean decode, String path, int startSec, int durationSec) {
        Thread me = Thread.currentThread();
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)))) {
            long first = -1;
            long previous = -1;
            while (fileThread == me) {
                int len;
                try {
                    len = in.readInt();
                } catch (EOFException end) {
                    break;
                }
                long timeMs = in.readLong();
                byte[] data = new byte[len];
                in.readFully(data);
                if (first < 0) {
                    first = timeMs;
                }
                long position = timeMs - first;
                if (position < startSec * 1000L) {
                    continue;
                }
                if (durationSec >= 0 && position >= (startSec + durationSec) * 1000L) {
                    break;
                }
                if (previous >= 0 && timeMs > previous) {
                    Thread.sleep((timeMs - previous) / speed);
                }
                while (paused && fileThread == me) {
                    Thread.sleep(50);
                }
                previous = timeMs;
                decode(data, timeMs, decode);
            }
        } catch (IOException | InterruptedException e) {
            Log.w(TAG, "play " + path + ": " + e);
        }
        if (fileThread == me) {
            fileThread = null;
            stopRecord();
        }
    }

    private void decodeLoop() {
        Thread me = Thread.currentThread();
        try {
            while (worker == me) {
                Packet packet = queue.poll(timeoutMs, TimeUnit.MILLISECONDS);
                if (packet != null) {
                    synchronized (queue) {
                        queuedBytes -= packet.data.length;
                    }
                    decode(packet.data, packet.timeMs, true);
                }
            }
        } catch (InterruptedException ignored) {
            // stopped
        }
    }

    private void decode(byte[] data, long timeMs, boolean deliver) {
        record(data, timeMs);
        int width = data.length >= 4 ? ((data[0] & 0xff) << 8) | (data[1] & 0xff) : 0;
        int height = data.length >= 4 ? ((data[2] & 0xff) << 8) | (data[3] & 0xff) : 0;
        AvPlayerCodec.OnDecCallBack callBack = decCallBack;
        int sec = (int) (timeMs / 1000);
        int ms = (int) (timeMs % 1000);
        if (width > 0 && height > 0 && data.length == 4 + width * height * 3 / 2) {
            byte[] yuv = Arrays.copyOfRange(data, 4, data.length);
            int number;
            synchronized (this) {
                if (capture) {
                    lastFrame = yuv;
                    lastWidth = width;
                    lastHeight = height;
                }
                number = ++frameNo;
            }
            if (deliver && callBack != null) {
                callBack.decCallBack(dataType, yuv, yuv.length, width, height, sec, ms, number);
            }
        } else if (deliver && callBack != null) {
            callBack.decCallBack(DataType.AUDIO, data, data.length, 0, 0, sec, ms, frameNo);
        }
    }

    public boolean startRecord(String path, int fileType) {
        return startRecord(path, false, fileType);
    }

    /**
     * Writes every packet decoded from now on to path (appended when append is true). The
     * stand-in has one file format, whatever fileType says.
     */
    public boolean startRecord(String path, boolean append, int fileType) {
        synchronized (recLock) {
            if (recOut != null) {
                return false;
            }
            try {
                recOut = new DataOutputStream(new BufferedOutputStream(open(path, append)));
            } catch (IOException e) {
                Log.w(TAG, "record " + path + ": " + e);
                return false;
            }
            recStartMs = -1;
            recFrames = 0;
            recSeconds = 0;
            return true;
        }
    }

    private void record(byte[] data, long timeMs) {
        synchronized (recLock) {
            if (recOut == null) {
                return;
            }
            try {
                recOut.writeInt(data.length);
                recOut.writeLong(timeMs);
                recOut.write(data);
            } catch (IOException e) {
                Log.w(TAG, "record: " + e);
                return;
            }
            recFrames++;
            if (recStartMs < 0) {
                recStartMs = timeMs;
            }
            long seconds = (timeMs - recStartMs) / 1000;
            if (seconds != recSeconds) {
                recSeconds = seconds;
                fireRecord(RecordEventType.AVRetPlayRecTime, seconds, recFrames);
            }
        }
    }

    /** Ends a running recording and reports AVRetPlayRecRecordFinish. */
    public boolean stopRecord() {
        long seconds;
        long frames;
        synchronized (recLock) {
            if (recOut == null) {
                return false;
            }
            try {
                recOut.close();
            } catch (IOException e) {
                Log.w(TAG, "record: " + e);
            }
            recOut = null;
            seconds = recSeconds;
            frames = recFrames;
        }
        fireRecord(RecordEventType.AVRetPlayRecRecordFinish, seconds, frames);
        return true;
    }

    private void fireRecord(RecordEventType type, long seconds, long frames) {
        AvPlayerCodec.OnRecCallBack callBack = recCallBack;
        if (callBack != null) {
            callBack.recCallBack(type, seconds, frames);
        }
    }

    /** Writes the last video frame to path as a PNG (.png) or JPEG image. */
    public boolean takeSnapshot(String path) {
        byte[] frame;
        int width;
        int height;
        synchronized (this) {
            frame = lastFrame;
            width = lastWidth;
            height = lastHeight;
        }
        if (frame == null) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(toArgb(frame, width, height), width, height, Bitmap.Config.ARGB_8888);
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = open(path, false)) {
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            Log.w(TAG, "snapshot " + path + ": " + e);
            return false;
        }
    }

    private static int[] toArgb(byte[] i420, int width, int height) {
        int[] pixels = new int[width * height];
        int uStart = width * height;
        int vStart = uStart + uStart / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = y / 2 * (width / 2) + x / 2;
                int l = i420[y * width + x] & 0xff;
                int u = (i420[uStart + c] & 0xff) - 128;
                int v = (i420[vStart + c] & 0xff) - 128;
                int r = clamp(l + (1436 * v >> 10));
                int g = clamp(l - ((352 * u + 731 * v) >> 10));
                int b = clamp(l + (1815 * u >> 10));
                pixels[y * width + x] = 0xff000000 | r << 16 | g << 8 | b;
            }
        }
        return pixels;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : value > 255 ? 255 : value;
    }

    private static OutputStream open(String path, boolean append) throws IOException {
        File parent = new File(path).getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return new FileOutputStream(path, append);
    }

    /** Stops decoding and file playback and finishes a running recording. */
    public void stop() {
        worker = null;
        fileThread = null;
        synchronized (queue) {
            queue.clear();
            queuedBytes = 0;
        }
        stopRecord();
    }

    public void release() {
        stop();
        decCallBack = null;
        recCallBack = null;
        synchronized (this) {
            lastFrame = null;
        }
    }
}
