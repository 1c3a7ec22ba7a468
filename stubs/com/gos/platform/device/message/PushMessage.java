/* Stand-in for the vendor device SDK's push message as the app broadcasts it (time in seconds, as text). */
package com.gos.platform.device.message;

import java.io.Serializable;

public class PushMessage implements Serializable {
    public String devId;
    public int type;
    public String msg;
    public String time;
    /** The channel it came by (PushChannel). */
    public int source;
}
