package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

/** The language the user picked (stored in AppPrefs), applied over the system's. */
public final class LocaleUtil {
    private static final String KEY_LOCALE = "app_locale";

    private LocaleUtil() {
    }

    /** Stores the locale (null keeps the stored one) and applies it to the context's resources. */
    @SuppressWarnings("deprecation")
    public static void updateLocale(Context context, Configuration config, Locale locale, DisplayMetrics metrics) {
        if (locale != null) {
            AppPrefs.putString(KEY_LOCALE, locale.toString());
        } else {
            locale = getLocale(context);
        }
        config.setLocale(locale != null ? locale : Locale.getDefault());
        context.getResources().updateConfiguration(config, metrics);
    }

    /** Re-applies the stored locale, if any, after a configuration change. */
    public static void updateLocale(Context context) {
        Locale locale = getLocale(context);
        if (locale != null) {
            Resources resources = context.getResources();
            updateLocale(context, new Configuration(resources.getConfiguration()), locale, resources.getDisplayMetrics());
        }
    }

    /** The stored locale, or null when the user never picked one. */
    public static Locale getLocale(Context context) {
        AppPrefs.init(context);
        String value = AppPrefs.getString(KEY_LOCALE, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] parts = value.split("_", 3);
        return parts.length == 1 ? new Locale(parts[0]) : new Locale(parts[0], parts[1]);
    }

    public static Context applyLocale(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    public static String toLanguage(Locale locale) {
        return (locale != null ? locale : Locale.getDefault()).getLanguage();
    }

    public static String getCurrentTime() {
        return DateUtils.getNow();
    }
}
