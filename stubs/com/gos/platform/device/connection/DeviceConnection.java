/*
 * Stand-in for the vendor SDK's connection to one camera (see README, "Stand-ins"). Commands are answered
 * from the stand-in camera's state (standin.StandInCamera): replies reach the DevResultListeners on the main
 * looper; started streams send StreamData packets (test picture frames, silent audio) to the
 * OnStreamListeners from a background thread every Recording.FRAME_MS.
 */
package com.gos.platform.device.connection;

import android.os.Handler;
import android.os.Looper;

import com.gos.platform.device.bean.DevInfo;
import com.gos.platform.device.bean.DevParamInfo;
import com.gos.platform.device.bean.FileForDay;
import com.gos.platform.device.data.TempInfo;
import com.gos.platform.device.entity.FileListResult;
import com.gos.platform.device.listener.DevResultListener;
import com.gos.platform.device.listener.OnStreamListener;
import com.gos.platform.device.result.CheckDoorCamStatusResult;
import com.gos.platform.device.result.ConnectResult;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.DevResult.DevCmd;
import com.gos.platform.device.result.DownloadResult;
import com.gos.platform.device.result.GetBatteryLevelResult;
import com.gos.platform.device.result.GetDevCapabilityResult;
import com.gos.platform.device.result.GetDevChnNumResult;
import com.gos.platform.device.result.GetDevInfoResult;
import com.gos.platform.device.result.GetDevParamInfoResult;
import com.gos.platform.device.result.GetDevRecordDurationResult;
import com.gos.platform.device.result.GetDevSwitchResult;
import com.gos.platform.device.result.GetFileForDayResult;
import com.gos.platform.device.result.GetFileForMonthResult;
import com.gos.platform.device.result.GetNetlinkSignalResult;
import com.gos.platform.device.result.GetStreamBitRateLevelResult;
import com.gos.platform.device.result.GetTempResult;
import com.gos.platform.device.result.GetTlightStatusResult;
import com.gos.platform.device.result.GetTlightSwitchResult;
import com.gos.platform.device.standin.CameraRegistry;
import com.gos.platform.device.standin.Recording;
import com.gos.platform.device.standin.StandInCamera;
import com.gos.platform.device.standin.TestPicture;
import com.gos.platform.device.stream.StreamData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.gos.platform.device.result.DevResult.ERR_BAD_PARAM;
import static com.gos.platform.device.result.DevResult.ERR_NOT_CONNECTED;
import static com.gos.platform.device.result.DevResult.ERR_STREAM_PSW;
import static com.gos.platform.device.result.DevResult.ERR_UNSUPPORTED;
import static com.gos.platform.device.result.DevResult.FAILED;
import static com.gos.platform.device.result.DevResult.NO_DATA;
import static com.gos.platform.device.result.DevResult.NO_SD_CARD;

public class DeviceConnection {
    /** Stream type of a memory-card recording (2 is live). */
    public static final int STREAM_TF = 4;
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final int PTZ_STEP = 10;
    private static final int PAN_MAX = 170;
    private static final int TILT_MAX = 60;
    private static final int LOW_BATTERY = 20;
    private static final int PAGE = 10;
    private static final int CHUNK = 32 * 1024;
    private static final int CHUNK_MS = 5;

    private final StandInCamera camera;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<DevResultListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnStreamListener> streamListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Stream> streams = new ConcurrentHashMap<>();
    private volatile boolean connected;
    private volatile boolean audioOn = true;
    private Thread streamThread;
    private volatile AtomicBoolean downloadCancel;

    /** The connection to the stand-in camera with this UID and device type (made if there is none yet). */
    public DeviceConnection(String deviceId, int devType) {
        camera = CameraRegistry.getOrCreate(deviceId, devType);
    }

    public String getDeviceId() {
        return camera.uid;
    }

    public boolean isConnected() {
        return connected && camera.isOnline();
    }

