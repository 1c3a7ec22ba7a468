/*
 * The range and zoom of a time scale: it runs from startTime to endTime (seconds since the epoch)
 * in units of unitSeconds, each unitWidth pixels wide. With 600 s units 60 px wide, one pixel is
 * ten seconds.
 */
package com.zaldefen.ulifeplus.views.timescale.model;

public class TimeScaleConfig {
    private final long startTime;
    private final long endTime;
    private final int unitSeconds;
    private final int unitWidth;

    public TimeScaleConfig(long startTime, long endTime, int unitSeconds, int unitWidth) {
        this.startTime = startTime;
        this.endTime = Math.max(endTime, startTime);
        this.unitSeconds = unitSeconds;
        this.unitWidth = unitWidth;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getUnitSeconds() {
        return unitSeconds;
    }

    public int getUnitWidth() {
        return unitWidth;
    }

    /**
     * Number of units needed to cover the range, at least one.
     */
    public int getUnitCount() {
        return (int) Math.max(1, (endTime - startTime + unitSeconds - 1) / unitSeconds);
    }

    /**
     * Pixels from the scale's start to time, kept within the range.
     */
    public long offsetOf(long time) {
        long t = Math.min(Math.max(time, startTime), endTime);
        return (t - startTime) * unitWidth / unitSeconds;
    }

    public long timeAt(long offset) {
        return startTime + offset * unitSeconds / unitWidth;
    }
}
