/*
 * Tints an activity's status bar with a given colour on API 21 and later.
 */
package com.zaldefen.ulifeplus.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** From API 21; older systems keep their own status bar. */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // The translucent flag would override the colour, and the window paints the bar only
            // when it draws system bar backgrounds, so both flags are needed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