    public void addDevResultListener(DevResultListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeDevResultListener(DevResultListener listener) {
        listeners.remove(listener);
    }

    public void removeCallback(DevResultListener listener) {
        removeDevResultListener(listener);
    }

    public void removeStreamListener(OnStreamListener listener) {
        streamListeners.remove(listener);
    }

    public void removeStreamCallback(OnStreamListener listener) {
        removeStreamListener(listener);
    }

    /** Replies connect status 0 at once, or 11 after a timeout when the camera is offline. */
    public void connect(int channel) {
        connected = camera.isOnline();
        if (connected) {
            reply(new ConnectResult(channel, 0, 0, camera.devType, camera.uid));
        } else {
            final ConnectResult result = new ConnectResult(channel, 11, ERR_NOT_CONNECTED, camera.devType, camera.uid);
            main.postDelayed(() -> deliver(result), CONNECT_TIMEOUT_MS);
        }
    }

    /** Connects if needed, then starts the stream as startVideo does. */
    public void connect(int channel, int streamType, String psw, int time, int timeZone, OnStreamListener listener) {
        if (!isConnected()) {
            connect(channel);
        }
        startVideo(channel, streamType, psw, time, timeZone, listener);
    }

    public void disconnect() {
        disconnect(0);
    }

    /** Drops the whole connection: streams and any download stop, no reply. */
    public synchronized void disconnect(int channel) {
        streams.clear();
        connected = false;
        cancelDownload(channel);
    }

    public void disconnect(int channel, int streamType, OnStreamListener listener) {
        stopVideo(channel, streamType, listener);
        removeStreamListener(listener);
    }

    /** The listener receives the stream; a wrong stream password fails with ERR_STREAM_PSW. */
    public void startVideo(int channel, int streamType, String psw, int time, int timeZone, OnStreamListener listener) {
        addStreamListener(listener);
        int code = check(camera.isVideoChannel(channel));
        if (code == 0 && !camera.streamPassword.equals(psw == null ? "" : psw)) {
            code = ERR_STREAM_PSW;
        } else if (code == 0 && streamType == STREAM_TF) {
            code = sdCardCode();
        }
        if (code == 0) {
            openStream(channel, streamType == STREAM_TF);
        }
        reply(new DevResult(DevCmd.startVideo, code));
    }

    public void stopVideo(int channel, int streamType, OnStreamListener listener) {
        streams.remove(channel);
        reply(new DevResult(DevCmd.stopVideo, 0));
    }

    /** Starts the live stream of a channel for the listeners given to setTime. */
    public void startStream(int channel) {
        int code = check(camera.isVideoChannel(channel));
        if (code == 0) {
            openStream(channel, false);
        }
        reply(new DevResult(DevCmd.startVideo, code));
    }

    public void stopStream(int channel) {
        streams.remove(channel);
        reply(new DevResult(DevCmd.stopVideo, 0));
    }

    /** Sets the camera's time zone; the listener receives the streams started with startStream. */
    public void setTime(int channel, String name, int time, final int timeZone, OnStreamListener listener) {
        addStreamListener(listener);
        set(DevCmd.setTime, camera.hasTimeZone, () -> camera.timeZone = timeZone);
    }

    public void closeChannel(int channel, OnStreamListener listener) {
        streams.remove(channel);
        removeStreamListener(listener);
    }

    public void startAudio(int channel) {
        set(DevCmd.startAudio, true, () -> audioOn = true);
    }

    public void stopAudio(int channel) {
        set(DevCmd.stopAudio, true, () -> audioOn = false);
    }

    /** 0 main stream, 1 sub-stream; the frame size changes accordingly. */
    public void setStreamQuality(int channel, final int quality) {
        set(DevCmd.setStreamQuality, quality == 0 || quality == 1, () -> camera.streamQuality = quality);
    }

    public void setQuality(int channel, int quality) {
        setStreamQuality(channel, quality);
    }

    public void getStreamBitRateLevel(int channel) {
        reply(new GetStreamBitRateLevelResult(check(true), camera.bitrateLevel));
    }

    public void setStreamBitRateLevel(int channel, final int level) {
        set(DevCmd.setStreamBitRateLevel, true, () -> camera.bitrateLevel = level);
    }

    /** Plays the memory-card video at or after time (s) on the channel's TF stream, to its end. */
    public void playTfRecord(int channel, int time, int speed, int reserved, String fileName) {
        playRecord(DevCmd.playTfRecord, channel, time, Integer.MAX_VALUE);
    }

    /** Plays at most duration seconds of the memory-card video at or after time (s). */
    public void seekRecord(int channel, int time, int type, int duration) {
        playRecord(DevCmd.seekRecord, channel, time, duration);
    }

    public void stopTfRecord(int channel) {
        Stream stream = streams.get(channel);
        if (stream != null) {
            stream.play(null, 0, 0);
        }
        reply(new DevResult(DevCmd.stopTfRecord, 0));
    }

    /** While full, a TF stream holds back its frames. */
    public void setTfCacheFull(int channel, boolean full) {
        Stream stream = streams.get(channel);
        if (stream != null) {
            stream.cacheFull = full;
        }
    }

    public void getDevCapability(int channel) {
        GetDevCapabilityResult r = new GetDevCapabilityResult(check(true), camera.devType);
        r.ptz = camera.hasPtz;
        r.temperature = camera.hasTemp;
        r.sdCard = camera.hasSdCard;
        r.pir = camera.hasPir;
        r.motionDetection = camera.hasMotionDetection;
        r.voiceDetection = camera.hasVoiceDetection;
        r.nightVision = camera.hasNightVision;
        r.lightFlag = camera.hasLight;
        r.netlinkSignal = camera.hasSignal;
        r.batteryLevel = camera.hasBattery;
        r.camSwitch = camera.hasCamSwitch;
        r.ledSwitch = camera.hasLedSwitch;
        r.micSwitch = camera.hasMicSwitch;
        r.timeZone = camera.hasTimeZone;
        r.lullaby = camera.hasLullaby;
        r.alexaSkills = camera.hasAlexa;
        reply(r);
    }

    public void getDevTemperature(int channel) {
        TempInfo t = new TempInfo();
        t.unit = camera.tempUnit;
        t.notifyType = camera.tempNotifyType;
        t.maxTempC = camera.maxTempC;
        t.minTempC = camera.minTempC;
        t.maxTempF = Math.round(camera.maxTempC * 9 / 5f + 32);
        t.minTempF = Math.round(camera.minTempC * 9 / 5f + 32);
        t.temperature = t.unit == 0 ? camera.temperature : camera.temperature * 9 / 5 + 32;
        reply(new GetTempResult(check(camera.hasTemp), t));
    }

    public void getNetlinkSignal(int channel) {
        reply(new GetNetlinkSignalResult(check(camera.hasSignal), camera.signalLevel));
    }

    public void getBatteryLevel(int channel) {
        reply(new GetBatteryLevelResult(check(camera.hasBattery), camera.batteryLevel));
    }

    /** Status 1 when the battery is low, else 0. */
    public void checkDoorCamStatus(int channel) {
        reply(new CheckDoorCamStatusResult(check(camera.hasBattery), camera.batteryLevel < LOW_BATTERY ? 1 : 0));
    }

    public void getDevSwitch(int channel) {
        reply(new GetDevSwitchResult(check(camera.hasCamSwitch), camera.camSwitch));
    }

    /** Turning the camera off stops its live frames. */
    public void setDevSwitch(int channel, final int on) {
        set(DevCmd.setDevSwitch, camera.hasCamSwitch, () -> camera.camSwitch = on);
    }

    public void setBellSwitch(int channel, final int on) {
        set(DevCmd.setBellSwitch, camera.hasSpeaker, () -> camera.bellSwitch = on);
    }

    public void getDeviceParam(int channel) {
        DevParamInfo p = new DevParamInfo();
        p.camSwitch = camera.camSwitch;
        p.pirSwitch = camera.pirSwitch;
        p.micSwitch = camera.micSwitch;
        p.recordSwitch = camera.recordSwitch;
        p.ledSwitch = camera.ledSwitch;
        p.videoMode = camera.videoMode;
        p.voiceSwitch = camera.voiceSwitch;
        p.motionSwitch = camera.motionSwitch;
        p.motionLevel = camera.motionLevel;
        p.motionArea = camera.motionArea;
        reply(new GetDevParamInfoResult(check(true), p));
    }

    public void setPirDetect(int channel, final int on, final int sensitivity) {
        set(DevCmd.setPirDetect, camera.hasPir, () -> {
            camera.pirSwitch = on;
            camera.pirSensitivity = sensitivity;
        });
    }

    public void setMotionDetect(int channel, final int on, final int level, final int area) {
        set(DevCmd.setMotionDetect, camera.hasMotionDetection, () -> {
            camera.motionSwitch = on;
            camera.motionLevel = level;
            camera.motionArea = area;
        });
    }

    public void setDevMicSwitch(int channel, final int on) {
        set(DevCmd.setDevMicSwitch, camera.hasMicSwitch, () -> camera.micSwitch = on);
    }

    public void setDevLedSwitch(int channel, final int on) {
        set(DevCmd.setDevLedSwitch, camera.hasLedSwitch, () -> camera.ledSwitch = on);
    }

    public void setVideoMode(int channel, final int mode) {
        set(DevCmd.setVideoMode, true, () -> camera.videoMode = mode);
    }

    public void setVoiceOperatedSwitch(int channel, final int on) {
        set(DevCmd.setVoiceOperatedSwitch, camera.hasVoiceDetection, () -> camera.voiceSwitch = on);
    }

    /** Needs the SD card. */
    public void setDevRecord(int channel, int on) {
        int code = sdCardCode();
        if (code == 0) {
            camera.recordSwitch = on;
        }
        reply(new DevResult(DevCmd.setDevRecord, code));
    }

    public void getDevRecordDuration(int channel) {
        reply(new GetDevRecordDurationResult(check(camera.hasSdCard), camera.recordDuration));
    }

    public void getDevInfo(int channel) {
        reply(new GetDevInfoResult(check(true), new DevInfo(camera.firmwareVersion, camera.hardwareVersion)));
    }

    public void getLightStatus(int channel) {
        reply(new GetTlightStatusResult(check(camera.hasLight), camera.lightStatus));
    }

    public void setLightStatus(int channel, final int status) {
        set(DevCmd.setTlightStatus, camera.hasLight, () -> camera.lightStatus = status);
    }

    public void getLightSwitch(int channel) {
        reply(new GetTlightSwitchResult(check(camera.hasLight), camera.lightSwitch));
    }

    public void setLightSwitch(int channel, final int lightSwitch) {
        set(DevCmd.setTlightSwitch, camera.hasLight, () -> camera.lightSwitch = lightSwitch);
    }

    public void turnLeft(int channel) {
        turn(-PTZ_STEP, 0);
    }

    public void turnRight(int channel) {
        turn(PTZ_STEP, 0);
    }

    public void turnUp(int channel) {
        turn(0, -PTZ_STEP);
    }

    public void turnDown(int channel) {
        turn(0, PTZ_STEP);
    }

    public void stopTurn(int channel) {
        turn(0, 0);
    }

    private void turn(final int pan, final int tilt) {
        set(DevCmd.ptzControl, camera.hasPtz, () -> {
            camera.pan = Math.max(-PAN_MAX, Math.min(PAN_MAX, camera.pan + pan));
            camera.tilt = Math.max(-TILT_MAX, Math.min(TILT_MAX, camera.tilt + tilt));
        });
    }

    public void startTalk(int channel) {
        set(DevCmd.startTalk, camera.hasSpeaker, () -> camera.talking = true);
    }

    public void stopTalk(int channel) {
        set(DevCmd.stopTalk, camera.hasSpeaker, () -> camera.talking = false);
    }

    /** Talk audio for the camera's speaker while a talk is open. */
    public void sendTalkData(int channel, byte[] data, int length) {
        if (isConnected() && camera.talking) {
            camera.talkBytes += length;
        }
    }

    /** Plays a recorded talk file on the camera's speaker. */
    public void sendSpeakFile(int channel, String path) {
        File file = new File(path);
        int code = check(camera.hasSpeaker);
        if (code == 0 && file.length() == 0) {
            code = ERR_BAD_PARAM;
        } else if (code == 0) {
            camera.talkBytes += file.length();
        }
        reply(new DevResult(DevCmd.sendSpeakFile, code));
    }

    /** Checks a stream password against the camera's. */
    public void setStreamPsw(int channel, String psw) {
        int code = check(true);
        reply(new DevResult(DevCmd.setStreamPsw, code == 0 && !camera.streamPassword.equals(psw) ? ERR_STREAM_PSW : code));
    }

    public void requestDevChnNum() {
        reply(new GetDevChnNumResult(check(true), camera.streamChannels()));
    }

    /** Opens up to count stream channels; returns how many the camera has opened. */
    public int createChannel(int count) {
        return isConnected() ? Math.min(count, camera.streamChannels()) : 0;
    }

    /** The days of the current month that hold recordings; NO_DATA if none. */
    public void getFileForMonth(int channel) {
        int code = sdCardCode();
        FileListResult result = new FileListResult();
        if (code == 0) {
            String month = new SimpleDateFormat("yyyyMM").format(new Date());
            Map<String, Integer> counts = new TreeMap<>();
            for (Recording r : camera.getRecordings()) {
                if (r.day().startsWith(month)) {
                    counts.put(r.day(), counts.containsKey(r.day()) ? counts.get(r.day()) + 1 : 1);
                }
            }
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                result.dayList.add(new FileListResult.DayInfo(e.getKey(), e.getValue()));
            }
            code = counts.isEmpty() ? NO_DATA : 0;
        }
        reply(new GetFileForMonthResult(code, result));
    }

