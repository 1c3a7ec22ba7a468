/*
 * Device-type filter of the LAN search (LanConnection.searchLanDevice): ALL finds cameras of every
 * type; any other value finds only cameras of that type.
 */
package com.zaldefen.lan.contact;

public final class DevType {
    public static final int ALL = 0;

    private DevType() {
    }
}
