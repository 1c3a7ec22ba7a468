/*
 * Tests push alarms from end to end. PlatformStandInServer.sendAlarm and PushStandIn.send deliver
 * messages to the logged-in phone's Firebase token; the app then stores them in PushMessageStore,
 * posts a notification, and shows them on NotificationDetailActivityCM, whose camera button opens
 * live view. setUp installs a Play services package and then logs in, so the token is registered.
 * stored() reads the store through a listener and is shared with MessageCenterTest. The tests also
 * cover drops by the receiver, re-login from saved credentials, and the push switch carried by the
 * device list.
 */
package com.zaldefen.ulifeplus.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.PushStandIn;
import com.gos.platform.api.PlatformStandInServer;
import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.AppTestSupport;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.data.PushMessageStore;
import com.zaldefen.ulifeplus.data.center.result.QueryPushMsgResult;
import com.zaldefen.ulifeplus.data.store.event.DataListener;
import com.zaldefen.ulifeplus.data.store.event.DataResult;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.util.AppHelper;
import com.zaldefen.ulifeplus.util.AppPrefs;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.StorageUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Push alarms: stand-in server, Firebase, receiver, store, notification, detail screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The Robolectric application, used for system services, started activities and strings.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        loggedInWithPlayServices();
    }

    /** The phone has Google Play services, so the login registers its Firebase token. */
    public static void loggedInWithPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Installing a package with this name makes the package manager report Play services
        // before the login.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        AppTestSupport.loggedInWithDevices();
        // The counts are static and live on from one test to the next, so they are cleared for
        // each test.
        UlifePushMsgBroadReceiver.uidCounts.clear();
    }

    public static List<PushMessage> stored() {
        final List<List<PushMessage>> out = new ArrayList<>();
        // Collects only the first QueryPushMsgResult; other results that reach the listener are
        // ignored.
        DataListener l = r -> {
            if (r instanceof QueryPushMsgResult) out.add(((QueryPushMsgResult) r).getPushMessages());
        };
        PushMessageStore.getInstance().addListener(l);
        PushMessageStore.getInstance().queryAllPushMessages(l);
        // Polls for up to 50 rounds of 100 ms; if no result arrives, out.get(0) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 50 && out.isEmpty(); i++) {
            AppTestSupport.run(100);
        }
        PushMessageStore.getInstance().removeListener(l);
        return out.get(0);
    }

    private Notification alarm() {
        // The return value counts delivered pushes: 1 here, and 0 when the device's push switch is
        // off on the server.
        assertEquals(1, PlatformStandInServer.sendAlarm(AppTestSupport.CAMERA, 1, ""));
        AppTestSupport.run(500);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Exactly one notification must exist, so an alarm posted twice would fail here.
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void cameraAlarmIsStoredAndNotified() {
        Notification n = alarm();
        assertEquals("Hall", shadowOf(n).getContentTitle());
        // Alarm type 1 is shown as "Motion detected", both here and on the detail screen.
        assertEquals("Motion detected", shadowOf(n).getContentText());
        List<PushMessage> msgs = stored();
        assertEquals(1, msgs.size());
        assertEquals(AppTestSupport.CAMERA, msgs.get(0).uid);
    }

    @Test
    public void receiverDropsEmptySwitchedOffAndLoggedOutPushes() throws Exception {
        PlatformStandInServer.setDevicePush(AppTestSupport.USER, AppTestSupport.CAMERA, false);
        // The server drops the alarm at once, while the app's own device record still shows push
        // as on until it is queried.
        assertEquals(0, PlatformStandInServer.sendAlarm(AppTestSupport.CAMERA, 1, ""));
        assertTrue(DeviceManager.getInstance().getDevice(AppTestSupport.CAMERA).isPushMsgOpen());
        PlatformManager.getInstance().queryDevicePush(AppTestSupport.CAMERA);
        AppTestSupport.run(500);
        assertFalse(DeviceManager.getInstance().getDevice(AppTestSupport.CAMERA).isPushMsgOpen());
        String token = FirebaseInstanceId.getInstance().getToken();
        // Sends pushes straight to the token: one with no data, one with an empty Body, and one
        // well-formed alarm for the camera whose push is now off. None of them may be stored.
        PushStandIn.send("test", token, Collections.<String, String>emptyMap());
        PushStandIn.send("test", token, Collections.singletonMap("Body", ""));
        JSONObject body = new JSONObject().put("Type", "alarm")
                .put("alarm", new JSONObject().put("devid", AppTestSupport.CAMERA).put("type", 1));
        PushStandIn.send("test", token, Collections.singletonMap("Body", body.toString()));
        AppTestSupport.run(500);
        assertTrue(stored().isEmpty());
        // After logout the server still delivers the NVR alarm, as the 1 shows, but nothing may be
        // stored.
        PlatformManager.getInstance().logout(app, false);
        AppTestSupport.run(500);
        assertEquals(1, PlatformStandInServer.sendAlarm(AppTestSupport.NVR, 1, ""));
        AppTestSupport.run(500);
        assertTrue(stored().isEmpty());
    }

    @Test
    public void tappedNotificationShowsAlarmAndCameraButtonOpensLiveView() throws Exception {
        // Writes a 64x48 JPEG at the path StorageUtil gives for this user and camera, so the
        // detail screen has a picture to load through Glide.
        File picture = new File(StorageUtil.getFilePath(AppTestSupport.USER, AppTestSupport.CAMERA));
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Sending the notification's PendingIntent starts the detail screen, which appears as the
        // application's next started activity.
        alarm().contentIntent.send();
        AppTestSupport.run(300);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationDetailActivityCM.class.getName(), detail.getComponent().getClassName());
        NotificationDetailActivityCM activity = Robolectric.buildActivity(NotificationDetailActivityCM.class, detail).setup().get();
        AppTestSupport.run(300);
        assertEquals("Motion detected", ((TextView) activity.findViewById(R.id.tv_msgType)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_msgFrom)).getText().toString().contains("Hall"));
        // Opening the detail screen marks the stored message as read.
        assertTrue(stored().get(0).isRead);
        // Waits until Glide has set a bitmap drawable on the picture view.
        assertTrue(AppTestSupport.until(() -> ((ImageView) activity.findViewById(R.id.iv_picture)).getDrawable() instanceof GlideBitmapDrawable));
        activity.findViewById(R.id.iBtn_camera).performClick();
        AppTestSupport.run(100);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivityCM.class.getName(), play.getComponent().getClassName());
        assertEquals(AppTestSupport.CAMERA, play.getStringExtra("EXTRA_DEVICE_ID"));
    }

    @Test
    public void detailWithoutSessionLogsInWithSavedAccountFirst() {
        alarm();
        PushMessage message = stored().get(0);
        long time = System.currentTimeMillis();
        // The credentials are encrypted with a key made from the current time, and the time is
        // saved with them so the same key can be made again to decrypt them.
        String key = CryptoUtils.generateKey(time);
        AppPrefs.put(AppPrefs.PrefKey.USERNAME, CryptoUtils.encrypt(AppTestSupport.USER, key));
        AppPrefs.put(AppPrefs.PrefKey.PASSWORD, CryptoUtils.encrypt(AppTestSupport.PASSWORD, key));
        AppPrefs.put(AppPrefs.PrefKey.TIMESTAMP, String.valueOf(time));
        AppPrefs.putBoolean(AppPrefs.PrefKey.AUTO_LOGIN, true);
        // Clearing the user config and the device list leaves no session, so the detail screen has
        // to log in with the saved account.
        UlifeplusApp.app.userConfig = null;
        DeviceManager.getInstance().clearDevices();
        Intent intent = new Intent(app, NotificationDetailActivityCM.class).putExtra("EXTRA_PUSH_MSG", message);
        NotificationDetailActivityCM activity = Robolectric.buildActivity(NotificationDetailActivityCM.class, intent).setup().get();
        AppTestSupport.run(2000);
        assertEquals(AppTestSupport.USER, UlifeplusApp.app.userConfig.userName);
        // The login also loads all three bound devices, and only then can the camera button open
        // live view.
        assertEquals(3, DeviceManager.getInstance().getDevices().size());
        activity.findViewById(R.id.iBtn_camera).performClick();
        AppTestSupport.run(100);
        assertEquals(PlayActivityCM.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A panoramic camera's alarm whose picture does not load leaves no loading indicator. */
    @Test
    public void failedPictureHidesTheLoadingIndicator() {
        // The panoramic camera's picture is never written, so loading it fails.
        assertEquals(1, PlatformStandInServer.sendAlarm(AppTestSupport.VR, 1, ""));
        AppTestSupport.run(500);
        Intent intent = new Intent(app, NotificationDetailActivityCM.class).putExtra("EXTRA_PUSH_MSG", stored().get(0));
        Robolectric.buildActivity(NotificationDetailActivityCM.class, intent).setup();
        // Waits until the latest dialog, taken to be the loading indicator, is hidden;
        // getLatestDialog returns null if no dialog was ever shown.
        assertTrue(AppTestSupport.until(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The detail screen opened without a message shows nothing, outlives a device list, and its camera button only tells so. */
    @Test
    public void detailWithoutMessageOpensAndCameraButtonToasts() {
        NotificationDetailActivityCM activity = Robolectric.buildActivity(NotificationDetailActivityCM.class,
                new Intent(app, NotificationDetailActivityCM.class)).setup().get();
        // A device list arriving after the screen has opened must not finish or break it.
        PlatformManager.getInstance().getDeviceList();
        AppTestSupport.run(1000);
        activity.findViewById(R.id.iBtn_camera).performClick();
        AppTestSupport.run(100);
        // With no message, the camera button only shows this toast and starts nothing.
        assertEquals(app.getString(R.string.this_device_is_not_detected), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** The device list that main loads brings each device's push switch from the server. */
    @Test
    public void deviceListBringsEachPushSwitch() {
        // Only the NVR's switch is turned off on the server, so the camera serves as the control
        // case.
        PlatformStandInServer.setDevicePush(AppTestSupport.USER, AppTestSupport.NVR, false);
        // Logs out and back in so that the devices are loaded again; the main screen then fetches
        // the list that carries the switches.
        PlatformManager.getInstance().logout(app, true);
        PlatformManager.getInstance().login(AppTestSupport.USER, AppTestSupport.PASSWORD);
        AppTestSupport.run(1000);
        // Sets the app status to 1 before the main screen is built, as MessageCenterTest does
        // before its alarms.
        AppHelper.getInstance().setStatus(1);
        Robolectric.buildActivity(MainActivityCM.class).setup();
        AppTestSupport.run(1500);
        assertFalse(DeviceManager.getInstance().getDevice(AppTestSupport.NVR).isPushMsgOpen());
        assertTrue(DeviceManager.getInstance().getDevice(AppTestSupport.CAMERA).isPushMsgOpen());
    }
}
