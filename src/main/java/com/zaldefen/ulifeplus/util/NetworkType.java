/*
 * Gives the active network's type as an int, with -1 meaning no network or one that exists but is
 * still connecting; NetworkUtils treats every other value as online.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkType {

    private NetworkType() {
    }

    /** -1 when offline, else the ConnectivityManager type (0 mobile, 1 Wi-Fi, ...). */
    public static int getType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