    /**
     * A page of the day's (yyyyMMdd) videos (fileType 0) or photos (1), newest first: with pageNum 0 the
     * newest, else those newer (direction 0) or older (1) than fileName. NO_DATA if none.
     */
    public void getFileList(int channel, int fileType, String day, int pageNum, String fileName, int direction) {
        int code = sdCardCode();
        FileForDay result = new FileForDay();
        if (code == 0) {
            List<Recording> files = new ArrayList<>();
            for (Recording r : camera.getRecordings()) {
                boolean side = pageNum == 0 || (direction == 0 ? r.fileName.compareTo(fileName) > 0 : r.fileName.compareTo(fileName) < 0);
                if (r.video == (fileType == 0) && (day == null || r.day().equals(day)) && side) {
                    files.add(r);
                }
            }
            Collections.sort(files, (a, b) -> b.fileName.compareTo(a.fileName));
            int from = pageNum != 0 && direction == 0 ? Math.max(0, files.size() - PAGE) : 0;
            for (Recording r : files.subList(from, Math.min(files.size(), from + PAGE))) {
                result.fileList.add(new FileForDay.FileItem(r.fileName, r.timeText(), r.size(), r.alarmType, FileForDay.REC_TYPE_NORMAL));
            }
            code = files.isEmpty() ? NO_DATA : 0;
        }
        reply(new GetFileForDayResult(code, result));
    }

