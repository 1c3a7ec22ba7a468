/*
 * Stand-in for Firebase Cloud Messaging's delivery: a message sent to this phone's token reaches,
 * on the main looper, the app's service declared for com.google.firebase.MESSAGING_EVENT.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.gos.platform.api.PlatformContext;

import java.util.HashMap;
import java.util.Map;

public final class PushStandIn {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private PushStandIn() {
    }

    /** False when the token is not this phone's (the message goes elsewhere). */
    public static boolean send(String from, String token, Map<String, String> data) {
        if (token == null || !token.equals(FirebaseInstanceId.getInstance().getToken())) {
            return false;
        }
        final RemoteMessage message = new RemoteMessage(from, new HashMap<>(data));
        // Delivery runs on the main thread, unlike Firebase, which calls onMessageReceived on a
        // background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(message);
            }
        });
        return true;
    }

    private static void deliver(RemoteMessage message) {
        Context app = PlatformContext.getAppContext();
        Intent intent = new Intent(ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, 0)) {
            try {
                // Each message gets a new service instance whose onCreate is never called, unlike
                // a service Android starts itself.
                FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(info.serviceInfo.name)
                        .getDeclaredConstructor().newInstance();
                service.attach(app);
                service.onMessageReceived(message);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
