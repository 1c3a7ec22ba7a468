/*
 * Opens the PlayBackActivity search screen for one device through its launch method.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.content.Context;

public class PlayBackActivityCM extends PlayBackActivity {
    public static void start(Context context, String deviceId) {
        launch(context, deviceId);
    }
}
