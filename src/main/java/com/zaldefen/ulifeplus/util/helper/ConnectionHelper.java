package com.zaldefen.ulifeplus.util.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

/**
 * While a device is added over its access point, which has no internet, the system would send the
 * app's traffic over mobile data. Once made, this binds the app's traffic to Wi-Fi whenever Wi-Fi
 * is up, so the LAN search reaches the device (API 21+). NetworkUtils.resetConnections unbinds.
 */
@SuppressWarnings("deprecation")
public class ConnectionHelper {
    private static ConnectivityManager.NetworkCallback callback;

    public ConnectionHelper(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        final ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        synchronized (ConnectionHelper.class) {
            if (callback != null) {
                manager.unregisterNetworkCallback(callback);
            }
            callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    bind(manager, network);
                }

                @Override
                public void onLost(Network network) {
                    bind(manager, null);
                }
            };
            manager.registerNetworkCallback(new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), callback);
        }
    }

    private static void bind(ConnectivityManager manager, Network network) {
        if (Build.VERSION.SDK_INT >= 23) {
            manager.bindProcessToNetwork(network);
        } else {
            ConnectivityManager.setProcessDefaultNetwork(network);
        }
    }
}
