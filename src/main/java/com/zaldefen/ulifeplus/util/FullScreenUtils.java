package com.zaldefen.ulifeplus.util;

import android.app.Activity;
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
}
