/*
 * Reads the screen orientation from the context's current resource configuration, so it follows
 * the latest rotation those resources have seen.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;

public final class ViewUtil {

    private ViewUtil() {
    }

    /** The screen's orientation: Configuration.ORIENTATION_PORTRAIT (1) or _LANDSCAPE (2). */
    public static int getScreenType(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
