/*
 * Turns incoming platform push messages into stored PushMessage records and system notifications,
 * and handles clicks and dismissals of those notifications. handlePushMessage filters by login
 * state, the per-device push setting and the push channel. It then builds a message, saves it
 * through PushMessageStore, bumps a per-uid counter and shows a notification with that count.
 * onReceive clears the counter for clicked or deleted notifications and opens the matching screen
 * on a click, passing other actions to PushMsgReceiver.
 */
package com.zaldefen.ulifeplus.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.gos.platform.api.constant.PushChannel;
import com.gos.platform.device.push.PushInfo;
import com.gos.platform.device.receiver.PushMsgReceiver;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.event.Events;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.data.PushMessageStore;
import com.zaldefen.ulifeplus.util.AppPrefs;
import com.zaldefen.ulifeplus.util.NotificationHelper;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.haojingled.HomeLight.R;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import lib.log.debug.util.Logger;

public class UlifePushMsgBroadReceiver extends PushMsgReceiver {
    /**
     * Static, so it is shared by every receiver instance. It maps a device uid to the number of
     * notifications shown since that device's notification was last clicked or deleted.
     */
    public static Map<String, Integer> uidCounts = new HashMap<>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    public void handlePushMessage(Context context, PushInfo pushInfo) {
        Logger.info("push_msg", UlifeplusApp.app.userConfig + "");

        //判断当前登陆状态下设备是否启用消息通知
        boolean isLogout = AppPrefs.getBoolean(AppPrefs.PrefKey.LOGGED_OUT, true);
        boolean isManagePushEnable = DeviceManager.isPushEnable(pushInfo.deviceUid);
        String serType = AppPrefs.getString(AppPrefs.PrefKey.SERVER_TYPE, null);
        Logger.debug("push_msg", "isLogout=" + isLogout + ",isPushEnable=" + isManagePushEnable +
                ",pushType=" + pushInfo.pushType + ",serType=" + serType);
        if (isLogout || !isManagePushEnable) return;
        // With server type EN_URL and a non-empty Firebase token, only EN_SERVER pushes get
        // through. With EN_URL and no token, both channels pass. With any other server type,
        // Firebase pushes pass and EN_SERVER pushes are dropped.
        if (pushInfo.pushType == PushChannel.EN_SERVER && !TextUtils.equals(serType, "EN_URL"))
            return;
        if (pushInfo.pushType == PushChannel.FIREBASE && TextUtils.equals(serType, "EN_URL") &&
                !TextUtils.isEmpty(FirebaseInstanceId.getInstance().getToken()))
            return;

        // A device unknown to DeviceManager is still handled with a new Device built from the uid,
        // so its name falls back to the AppPrefs entry below.
        Device device = DeviceManager.getInstance().getDevice(pushInfo.deviceUid);
        if (device == null)
            device = new Device(pushInfo.deviceUid);

        if (device == null)
            return;

        // Alarm type 30 is neither stored nor notified. It only triggers loginCurrentUser for a
        // device known to DeviceManager while a user config is loaded.
        if (pushInfo.alarmType == 30) {
            Device deviceByUid = DeviceManager.getInstance().getDevice(pushInfo.deviceUid);
            if (deviceByUid != null && UlifeplusApp.app.userConfig != null) {
                PlatformManager.getInstance().loginCurrentUser(deviceByUid.deviceUid, deviceByUid.isOwn);
            }
            return;
        }
        PushMessageStore pushMessageStore = PushMessageStore.getInstance();
        if (null != pushMessageStore) {
            PushMessage message = new PushMessage();
            message.alarmType = pushInfo.alarmType;
            try {
                // Timestamps arrive in seconds, so a timestamp of "12" gives a tsDisplay of 12000
                // ms. The url field is tried as a second source. If both are empty, or either
                // parse fails, the current time is used.
                if (!TextUtils.isEmpty(pushInfo.timestamp)) {
                    message.tsDisplay = Long.parseLong(pushInfo.timestamp) * 1000;
                } else if (!TextUtils.isEmpty(pushInfo.url)) {
                    message.tsDisplay = Long.parseLong(pushInfo.url) * 1000;
                } else {
                    message.tsDisplay = System.currentTimeMillis();
                }
            } catch (Exception e) {
                message.tsDisplay = System.currentTimeMillis();
            }

            message.url = pushInfo.url;
            message.uid = pushInfo.deviceUid;
            message.humitureValue = pushInfo.humitureValue;
            // An empty device name is replaced by the value stored in AppPrefs under the uid, or
            // by an empty string if none is stored.
            if (TextUtils.isEmpty(device.deviceName))
                message.name = AppPrefs.getString(device.deviceUid, "");
            else
                message.name = device.deviceName;
            pushMessageStore.save(message);

            // The first push for a uid gives a count of 1 and the next gives 2, until a click or
            // delete removes the entry.
            int count = uidCounts.get(message.uid) == null ? 0 : uidCounts.get(message.uid);
            uidCounts.put(message.uid, ++count);
            EventBus.getDefault().post(new Events.DeviceListChanged());
            Logger.debug("push_msg", "uid = " + message.uid + ",id_code=" + device.hashCode() + ",count=" + count);
            NotificationHelper.getInstance().show(context, message, count, device.hashCode());


            //开启门铃，则弹呼叫对话框
            if (message.alarmType == 22 && device.getPushDoorCallingEnable()) {
                Intent intent = new Intent(context, NotificationDetailActivityCM.class);
                intent.putExtra("EXTRA_PUSH_MSG", message);
                intent.putExtra("EXTRA_PUSH_SHOW_TYPE", 11);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("push_msg", "action = " + action);
        if (TextUtils.equals(action, "com.zaldefen.pushmsg.notify.clicked")) {
            PushMessage pushMsg = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
            String notifyTag = intent.getStringExtra("NOTIFY_TAG");
            Logger.debug("push_msg", "notifyTag = " + notifyTag);
            // The notification tag is used as the key into uidCounts, so this resets that counter.
            if (!TextUtils.isEmpty(notifyTag)) {
                uidCounts.remove(notifyTag);
            }
            if (pushMsg != null) {
                // When the user_type resource is 12, every click just opens the main screen,
                // whatever the message.
                if (context.getResources().getInteger(R.integer.user_type) == 12) {//直接回到首页
                    Intent mainIntent = new Intent(context, MainActivityCM.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                } else {

                    // Alarm types 1000 and 1001 open the package order screen with the device uid;
                    // any other type opens the notification detail screen.
                    if (pushMsg.alarmType == 1000 || pushMsg.alarmType == 1001) {
                        Intent orderIntent = new Intent(context, PackageOrderActivityCM.class);
                        orderIntent.putExtra("EXTRA_DEVICE_ID", pushMsg.uid);
                        orderIntent.putExtra("EXTRA_PUSH_MSG", pushMsg);
                        orderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(orderIntent);
                    } else {
                        intent = new Intent(context, NotificationDetailActivityCM.class);
                        intent.putExtra("EXTRA_PUSH_MSG", pushMsg);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        } else if (TextUtils.equals(action, "com.zaldefen.pushmsg.notify.deleted")) {
            String notifyTag = intent.getStringExtra("NOTIFY_TAG");
            Logger.debug("push_msg", "notifyTag = " + notifyTag);
            if (!TextUtils.isEmpty(notifyTag)) {
                uidCounts.remove(notifyTag);
            }
        } else {
            // Any other action is left to PushMsgReceiver's own handling.
            super.onReceive(context, intent);
        }
    }
}
