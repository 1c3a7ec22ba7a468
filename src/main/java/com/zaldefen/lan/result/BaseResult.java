/*
 * The answer to one LAN command: which command (a LanConnection CMD_ constant) and its code, 0 for
 * success.
 */
package com.zaldefen.lan.result;

public class BaseResult {
    public final int cmd;
    public final int code;

    public BaseResult(int cmd, int code) {
        this.cmd = cmd;
        this.code = code;
    }

    @Override
    public String toString() {
        return "cmd " + cmd + " (code " + code + ")";
    }
}
