/*
 * Posts one push-alarm notification per device and cancels them. show creates the high-importance
 * channel on API 26+ on every call, then builds the notification with a tap intent and a delete
 * intent that both broadcast the message back into this package. Each notification is keyed by tag
 * uid and id 0, so a new alarm for the same device replaces the one shown. The cancel methods use
 * the context held by AppPrefs.
 */
package com.zaldefen.ulifeplus.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.entity.PushMessage;

/**
 * Push alarms in the notification bar: one notification per device, tagged with its UID (id 0),
 * showing the newest alarm and how many came. A tap or a swipe goes back to the push receiver,
 * which opens the alarm screen and resets the count.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "push_msg";
    private static NotificationHelper instance;

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** requestCode keeps the tap intents of different devices apart. */
    public void show(Context context, PushMessage message, int count, int requestCode) {
        NotificationManager manager = manager(context);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.messages), NotificationManager.IMPORTANCE_HIGH));
        }
        // Set before the intents are built, so the message parcelled into them carries the request
        // code back to the receiver.
        message.notificationId = requestCode;
        String text = AlarmTypeUtils.getAlarmText(context, message.alarmType);
        // With count 3 the line is the alarm text followed by " (3)", and a count of 1 or less
        // shows the text alone; the title falls back to the UID when the device has no name.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(TextUtils.isEmpty(message.name) ? message.uid : message.name)
                .setContentText(count > 1 ? text + " (" + count + ")" : text)
                .setNumber(count)
                .setWhen(message.tsDisplay)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(broadcast(context, "com.zaldefen.pushmsg.notify.clicked", message, requestCode))
                .setDeleteIntent(broadcast(context, "com.zaldefen.pushmsg.notify.deleted", message, requestCode));
        // Tag uid with id 0 matches cancelNotification(uid, 0).
        manager.notify(message.uid, 0, builder.build());
    }

    private static PendingIntent broadcast(Context context, String action, PushMessage message, int requestCode) {
        Intent intent = new Intent(action)
                .setPackage(context.getPackageName())
                .putExtra("EXTRA_PUSH_MSG", message)
                .putExtra("NOTIFY_TAG", message.uid);
        // FLAG_UPDATE_CURRENT makes a later call with the same request code and action reuse the
        // PendingIntent with the newest extras; FLAG_IMMUTABLE exists from API 23 and is required
        // when targeting API 31+.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    public void cancelNotification(String uid, int id) {
        manager(AppPrefs.getContext()).cancel(uid, id);
    }

    public void cancelAll() {
        manager(AppPrefs.getContext()).cancelAll();
    }
}
