/*
 * Stand-in for the vendor platform SDK: a device's bind status for the asking account:
 * 0 free, 1 bound by this account, 2 shared with this account, 3 bound by another account.
 */
package com.gos.platform.api.bean;

public class BindInfo {
    public final int bindStatus;

    public BindInfo(int bindStatus) {
        this.bindStatus = bindStatus;
    }
}
