/*
 * Stand-in for the vendor SDK's getBatteryLevel reply: level 0-100 percent.
 */
package com.gos.platform.device.result;

public class GetBatteryLevelResult extends DevResult {
    private final int level;

    public GetBatteryLevelResult(int responseCode, int level) {
        super(DevCmd.getBatteryLevel, responseCode);
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
