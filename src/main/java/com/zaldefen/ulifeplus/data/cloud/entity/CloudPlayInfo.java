package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * One cloud clip of a device, as the cloud playback screen passes it on in JSON: its span in seconds
 * since the epoch and, once downloaded, the local file.
 */
public class CloudPlayInfo {
    private String deviceId;
    private long startTime;
    private long endTime;
    private String filePath;

    public String getDeviceId() {
        return deviceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
