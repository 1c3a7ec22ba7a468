package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Locale;

/** The phone's current Wi-Fi connection, read afresh on each call. */
public class WifiInfoHelper {
    private final WifiManager wifiManager;

    public WifiInfoHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** null when Wi-Fi is off or not connected. */
    public WifiInfo getWifiInfo() {
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null || info.getNetworkId() == -1 ? null : info;
    }

    public String getBssid() {
        WifiInfo info = getWifiInfo();
        return info == null ? null : info.getBSSID();
    }

    /** The phone's IPv4 address on Wi-Fi, dotted. */
    public String getLocalIp() {
        WifiInfo info = getWifiInfo();
        if (info == null) {
            return null;
        }
        int ip = info.getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
    }

    /** The MAC of wlan0, or what WifiInfo reports when that interface is not readable. */
    public String getPhoneMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null && mac.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format(Locale.US, "%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // fall back to WifiInfo
        }
        WifiInfo info = getWifiInfo();
        return info == null ? null : info.getMacAddress();
    }
}
