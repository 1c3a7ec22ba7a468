/*
 * Copies the capability flags of a successful device reply into a new DevCap tagged with the
 * device's uid; any other reply yields null, so callers must check for it.
 */
package com.zaldefen.ulifeplus.util;

import com.gos.platform.device.result.GetDevCapabilityResult;
import com.zaldefen.ulifeplus.entity.DevCap;

/** Turns a device's capability reply into a DevCap. */
public final class DevCapParser {
    private DevCapParser() {
    }

    /** Null for a missing or failed reply. */
    public static DevCap parse(String devUid, GetDevCapabilityResult result) {
        // A response code other than 0 counts as failure, and no partial DevCap is made.
        if (result == null || result.getResponseCode() != 0) {
            return null;
        }
        DevCap cap = new DevCap();
        cap.devUid = devUid;
        // Only the capability type comes through a getter; the flags are read straight from the
        // reply's public fields, one to one.
        cap.capabilityType = result.getCapabilityType();
        cap.hasPtz = result.ptz;
        cap.hasTemp = result.temperature;
        cap.hasSdCard = result.sdCard;
        cap.hasPir = result.pir;
        cap.hasMotionDetection = result.motionDetection;
        cap.hasVoiceDetection = result.voiceDetection;
        cap.hasNightVison = result.nightVision;
        cap.hasLightFlag = result.lightFlag;
        cap.isSupportNetlinkSignal = result.netlinkSignal;
        cap.isSupportBatteryLevel = result.batteryLevel;
        cap.isSupportCamSw = result.camSwitch;
        cap.isSupportLedSw = result.ledSwitch;
        cap.isSupportMicSw = result.micSwitch;
        cap.isSupportTimeZone = result.timeZone;
        cap.isSupportLullaby = result.lullaby;
        cap.isSupportAlexaSkills = result.alexaSkills;
        return cap;
    }
}
