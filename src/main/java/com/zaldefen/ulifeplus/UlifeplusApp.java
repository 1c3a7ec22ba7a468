package com.zaldefen.ulifeplus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.gos.platform.api.SdkConfig;
import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.data.PushMessageStore;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.AppPrefs;

/**
 * The application. onCreate opens the preferences and the push message store, restores the server
 * type the user last chose, reads the build's options and counts the started activities.
 */
public class UlifeplusApp extends Application {
    public static UlifeplusApp app;
    /** Activities started and not yet stopped: more than 0 while the app is in front. */
    public static int appCount;

    /** The logged-in account; null while logged out. */
    public UserInfo userConfig;
    /** The app's vendor id, sent as the user id of platform requests. */
    public int fountId;
    public boolean cloudEnabled;
    public boolean overseas;
    public boolean phoneLoginEnabled;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        appCount = 0;
        AppPrefs.init(this);
        SdkConfig.serverType = AppPrefs.get("SP_SERVER_TYPE", getResources().getInteger(R.integer.server_type));
        fountId = getResources().getInteger(R.integer.core_data_fount_id);
        cloudEnabled = getResources().getBoolean(R.bool.core_data_cloud_enabled);
        phoneLoginEnabled = getResources().getBoolean(R.bool.core_data_phone_login_enabled);
        PushMessageStore.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                appCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
