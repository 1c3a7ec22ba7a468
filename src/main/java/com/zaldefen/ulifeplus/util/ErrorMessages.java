/*
 * Maps failure codes to user text from the app's string resources, read through the context
 * AppPrefs holds, so AppPrefs.init must have run.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;

import com.haojingled.HomeLight.R;

/** Text for a failure code of a platform or device reply. */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    public static String getMessage(int code) {
        Context context = AppPrefs.getContext();
        switch (code) {
            case 10093:
                return context.getString(R.string.error_code_10093);
            case 10110:
                return context.getString(R.string.error_code_10110);
            default:
                // Any other code gets the generic text with the code appended, e.g. 500 gives the
                // request_failed text followed by " (500)".
                return withCode(context.getString(R.string.request_failed), code);
        }
    }

    /** For a failed device setting. */
    public static String getDevSetMessage(int code) {
        return withCode(AppPrefs.getContext().getString(R.string.set_failed), code);
    }

    private static String withCode(String text, int code) {
        return text + " (" + code + ")";
    }
}
