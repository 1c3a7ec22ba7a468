/*
 * Stand-in for the vendor SDK's device reply: the command it answers and its response code (0 success).
 */
package com.gos.platform.device.result;

public class DevResult {
    public static final int FAILED = 1;
    public static final int NO_DATA = 2;
    public static final int NO_SD_CARD = 3;
    public static final int ERR_NOT_CONNECTED = -1;
    public static final int ERR_UNSUPPORTED = -2;
    public static final int ERR_BAD_PARAM = -3;
    public static final int ERR_STREAM_PSW = -1029;

    private final DevCmd devCmd;
    private final int responseCode;

    public DevResult(DevCmd devCmd, int responseCode) {
        this.devCmd = devCmd;
        this.responseCode = responseCode;
    }

    public DevCmd getDevCmd() {
        return devCmd;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return devCmd + " (code " + responseCode + ")";
    }

    public enum DevCmd {
        connect, startVideo, stopVideo, startAudio, stopAudio, setStreamQuality,
        getStreamBitRateLevel, setStreamBitRateLevel, playTfRecord, stopTfRecord, seekRecord,
        getDevCapability, getDevTemperature, getBatteryLevel, getNetlinkSignal, getDevSwitch, setDevSwitch,
        getDevParamInfo, setVideoMode, setDevMicSwitch, setDevLedSwitch, setPirDetect, setDevRecord, setBellSwitch, setMotionDetect,
        setVoiceOperatedSwitch, getDevInfo, getDevRecordDuration, setTime, getTlightStatus, setTlightStatus,
        getTlightSwitch, setTlightSwitch, ptzControl, startTalk, stopTalk, sendSpeakFile, setStreamPsw,
        checkDoorCamStatus, getDevChnNum, getFileForMonth, getFileForDay, download, deleteFileFromDev
    }
}
