/*
 * Converts Firebase data messages into local app broadcasts. The "Body" data entry holds JSON
 * whose "Type" string names another key of the same object, and that nested object fills a
 * PushMessage. The message is marked with ApiConstants.PUSH_TYPE and sent as the EXTRA_PUSH_MSG
 * extra of a com.zaldefen.pushmsg.action broadcast. Messages with no data or an empty Body are only
 * logged.
 */
package com.zaldefen.ulifeplus.service;

import android.content.Intent;
import android.text.TextUtils;

import lib.log.debug.util.Logger;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gos.platform.api.constant.ApiConstants;
import com.gos.platform.device.message.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ZaldefenFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.log("ZaldefenMessagingService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Logger.log("ZaldefenMessagingService", "Message data = " + remoteMessage.getData());

            String jsonString = remoteMessage.getData().get("Body");
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject json = new JSONObject(jsonString);

                    // For example, Body {"Type":"alarm","alarm":{"devid":"A1","type":3}} selects
                    // the "alarm" object; a missing Type or nested object throws JSONException and
                    // nothing is sent.
                    JSONObject bodyJson = json.getJSONObject(json.getString("Type"));

                    String action = "com.zaldefen.pushmsg.action";
                    Intent i = new Intent(action);
                    PushMessage message = new PushMessage();
                    // Each field is optional; absent keys leave the PushMessage field at its
                    // default.
                    if(bodyJson.has("devid")) {
                        message.devId = bodyJson.getString("devid");
                    }
                    if(bodyJson.has("type")) {
                        message.type = bodyJson.getInt("type");
                    }
                    if(bodyJson.has("msg")) {
                        message.msg = bodyJson.getString("msg");
                    }
                    if(bodyJson.has("time")) {
                        message.time = bodyJson.getString("time");
                    }
                    message.source = ApiConstants.PUSH_TYPE;
                    i.putExtra("EXTRA_PUSH_MSG", message);

                    sendBroadcast(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
