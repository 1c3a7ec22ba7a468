/*
 * Stand-in for the vendor SDK's capability reply: the device type and one flag per capability.
 */
package com.gos.platform.device.result;

public class GetDevCapabilityResult extends DevResult {
    private final int capabilityType;
    public boolean ptz;
    public boolean temperature;
    public boolean sdCard;
    public boolean pir;
    public boolean motionDetection;
    public boolean voiceDetection;
    public boolean nightVision;
    public boolean lightFlag;
    public boolean netlinkSignal;
    public boolean batteryLevel;
    public boolean camSwitch;
    public boolean ledSwitch;
    public boolean micSwitch;
    public boolean timeZone;
    public boolean lullaby;
    public boolean alexaSkills;

    public GetDevCapabilityResult(int responseCode, int capabilityType) {
        super(DevCmd.getDevCapability, responseCode);
        this.capabilityType = capabilityType;
    }

    public int getCapabilityType() {
        return capabilityType;
    }
}
