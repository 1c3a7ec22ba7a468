/*
 * Stand-in for the vendor SDK's getStreamBitRateLevel reply: 1 clear, 0 smooth.
 */
package com.gos.platform.device.result;

public class GetStreamBitRateLevelResult extends DevResult {
    public final int streamBitrateLevel;

    public GetStreamBitRateLevelResult(int responseCode, int streamBitrateLevel) {
        super(DevCmd.getStreamBitRateLevel, responseCode);
        this.streamBitrateLevel = streamBitrateLevel;
    }
}
