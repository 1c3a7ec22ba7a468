/*
 * Forwards each refreshed Firebase instance ID token to the platform through
 * PlatformManager.registerPush, but only when ApkInstaller.isReady() returns true.
 */
package com.zaldefen.ulifeplus.service;

import android.content.Intent;

import lib.log.debug.util.Logger;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.util.ApkInstaller;

public class ZaldefenFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private void saveToken(String token) {
        PlatformManager.getInstance().registerPush(token);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onTokenRefresh() {
        // When not ready, the new token is discarded; this class keeps no copy to send later.
        if(!ApkInstaller.isReady()) {
            return;
        }
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Logger.log("InstanceIDService", "Refreshed token: " + refreshedToken);

        saveToken(refreshedToken);
    }
}
