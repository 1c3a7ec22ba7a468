/*
 * Stand-in for the vendor SDK's device parameters. Switches are 1 on, 0 off; videoMode 3 is mirrored.
 */
package com.gos.platform.device.bean;

public class DevParamInfo {
    public int camSwitch;
    public int pirSwitch;
    public int micSwitch;
    public int recordSwitch;
    public int ledSwitch;
    public int videoMode;
    public int voiceSwitch;
    /** Motion detection: switch, sensitivity 0/50/100, area as bits of the 16 cells (bit 0 top left). */
    public int motionSwitch, motionLevel, motionArea;
}
