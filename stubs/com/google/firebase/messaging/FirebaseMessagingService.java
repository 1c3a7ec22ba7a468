/* Stand-in for Firebase's messaging service base class: PushStandIn hands it each message for this phone. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void attach(Context base) {
        attachBaseContext(base);
    }
}
