/*
 * Stand-in for the vendor SDK's temperature reading. unit 0 is Celsius, 1 Fahrenheit; notifyType 1 alarms
 * above the upper limit, 2 below the lower one, 3 both.
 */
package com.gos.platform.device.data;

public class TempInfo {
    public float temperature;
    public int unit;
    public int notifyType;
    public int maxTempC;
    public int minTempC;
    public int maxTempF;
    public int minTempF;
}
