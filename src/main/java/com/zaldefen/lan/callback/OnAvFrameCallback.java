/*
 * Receives the audio and video frames of a LAN connection, on the thread that delivers them.
 */
package com.zaldefen.lan.callback;

import com.zaldefen.lan.entity.AvFrame;

public interface OnAvFrameCallback {
    void onAvFrame(AvFrame frame);
}
