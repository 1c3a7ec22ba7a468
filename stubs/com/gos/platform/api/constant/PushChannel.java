/* Stand-in for the vendor platform SDK: the channels a push message can come by. */
package com.gos.platform.api.constant;

public final class PushChannel {
    public static final int FIREBASE = 1;
    public static final int EN_SERVER = 2;

    private PushChannel() {
    }
}
