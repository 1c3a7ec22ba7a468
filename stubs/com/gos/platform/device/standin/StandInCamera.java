/*
 * Stand-in for one of the vendor's cameras (see README, "Stand-ins"): its state lives in memory and
 * DeviceConnection answers from it. Capabilities follow the device type (DevType: 1 camera, 2 NVR,
 * 3 and 4 panoramic VR cameras); tests may change any public field. The SD card starts with an alarm photo
 * and video for a few times a day on a few days of the current month.
 */
package com.gos.platform.device.standin;

import com.gos.platform.device.bean.FileForDay;
import com.gos.platform.device.type.DevType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class StandInCamera {
    private static final int[] DAYS_BACK = {0, 1, 3, 6};
    private static final int[][] ALARM_TIMES = {{8, 12}, {12, 47}, {17, 5}, {21, 30}};
    private static final int[] ALARMS = {FileForDay.ALARM_TYPE_NORMAL, FileForDay.ALARM_TYPE_MSG_TYPE1,
            FileForDay.ALARM_TYPE_MSG_TYPE2, FileForDay.ALARM_TYPE_MSG_TYPE3};

    public final String uid;
    public final int devType;
    private volatile boolean online = true;

    public boolean hasPtz, hasTemp, hasSdCard, hasPir, hasMotionDetection, hasVoiceDetection, hasNightVision,
            hasLight, hasSignal, hasBattery, hasCamSwitch, hasLedSwitch, hasMicSwitch, hasSpeaker, hasTimeZone,
            hasLullaby, hasAlexa;
    /** Cameras on an NVR, 1 otherwise. */
    public int cameraCount = 1;

    /** Switches: 1 on, 0 off. videoMode 3 is mirrored. bellSwitch is the chime on the speaker. */
    public volatile int camSwitch = 1;
    public int pirSwitch = 1, pirSensitivity = 5, micSwitch = 1, recordSwitch = 1, ledSwitch = 1, videoMode, voiceSwitch,
            bellSwitch = 1, motionSwitch = 1, motionLevel = 50, motionArea = 0xFFFF;
    /** Seconds recorded per alarm. */
    public int recordDuration = 10;
    /** 0 main stream, 1 sub-stream. */
    public volatile int streamQuality;
    /** 1 clear, 0 smooth. */
    public int bitrateLevel = 1;
    /** As the app sends it: hours of the UTC offset plus 24. */
    public int timeZone = 24 + TimeZone.getDefault().getRawOffset() / 3600000;
    public String streamPassword = "";
    public String firmwareVersion = "1.3.0.8", hardwareVersion = "HW2.1";
    /** Celsius; tempUnit 0 Celsius, 1 Fahrenheit; tempNotifyType 1 above max, 2 below min, 3 both. */
    public float temperature = 23.5f;
    public int tempUnit, tempNotifyType = 3, maxTempC = 35, minTempC = 5;
    /** 0-100. */
    public int batteryLevel = 85, signalLevel = 75;
    /** Coloured light switch 0 off, 1 on, 2 automatic; status 1 lit. */
    public int lightSwitch = 2, lightStatus;
    /** PTZ position in degrees. */
    public volatile int pan, tilt;
    public volatile boolean talking;
    /** Talk audio bytes the speaker received. */
    public volatile long talkBytes;
    /** 1 once the reset key was held (the camera may be bound again), 0 otherwise; the LAN search reports it. */
    public volatile int bindFlag;
    /** The Wi-Fi the camera was told to join over the LAN, and its security type. */
    public volatile String wifiSsid, wifiPassword;
    public volatile int wifiType;

    private boolean sdCardInserted;
    private final List<Recording> recordings = new ArrayList<>();

    StandInCamera(String uid, int devType) {
        this.uid = uid;
        this.devType = devType;
        boolean nvr = devType == DevType.NVR.getValue();
        boolean vr = isVr();
        hasSdCard = hasMotionDetection = hasTimeZone = true;
        hasCamSwitch = hasMicSwitch = hasSpeaker = hasVoiceDetection = hasNightVision = hasLedSwitch = !nvr;
        hasPtz = hasTemp = hasPir = hasSignal = hasBattery = !nvr && !vr;
        hasLight = hasLullaby = hasAlexa = vr;
        cameraCount = nvr ? 4 : 1;
        sdCardInserted = hasSdCard;
        makeRecordings();
    }

    private void makeRecordings() {
        Calendar now = Calendar.getInstance();
        int n = 0;
        for (int back : DAYS_BACK) {
            for (int[] t : ALARM_TIMES) {
                Calendar c = (Calendar) now.clone();
                c.add(Calendar.DAY_OF_MONTH, -back);
                c.set(Calendar.HOUR_OF_DAY, t[0]);
                c.set(Calendar.MINUTE, t[1]);
                c.set(Calendar.SECOND, n * 7 % 60);
                c.set(Calendar.MILLISECOND, 0);
                if (c.get(Calendar.MONTH) == now.get(Calendar.MONTH) && !c.after(now)) {
                    int alarm = ALARMS[n % ALARMS.length];
                    recordings.add(new Recording(c.getTimeInMillis(), false, 0, alarm));
                    recordings.add(new Recording(c.getTimeInMillis(), true, 6 + 2 * (n % 3), alarm));
                    n++;
                }
            }
        }
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isVr() {
        return devType == DevType.VR_360.getValue() || devType == DevType.VR_180.getValue();
    }

    /** Stream channels: on an NVR the sub-streams of its cameras, their main streams and a parameter channel. */
    public int streamChannels() {
        return devType == DevType.NVR.getValue() ? 2 * cameraCount + 1 : 1;
    }

    public boolean isVideoChannel(int channel) {
        return devType == DevType.NVR.getValue() ? channel >= 0 && channel < 2 * cameraCount : channel == 0;
    }

    /** Width and height of a live channel's frames: main or sub-stream by NVR channel or by streamQuality. */
    public int[] frameSize(int channel) {
        boolean main = devType == DevType.NVR.getValue() ? channel >= cameraCount : streamQuality == 0;
        if (isVr()) {
            return main ? new int[]{1920, 1080} : new int[]{640, 480};
        }
        return main ? new int[]{320, 180} : new int[]{160, 90};
    }

    public synchronized boolean isSdCardInserted() {
        return sdCardInserted;
    }

    /** Taking the card out hides its recordings until it is put back. */
    public synchronized void setSdCardInserted(boolean inserted) {
        sdCardInserted = inserted && hasSdCard;
    }

    public synchronized List<Recording> getRecordings() {
        return new ArrayList<>(recordings);
    }

    public synchronized void addRecording(Recording recording) {
        recordings.add(recording);
    }

    public synchronized Recording findRecording(String fileName) {
        for (Recording r : recordings) {
            if (r.fileName.equals(fileName)) {
                return r;
            }
        }
        return null;
    }

    /** The video that runs at time (ms), else the first one after it. */
    public synchronized Recording findVideo(long time) {
        Recording next = null;
        for (Recording r : recordings) {
            if (!r.video || r.time + r.durationSec * 1000L <= time) {
                continue;
            }
            if (r.time <= time) {
                return r;
            }
            if (next == null || r.time < next.time) {
                next = r;
            }
        }
        return next;
    }

    /** Deletes the recordings with these names; returns how many there were. */
    public synchronized int deleteRecordings(Collection<String> fileNames) {
        int deleted = 0;
        for (Iterator<Recording> it = recordings.iterator(); it.hasNext(); ) {
            if (fileNames.contains(it.next().fileName)) {
                it.remove();
                deleted++;
            }
        }
        return deleted;
    }
}
