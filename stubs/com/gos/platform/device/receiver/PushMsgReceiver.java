/*
 * Stand-in for the vendor device SDK's push receiver base: decodes the PushMessage of a
 * com.zaldefen.pushmsg.action broadcast and hands it to handlePushMessage.
 */
package com.gos.platform.device.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gos.platform.device.message.PushMessage;
import com.gos.platform.device.push.PushInfo;

import java.io.Serializable;

public abstract class PushMsgReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MSG = "com.zaldefen.pushmsg.action";
    public static final String EXTRA_PUSH_MSG = "EXTRA_PUSH_MSG";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_PUSH_MSG.equals(intent.getAction())) {
            return;
        }
        Serializable extra = intent.getSerializableExtra(EXTRA_PUSH_MSG);
        if (extra instanceof PushMessage) {
            handlePushMessage(context, new PushInfo((PushMessage) extra));
        }
    }

    public abstract void handlePushMessage(Context context, PushInfo pushInfo);
}
