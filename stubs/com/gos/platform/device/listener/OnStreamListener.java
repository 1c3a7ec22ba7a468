/*
 * Stand-in for the vendor SDK's stream listener: DeviceConnection calls it from its stream thread.
 */
package com.gos.platform.device.listener;

import com.gos.platform.device.stream.StreamData;

public interface OnStreamListener {
    void onStreamData(String uid, StreamData data);
}