    /** Writes the recording to path from a background thread, reporting its length, progress and end. */
    public void download(int channel, final String path, String fileName) {
        int code = sdCardCode();
        final Recording recording = code == 0 ? camera.findRecording(fileName) : null;
        if (code == 0 && recording == null) {
            code = NO_DATA;
        }
        if (code != 0) {
            reply(new DownloadResult(code, DownloadResult.FAILED, 0));
            return;
        }
        final AtomicBoolean cancel = new AtomicBoolean();
        downloadCancel = cancel;
        new Thread(() -> runDownload(recording, path, cancel), "StandInDownload-" + camera.uid).start();
    }

    public void cancelDownload(int channel) {
        AtomicBoolean cancel = downloadCancel;
        if (cancel != null) {
            cancel.set(true);
        }
    }

    private void runDownload(Recording recording, String path, AtomicBoolean cancel) {
        byte[] bytes = recording.content();
        reply(new DownloadResult(0, DownloadResult.FILE_LENGTH, bytes.length));
        try (FileOutputStream out = new FileOutputStream(path)) {
            for (int off = 0; off < bytes.length; off += CHUNK) {
                if (cancel.get() || !isConnected()) {
                    throw new IOException("download stopped");
                }
                int n = Math.min(CHUNK, bytes.length - off);
                out.write(bytes, off, n);
                reply(new DownloadResult(0, DownloadResult.PROGRESS, (int) ((off + n) * 100L / bytes.length)));
                Thread.sleep(CHUNK_MS);
            }
            reply(new DownloadResult(0, DownloadResult.FINISHED, 100));
        } catch (IOException | InterruptedException e) {
            reply(new DownloadResult(FAILED, DownloadResult.FAILED, 0));
        }
    }

