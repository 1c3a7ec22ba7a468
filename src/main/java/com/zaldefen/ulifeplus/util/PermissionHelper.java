/*
 * Tracks the install-unknown-apps permission. isGranted checks it, shouldRequest decides whether
 * to open the settings page, and onActivityResult records a refusal in AppPrefs when that page
 * returns, after which shouldRequest stays false.
 */
package com.zaldefen.ulifeplus.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The permission to install downloaded updates (API 26+). The user is sent to the system page
 * once; after a refusal it is not asked again.
 */
public final class PermissionHelper {
    private static final int REQUEST_CODE = 0x1a7;
    private static final String KEY_DECLINED = "install_permission_declined";

    private PermissionHelper() {
    }

    public static boolean isGranted() {
        // There is no per-app install permission below API 26, so the check passes there.
        return Build.VERSION.SDK_INT < 26
                || AppPrefs.getContext().getPackageManager().canRequestPackageInstalls();
    }

    public static boolean shouldRequest(Context context) {
        return !AppPrefs.getBoolean(KEY_DECLINED, false)
                && settingsIntent(context).resolveActivity(context.getPackageManager()) != null;
    }

    public static void requestPermission(Activity activity) {
        activity.startActivityForResult(settingsIntent(activity), REQUEST_CODE);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // The flag is stored as the inverse of the grant, so a later grant through the same
            // page clears it again.
            AppPrefs.putBoolean(KEY_DECLINED, !isGranted());
        }
    }

    private static Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
    }
}
