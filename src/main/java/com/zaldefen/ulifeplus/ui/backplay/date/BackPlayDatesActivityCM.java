/*
 * Exposes launch, which opens the date list for a device UID through the inherited start.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import android.app.Activity;

public class BackPlayDatesActivityCM extends BackPlayDatesActivity {
    public static void launch(Activity contextAct, String deviceUid) {
        start(contextAct, deviceUid);
    }
}