    /** NO_DATA unless every named recording was there. */
    public void deleteFile(int channel, List<String> fileNames) {
        int code = sdCardCode();
        if (code == 0 && camera.deleteRecordings(fileNames) < fileNames.size()) {
            code = NO_DATA;
        }
        reply(new DevResult(DevCmd.deleteFileFromDev, code));
    }

    private int check(boolean supported) {
        return !isConnected() ? ERR_NOT_CONNECTED : supported ? 0 : ERR_UNSUPPORTED;
    }

    private int sdCardCode() {
        int code = check(camera.hasSdCard);
        return code == 0 && !camera.isSdCardInserted() ? NO_SD_CARD : code;
    }

    private void set(DevCmd cmd, boolean supported, Runnable change) {
        int code = check(supported);
        if (code == 0) {
            change.run();
        }
        reply(new DevResult(cmd, code));
    }

    private void reply(final DevResult result) {
        main.post(() -> deliver(result));
    }

    private void deliver(DevResult result) {
        for (DevResultListener listener : listeners) {
            listener.onDevEvent(camera.uid, result);
        }
    }

    private void addStreamListener(OnStreamListener listener) {
        if (listener != null) {
            streamListeners.addIfAbsent(listener);
        }
    }

    private void playRecord(DevCmd cmd, int channel, int time, int seconds) {
        Stream stream = streams.get(channel);
        int code = sdCardCode();
        Recording recording = null;
        if (code == 0 && (stream == null || !stream.tf)) {
            code = ERR_BAD_PARAM;
        } else if (code == 0 && (recording = camera.findVideo(time * 1000L)) == null) {
            code = NO_DATA;
        }
        if (code == 0) {
            stream.play(recording, time * 1000L, seconds);
        }
        reply(new DevResult(cmd, code));
    }

