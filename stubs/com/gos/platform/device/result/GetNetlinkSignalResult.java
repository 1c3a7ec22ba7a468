/*
 * Stand-in for the vendor SDK's getNetlinkSignal reply: level 0-100.
 */
package com.gos.platform.device.result;

public class GetNetlinkSignalResult extends DevResult {
    private final int level;

    public GetNetlinkSignalResult(int responseCode, int level) {
        super(DevCmd.getNetlinkSignal, responseCode);
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
