/*
 * Stand-in for the vendor SDK's device reply listener: DeviceConnection calls it on the main looper.
 */
package com.gos.platform.device.listener;

import com.gos.platform.device.result.DevResult;

public interface DevResultListener {
    void onDevEvent(String deviceId, DevResult result);
}
