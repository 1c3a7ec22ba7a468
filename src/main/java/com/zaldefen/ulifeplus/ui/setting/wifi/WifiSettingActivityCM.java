/*
 * Lets callers open WifiSettingActivity for a device through launch, which calls start.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi;

import android.app.Activity;

public class WifiSettingActivityCM extends WifiSettingActivity {
    public static void launch(Activity activity, String deviceId) {
        start(activity, deviceId);
    }
}
