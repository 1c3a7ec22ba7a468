/* Stand-in for the vendor device SDK's decoded push message, as PushMsgReceiver hands it on. */
package com.gos.platform.device.push;

import com.gos.platform.device.message.PushMessage;

public class PushInfo {
    public final String deviceUid;
    public final int alarmType;
    public final int pushType;
    public final String timestamp;
    public final String url;
    /** The reading a humiture alarm's text carries; 0 for other messages. */
    public final double humitureValue;

    public PushInfo(PushMessage message) {
        deviceUid = message.devId;
        alarmType = message.type;
        pushType = message.source;
        timestamp = message.time;
        url = message.msg;
        humitureValue = parseNumber(message.msg);
    }

    private static double parseNumber(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
