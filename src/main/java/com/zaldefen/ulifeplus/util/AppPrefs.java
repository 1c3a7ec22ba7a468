package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences. The Application calls init(Context) once in onCreate; every
 * other member is static. getContext() hands the application context to helpers that have none.
 */
public final class AppPrefs {

    public static final class PrefKey {
        public static final String USERNAME = "username";
        public static final String PASSWORD = "password";
        public static final String TIMESTAMP = "timestamp";
        public static final String AUTO_LOGIN = "auto_login";
        public static final String LOGGED_OUT = "logged_out";
        public static final String VERSION_CODE = "version_code";
        public static final String SERVER_TYPE = "server_type";
        public static final String REMEMBER_PASSWORD = "remember_password";
        public static final String APK_PATH = "apk_path";

        private PrefKey() {
        }
    }

    private static Context appContext;
    private static SharedPreferences prefs;

    private AppPrefs() {
    }

    /** Keeps the first application context it gets; later calls change nothing. */
    public static synchronized void init(Context context) {
        if (prefs == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            prefs = appContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        }
    }

    public static Context getContext() {
        prefs();
        return appContext;
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("AppPrefs.init(Context) has not been called");
        }
        return prefs;
    }

    /** Reads a boolean, int or String, by the type of the default. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        SharedPreferences p = prefs();
        if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(p.getBoolean(key, (Boolean) defValue));
        }
        if (defValue instanceof Integer) {
            return (T) Integer.valueOf(p.getInt(key, (Integer) defValue));
        }
        return (T) p.getString(key, defValue == null ? null : String.valueOf(defValue));
    }

    /** Stores a boolean or int as such, anything else as its String. */
    public static <T> void put(String key, T value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    /** Stored under the uid itself, where the push receiver reads the name back. */
    public static void putDeviceName(String uid, String name) {
        put(uid, name);
    }
}
