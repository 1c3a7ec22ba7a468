package com.zaldefen.ulifeplus.entity;

import com.zaldefen.lan.LanDevice;

/**
 * What the add-device screens learn about the device being added, shared through getInfo() until
 * release() starts over: its UID, name and type, the ways it can be added, the Wi-Fi it should join
 * and, in AP mode, the device found on the LAN.
 */
public class AddDeviceInfo {
    /** True while a device is being added over its own access point. */
    public static boolean isAddByAp;
    private static AddDeviceInfo info = new AddDeviceInfo();

    public String devUid;
    public String devName;
    public int devType;
    /** The add way chosen on the add-way screen. */
    public int addType;
    public int smartWifiModule;
    public boolean isSupportWIFI;
    public boolean isSupportQR;
    public boolean isSupportLAN;
    public boolean isSupportAP;
    public boolean isSupportVOICE;
    public boolean isSupportHardUnbind;
    public boolean isShareAdd;
    /** The platform reports the device bound to no account. */
    public boolean isUnbind;
    public String ssid;
    public String bssid;
    public String wifiPsw;
    public String localIp;
    public String phoneMac;
    public int voiceHZ;
    public LanDevice mLanDevice;

    public static synchronized AddDeviceInfo getInfo() {
        return info;
    }

    public static synchronized void release() {
        info = new AddDeviceInfo();
    }
}
