package com.zaldefen.ulifeplus.util;

import android.app.Activity;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Stack;

/**
 * App-wide state of the running process: its open activities, its status (-1 until the splash
 * screen, a login or an alarm screen starts the app properly, 1 after), the app language and
 * whether the phone is set up outside China.
 */
public class AppHelper {
    public static final Stack<Activity> activityStack = new Stack<>();
    private static AppHelper instance;

    public String language;
    public boolean overseas;
    private int status;

    private AppHelper() {
        reset();
    }

    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /** Back to the state of a fresh process. */
    public void reset() {
        status = -1;
        Locale system = Resources.getSystem().getConfiguration().locale;
        overseas = !Locale.CHINESE.getLanguage().equals(system.getLanguage());
        language = LocaleUtil.toLanguage(LocaleUtil.getLocale(AppPrefs.getContext()));
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void register(Activity activity) {
        activityStack.add(activity);
    }

    public void unregister(Activity activity) {
        activityStack.remove(activity);
    }

    public static void clearActivities() {
        activityStack.clear();
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
