/*
 * A camera that answered the LAN search: its address, UID (szDevID), device type and bind flag
 * (ybindFlag 1 once the camera's reset key was held, so it may be bound again; 0 otherwise).
 */
package com.zaldefen.lan;

public class LanDevice {
    public final String ip;
    public final String szDevID;
    public final int devType;
    public final int ybindFlag;
    private LanConnection connection;

    LanDevice(String ip, String szDevID, int devType, int ybindFlag) {
        this.ip = ip;
        this.szDevID = szDevID;
        this.devType = devType;
        this.ybindFlag = ybindFlag;
    }

    public synchronized LanConnection getConnection() {
        if (connection == null) {
            connection = new LanConnection(this);
        }
        return connection;
    }

    @Override
    public String toString() {
        return szDevID + "@" + ip;
    }
}
