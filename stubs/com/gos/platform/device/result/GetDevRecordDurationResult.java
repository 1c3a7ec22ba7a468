/*
 * Stand-in for the vendor SDK's getDevRecordDuration reply: seconds per alarm recording.
 */
package com.gos.platform.device.result;

public class GetDevRecordDurationResult extends DevResult {
    private final int duration;

    public GetDevRecordDurationResult(int responseCode, int duration) {
        super(DevCmd.getDevRecordDuration, responseCode);
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
