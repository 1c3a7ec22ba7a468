package com.zaldefen.ulifeplus.util;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * Rounds to the nearest pixel: 10 dip at density 2.75 is 27.5, giving 28.
     */
    public static int dipToPx(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