    private synchronized void openStream(int channel, boolean tf) {
        streams.put(channel, new Stream(channel, tf));
        if (streamThread == null) {
            streamThread = new Thread(this::runStreams, "StandInCamera-" + camera.uid);
            streamThread.setDaemon(true);
            streamThread.start();
        }
    }

    private void runStreams() {
        try {
            while (true) {
                Thread.sleep(Recording.FRAME_MS);
                synchronized (this) {
                    if (streams.isEmpty()) {
                        streamThread = null;
                        return;
                    }
                    if (!camera.isOnline()) {
                        streams.clear();
                        connected = false;
                        reply(new ConnectResult(0, 1, ERR_NOT_CONNECTED, camera.devType, camera.uid));
                        continue;
                    }
                }
                for (Stream stream : streams.values()) {
                    stream.send();
                }
            }
        } catch (InterruptedException e) {
            synchronized (this) {
                streamThread = null;
            }
        }
    }

    private void send(int channel, byte[] data) {
        for (OnStreamListener listener : streamListeners) {
            listener.onStreamData(camera.uid, new StreamData(channel, data));
        }
    }

    /** One started channel: live pictures, or (tf) the memory-card video being played. */
    private class Stream {
        final int channel;
        final boolean tf;
        volatile boolean cacheFull;
        int tick;
        Recording recording;
        int recordingEnd;

        Stream(int channel, boolean tf) {
            this.channel = channel;
            this.tf = tf;
        }

        synchronized void play(Recording recording, long from, int seconds) {
            this.recording = recording;
            if (recording != null) {
                tick = (int) Math.max(0, (from - recording.time) / Recording.FRAME_MS);
                recordingEnd = (int) Math.min(recording.frames(), tick + seconds * 1000L / Recording.FRAME_MS);
            }
        }

        synchronized void send() {
            if (!tf) {
                if (camera.camSwitch == 0) {
                    return;
                }
                int[] size = camera.frameSize(channel);
                int shiftX = (camera.pan * size[0] / 360) + channel * size[0] / 8;
                byte[] frame = TestPicture.videoFrame(size[0], size[1], tick++, shiftX, camera.tilt * size[1] / 180);
                if (camera.isVr()) {
                    // a panoramic camera stamps its frames: seconds, little-endian, at byte 24
                    int now = (int) (System.currentTimeMillis() / 1000);
                    for (int i = 0; i < 4; i++) {
                        frame[24 + i] = (byte) (now >> 8 * i);
                    }
                }
                DeviceConnection.this.send(channel, frame);
            } else if (recording == null || cacheFull) {
                return;
            } else if (tick < recordingEnd) {
                DeviceConnection.this.send(channel, recording.frame(tick++));
            } else {
                DeviceConnection.this.send(channel, StreamData.newVideoFrame(0, 0));
                recording = null;
                return;
            }
            if (audioOn) {
                DeviceConnection.this.send(channel, new byte[Recording.AUDIO_BYTES]);
            }
        }
    }
}
