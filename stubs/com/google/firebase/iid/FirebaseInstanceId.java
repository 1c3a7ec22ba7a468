/* Stand-in for Firebase Instance ID: this phone's push token, made once on the device and kept in its preferences. */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.gos.platform.api.PlatformContext;

import java.math.BigInteger;
import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        SharedPreferences prefs = PlatformContext.getAppContext().getSharedPreferences("firebase_iid_standin", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = new BigInteger(160, new SecureRandom()).toString(36);
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
