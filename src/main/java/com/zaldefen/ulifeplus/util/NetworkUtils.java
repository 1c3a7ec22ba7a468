/*
 * Connectivity helpers on top of NetworkType: an online check, the same check with a toast when
 * offline, and undoing any process-wide network binding.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.Toast;

import com.haojingled.HomeLight.R;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        // Any connected type counts, mobile and Wi-Fi alike, because only -1 is excluded.
        return NetworkType.getType(context) != -1;
    }

    /** Tells the user when there is no connection. */
    public static boolean checkNetwork(Context context) {
        boolean connected = isNetworkConnected(context);
        if (!connected) {
            ToastUtils.show(context, R.string.net_un_connect, Toast.LENGTH_SHORT);
        }
        return connected;
    }

    /** Undoes a binding of the app's traffic to one network (see helper.ConnectionHelper). */
    @SuppressWarnings("deprecation")
    public static void resetConnections(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        // bindProcessToNetwork exists from API 23, and API 21 and 22 have only the static
        // setProcessDefaultNetwork; below 21 there is no binding to undo, so nothing happens.
        if (Build.VERSION.SDK_INT >= 23) {
            manager.bindProcessToNetwork(null);
        } else if (Build.VERSION.SDK_INT >= 21) {
            ConnectivityManager.setProcessDefaultNetwork(null);
        }
    }
}
