/*
 * Adds a start helper that opens the message screen for a single device.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.content.Context;
import android.content.Intent;

public class MessageCenterActivityCM extends MessageCenterActivity {

    /** The messages of deviceId. */
    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, MessageCenterActivityCM.class);
        // The message screen reads its device filter from this key.
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }
}
