/*
 * Stand-in for the vendor SDK's getDevChnNum reply: the number of stream channels.
 */
package com.gos.platform.device.result;

public class GetDevChnNumResult extends DevResult {
    private final int devChnNum;

    public GetDevChnNumResult(int responseCode, int devChnNum) {
        super(DevCmd.getDevChnNum, responseCode);
        this.devChnNum = devChnNum;
    }

    public int getDevChnNum() {
        return devChnNum;
    }
}
