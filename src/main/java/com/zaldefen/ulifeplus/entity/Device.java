package com.zaldefen.ulifeplus.entity;

import com.gos.platform.device.connection.DeviceConnection;

/**
 * One device of the account as the platform lists it (deviceType 1 camera, 2 NVR, 3 and 4 VR), with
 * its connection and what the app learns about it: online state, push switch, camera switch (1 on,
 * 0 off), stream password and capabilities. Devices are equal when their UIDs are.
 */
public class Device implements Comparable<Device> {
    public String deviceUid;
    public String deviceName;
    public int deviceType = 1;
    public int productType = 1;
    public boolean isOwn;
    public boolean isSuportCloud;
    /** NVR channels opened on the connection. */
    public int createChn;

    private boolean platDevOnline;
    private boolean pushMsgOpen = true;
    private int camSwitchStatus = 1;
    private String streamPsw = "";
    private DevCap devCap;
    private DeviceConnection connection;

    /** A device known only by its UID, e.g. from a push message. */
    public Device(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public synchronized DeviceConnection getConnection() {
        if (connection == null) {
            connection = new DeviceConnection(deviceUid, deviceType);
        }
        return connection;
    }

    public boolean isPlatDevOnline() {
        return platDevOnline;
    }

    public void setPlatDevOnline(boolean platDevOnline) {
        this.platDevOnline = platDevOnline;
    }

    /** Marks the device on- or offline, as when its connection is lost. */
    public void setOnline(boolean online) {
        setPlatDevOnline(online);
    }

    public int getCamSwitchStatus() {
        return camSwitchStatus;
    }

    public void setCamSwitchStatus(int camSwitchStatus) {
        this.camSwitchStatus = camSwitchStatus;
    }

    public String getStreamPsw() {
        return streamPsw;
    }

    public void setStreamPsw(String streamPsw) {
        this.streamPsw = streamPsw == null ? "" : streamPsw;
    }

    /** The capabilities last read from the device, or null before the first reading. */
    public DevCap getDevCap() {
        return devCap;
    }

    public void saveDevCap(DevCap devCap) {
        this.devCap = devCap;
    }

    public void setCreateChn(int createChn) {
        this.createChn = createChn;
    }

    public boolean isPushMsgOpen() {
        return pushMsgOpen;
    }

    public void setPushMsgOpen(boolean pushMsgOpen) {
        this.pushMsgOpen = pushMsgOpen;
    }

    /** A doorbell call opens the call screen while the device's push messages are on. */
    public boolean getPushDoorCallingEnable() {
        return pushMsgOpen;
    }

    /** Online devices first, then by name, then by UID. */
    @Override
    public int compareTo(Device other) {
        if (platDevOnline != other.platDevOnline) {
            return platDevOnline ? -1 : 1;
        }
        int c = String.valueOf(deviceName).compareToIgnoreCase(String.valueOf(other.deviceName));
        return c != 0 ? c : String.valueOf(deviceUid).compareTo(String.valueOf(other.deviceUid));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && String.valueOf(deviceUid).equals(String.valueOf(((Device) o).deviceUid));
    }

    @Override
    public int hashCode() {
        return String.valueOf(deviceUid).hashCode();
    }

    @Override
    public String toString() {
        return "Device{uid=" + deviceUid + ", name=" + deviceName + ", type=" + deviceType + ", own=" + isOwn
                + ", online=" + platDevOnline + ", push=" + pushMsgOpen + ", camSwitch=" + camSwitchStatus + "}";
    }
}
