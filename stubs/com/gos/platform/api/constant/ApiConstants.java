/* Stand-in for the vendor platform SDK: constants; PUSH_TYPE is the channel of Firebase push messages. */
package com.gos.platform.api.constant;

public final class ApiConstants {
    public static final int PUSH_TYPE = PushChannel.FIREBASE;

    private ApiConstants() {
    }
}
