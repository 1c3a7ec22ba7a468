/*
 * Listens for Wi-Fi state, Wi-Fi network state and general connectivity broadcasts, and posts
 * Events.NetworkChanged(1) on the default EventBus when a connection comes up. Each action is
 * tested with its own if, so every intent runs through all three checks in turn. Disconnections
 * post nothing, and the Wi-Fi state branch only logs the value.
 */
package com.zaldefen.ulifeplus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import lib.log.debug.util.Logger;

import com.zaldefen.ulifeplus.event.Events;

import org.greenrobot.eventbus.EventBus;

/**
 * wifi网络监视器
 *
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    protected String logTag = "NetBroadcastReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(logTag, "onReceive >>> intent.getAction()="+intent.getAction());
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Logger.info(logTag, "wifiState:" + wifiState);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED: {
                    break;
                }
                case WifiManager.WIFI_STATE_DISABLING: {
                    break;
                }
            }
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // 获取联网状态的NetWorkInfo对象
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // The extra can be absent, so the cast to NetworkInfo happens only after the null
            // check.
            if (null != parcelableExtra) {
                // 获取联网状态
                NetworkInfo.State state = ((NetworkInfo) parcelableExtra).getState();
                //判断网络是否已经连接
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                    EventBus.getDefault().post(new Events.NetworkChanged(1));
                }
            }
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // All three conditions must hold: info present, state CONNECTED and network available.
            // A connecting or unavailable network posts nothing.
            if (info != null && NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                // Only Wi-Fi and mobile connections count here; any other network type is ignored.
                if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    EventBus.getDefault().post(new Events.NetworkChanged(1));
                }
            }
        }
    }
}
