/*
 * Receives a LAN connection's events and command results; Connection calls both on the main
 * looper.
 */
package com.zaldefen.lan.callback;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.result.BaseResult;

public interface OnEventCallback {
    void onEvent(LanDevice device, int eventType, int eventSubType, String data);

    void onEventResult(LanDevice device, BaseResult result);
}
