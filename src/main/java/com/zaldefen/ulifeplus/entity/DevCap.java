/*
 * Holds one device's capability flags, which DevCapParser fills field by field. Every flag starts
 * false, the type starts at zero and the UID starts null until a field is set. Nothing here checks
 * that the fields agree with each other. toString puts the UID, the type and most of the flags on
 * one line.
 */
package com.zaldefen.ulifeplus.entity;

/** What a device can do, as DevCapParser reads it from the device's capability reply. */
public class DevCap {
    /**
     * The UID of the device these capabilities were read from.
     */
    public String devUid;
    public int capabilityType;
    public boolean hasPtz;
    public boolean hasTemp;
    public boolean hasSdCard;
    public boolean hasPir;
    public boolean hasMotionDetection;
    public boolean hasVoiceDetection;
    public boolean hasNightVison;
    public boolean hasLightFlag;
    public boolean isSupportNetlinkSignal;
    public boolean isSupportBatteryLevel;
    public boolean isSupportCamSw;
    public boolean isSupportLedSw;
    public boolean isSupportMicSw;
    public boolean isSupportTimeZone;
    public boolean isSupportLullaby;
    public boolean isSupportAlexaSkills;

    @Override
    public String toString() {
        // Builds the line from the current field values, so it shows the state at the moment it is
        // called.
        return "DevCap{uid=" + devUid + ", type=" + capabilityType + ", ptz=" + hasPtz + ", temp=" + hasTemp
                + ", sd=" + hasSdCard + ", pir=" + hasPir + ", motion=" + hasMotionDetection + ", voice=" + hasVoiceDetection
                + ", night=" + hasNightVison + ", light=" + hasLightFlag + ", signal=" + isSupportNetlinkSignal
                + ", battery=" + isSupportBatteryLevel + ", camSw=" + isSupportCamSw + ", ledSw=" + isSupportLedSw
                + ", micSw=" + isSupportMicSw + ", timeZone=" + isSupportTimeZone + "}";
    }
}
