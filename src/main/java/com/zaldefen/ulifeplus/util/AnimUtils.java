package com.zaldefen.ulifeplus.util;

import android.view.Gravity;

import com.haojingled.HomeLight.R;

public final class AnimUtils {

    private AnimUtils() {
    }

    /** Bottom gravity slides in from / out to the bottom; anything else fades. */
    public static int getAnimationResource(int gravity, boolean isShow) {
        if (gravity == Gravity.BOTTOM) {
            return isShow ? R.anim.core_util_slide_in_bottom : R.anim.core_util_slide_out_bottom;
        }
        return isShow ? R.anim.fade_in : R.anim.fade_out;
    }
}
