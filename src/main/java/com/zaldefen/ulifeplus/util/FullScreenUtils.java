package com.zaldefen.ulifeplus.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

public final class FullScreenUtils {

    private FullScreenUtils() {
    }

    /** Hides (true) or shows (false) the status and navigation bars. */
    public static void setFullScreen(boolean fullScreen, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * The two layouts of the four-channel NVR screen (activity_nvr_four): portrait leaves full
     * screen and shows the tool bar, the control bar and the bottom area; landscape hides them and
     * goes full screen. The landscape overlay bar starts hidden in both.
     */
    public static void setNvrFourLayout(Activity activity, boolean landscape, View toolBar, View controls,
                                        View overlay, View bottom) {
        if (!landscape) {
            setFullScreen(false, activity);
        }
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int shown = landscape ? View.GONE : View.VISIBLE;
        toolBar.setVisibility(shown);
        controls.setVisibility(shown);
        overlay.setVisibility(View.GONE);
        bottom.setVisibility(shown);
        if (landscape) {
            setFullScreen(true, activity);
        }
    }
}
