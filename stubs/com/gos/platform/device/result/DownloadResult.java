/*
 * Stand-in for the vendor SDK's download progress reply. Status FILE_LENGTH carries the file's length in
 * progress, PROGRESS the percent written, then FINISHED or FAILED ends the download.
 */
package com.gos.platform.device.result;

public class DownloadResult extends DevResult {
    public static final int FILE_LENGTH = 4;
    public static final int PROGRESS = 5;
    public static final int FINISHED = 6;
    public static final int FAILED = 7;

    private final int downloadStatus;
    private final int progress;

    public DownloadResult(int responseCode, int downloadStatus, int progress) {
        super(DevCmd.download, responseCode);
        this.downloadStatus = downloadStatus;
        this.progress = progress;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public int getProgress() {
        return progress;
    }
}
