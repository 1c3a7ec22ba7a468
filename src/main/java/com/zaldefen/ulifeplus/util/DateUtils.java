/*
 * Formats dates as text and parses text back, giving "" or null instead of throwing for a null
 * date or text that does not parse.
 */
package com.zaldefen.ulifeplus.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /** "" for a null date. */
    public static String format(Date date, SimpleDateFormat format) {
        return date == null ? "" : format.format(date);
    }

    /** Epoch milliseconds as yyyy-MM-dd HH:mm:ss. */
    public static String format(long time) {
        // A new format on each call, in the default locale and time zone; e.g. 0 gives 1970-01-01
        // 00:00:00 when the zone is UTC.
        return format(new Date(time), new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    /** null when the text does not parse. */
    public static Date parse(String text, SimpleDateFormat format) {
        if (text == null) {
            return null;
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getNow() {
        return format(System.currentTimeMillis());
    }
}
