/*
 * A span on the time scale, in seconds since the epoch: a recording or an event, with the type the
 * caller gives it (e.g. an alarm type).
 */
package com.zaldefen.ulifeplus.views.timescale.model;

public class TimeScaleRecord {
    private final long startTime;
    private final long endTime;
    private final int type;

    public TimeScaleRecord(long startTime, long endTime, int type) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }

    /**
     * True when time lies in [startTime, endTime).
     */
    public boolean contains(long time) {
        return time >= startTime && time < endTime;
    }
}
