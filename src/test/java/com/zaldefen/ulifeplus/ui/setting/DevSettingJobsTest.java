package com.zaldefen.ulifeplus.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import java.util.Collections;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.gos.platform.api.PlatformApi;
import com.gos.platform.api.PlatformStandInServer;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.ModifyDevNameActivityCM;
import com.zaldefen.ulifeplus.ui.setting.alexa.AlexaActivityCM;
import com.zaldefen.ulifeplus.ui.setting.light.SettingLightActivityCM;
import com.zaldefen.ulifeplus.ui.setting.move.SettingMoveMotionActivityCM;
import com.zaldefen.ulifeplus.ui.setting.music.SoothingMusicActivityCM;
import com.zaldefen.ulifeplus.ui.setting.sound.SettingSoundMotionActivityCM;
import com.zaldefen.ulifeplus.ui.setting.time.TimeSettingActivityCM;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.MoveMotionSelectView;
import com.zaldefen.ulifeplus.ui.setting.record.TFRecordActivity;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityCM;
import com.zaldefen.ulifeplus.ui.setting.temp.TempSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig.ConfigActivityCM;
import com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig.ConfigWifiActivityCM;
import org.robolectric.shadows.ShadowAlertDialog;
import static org.junit.Assert.assertNull;
import android.content.Intent;
import android.view.View;

import com.gos.platform.device.standin.CameraRegistry;
import com.gos.platform.device.standin.StandInCamera;
import com.haojingled.HomeLight.R;
import com.suke.widget.SwitchButton;
import com.zaldefen.ulifeplus.AppTestSupport;
import com.zaldefen.ulifeplus.util.AppHelper;
import com.zaldefen.ulifeplus.views.SettingItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The settings screen of a camera and the screens its rows open, against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class DevSettingJobsTest {
    /**
     * Second account, used only by the sharing test as the user the camera is shared with.
     */
    private static final String FRIEND = "friend@example.com";
    private StandInCamera cam;

    @Before
    public void setUp() {
        // Every test starts signed in with the test devices bound; the tests write fields of the
        // camera taken below before opening a screen and read them back after acting.
        AppTestSupport.loggedInWithDevices();
        AppHelper.getInstance().setStatus(1);
        cam = CameraRegistry.find(AppTestSupport.CAMERA);
    }

    /**
     * Builds and starts the activity with the device id in EXTRA_DEVICE_ID, then runs
     * AppTestSupport for 1500 before returning, because the asserts after each open expect the
     * screen to already show the camera's values.
     */
    static <T extends Activity> T open(Class<T> cls, String devId) {
        Intent i = new Intent().putExtra("EXTRA_DEVICE_ID", devId);
        T a = Robolectric.buildActivity(cls, i).setup().get();
        AppTestSupport.run(1500);
        return a;
    }

    /**
     * The row's switch container holds the SwitchButton as its first child; after toggle(false)
     * flips it, the run of 1000 lets the request and its reply finish before the caller checks the
     * camera.
     */
    private static void toggle(SettingItemView row) {
        android.view.ViewGroup holder = row.findViewById(R.id.setting_item_switch);
        ((SwitchButton) holder.getChildAt(0)).toggle(false);
        AppTestSupport.run(1000);
    }

    @Test
    public void settingsShowCapabilitiesAndSendSwitches() {
        // Mic starts off on the camera, so the row must read unchecked and the toggle below must
        // send 1.
        cam.micSwitch = 0;
        DevSettingActivityCM a = open(DevSettingActivityCM.class, AppTestSupport.CAMERA);
        // For this camera the motion and PIR rows must be shown and the light section hidden.
        assertEquals(View.VISIBLE, a.mLlPartNorMotion.getVisibility());
        assertEquals(View.VISIBLE, a.mSivPir.getVisibility());
        assertEquals(View.GONE, a.mLlPartLight.getVisibility());
        assertFalse(a.mSivMic.isChecked());
        assertTrue(a.mSivLed.isChecked());

        toggle(a.mSivMic);
        assertEquals(1, cam.micSwitch);
        assertTrue(a.mSivMic.isChecked());

        // With the camera offline, toggling the LED from on to off must leave it unchanged:
        // ledSwitch stays 1, the row goes back to checked, and a toast is shown.
        cam.setOnline(false);
        toggle(a.mSivLed);
        assertEquals(1, cam.ledSwitch);
        assertTrue(a.mSivLed.isChecked());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firmwareBadgeAndUnbindBackToList() {
        PlatformStandInServer.setLatestFirmware(1, "1.3.0.9");
        DevSettingActivityCM a = open(DevSettingActivityCM.class, AppTestSupport.CAMERA);
        assertEquals(View.VISIBLE, a.mSivDevInfo.findViewById(R.id.setting_item_badge).getVisibility());

        // Robolectric reports no running task unless told: the settings screen is on top
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = a.getComponentName();
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // The delete row opens a confirm dialog, and its positive button starts the unbind.
        a.mSivDelDev.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.run(1000);
        // After unbinding, the next started activity must be the main list, and the device must
        // stay absent even after a fresh device-list fetch, so the removal reached the server and
        // not only the local device manager.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivityCM.class.getName(), next.getComponent().getClassName());
        assertNull(DeviceManager.getInstance().getDevice(AppTestSupport.CAMERA));
        PlatformManager.getInstance().getDeviceList();
        AppTestSupport.run(1000);
        assertNull(DeviceManager.getInstance().getDevice(AppTestSupport.CAMERA));
    }

    @Test
    public void renameReachesTheServer() {
        // The current name Hall goes in as EXTRA_DEV_NAME; right_text saves and the screen must
        // finish.
        Intent i = new Intent().putExtra("EXTRA_DEVICE_ID", AppTestSupport.CAMERA).putExtra("EXTRA_DEV_NAME", "Hall");
        ModifyDevNameActivityCM a = Robolectric.buildActivity(ModifyDevNameActivityCM.class, i).setup().get();
        ((EditText) a.findViewById(R.id.et_device_name)).setText("Porch");
        a.findViewById(R.id.right_text).performClick();
        AppTestSupport.run(1000);
        assertTrue(a.isFinishing());
        // Reloading the list from the server shows whether the new name Porch was stored there.
        PlatformManager.getInstance().getDeviceList();
        AppTestSupport.run(1000);
        assertEquals("Porch", DeviceManager.getInstance().getDevice(AppTestSupport.CAMERA).deviceName);
    }

    @Test
    public void shareListAndRemove() {
        // The friend account signs in and binds the same camera, then the owner signs back in, so
        // the share list has exactly one entry.
        PlatformStandInServer.addAccount(FRIEND, AppTestSupport.PASSWORD);
        PlatformManager.getInstance().login(FRIEND, AppTestSupport.PASSWORD);
        AppTestSupport.run(1000);
        PlatformApi.getInstance().bindSmartDevice(AppTestSupport.CAMERA, false, "Hall", 1);
        AppTestSupport.run(1000);
        PlatformManager.getInstance().login(AppTestSupport.USER, AppTestSupport.PASSWORD);
        AppTestSupport.run(1000);

        ShareActivityCM a = open(ShareActivityCM.class, AppTestSupport.CAMERA);
        assertNotNull(((ImageView) a.findViewById(R.id.iv_qrcode)).getDrawable());
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // RecyclerView creates no child rows until measured and laid out; the 1000 by 1000 box
        // leaves room for the row read below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        // Each row shows the user as "ID:" followed by the account name.
        TextView id = list.getChildAt(0).findViewById(R.id.user_id_tv);
        assertEquals("ID:" + FRIEND, id.getText().toString());
        // Deleting the row must leave the adapter with 0 items once the reply has been handled.
        list.getChildAt(0).findViewById(R.id.delete_share_btn).performClick();
        AppTestSupport.run(1500);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineWifiChecksThenOpensQrAdd() {
        // The password "short" (5 characters) is refused with the psw_length_less_than_ toast and
        // nothing is started; "longenough" (10 characters) passes and opens the QR add screen.
        ConfigActivityCM a = open(ConfigActivityCM.class, AppTestSupport.CAMERA);
        ((TextView) a.findViewById(R.id.et_wifi_ssid)).setText("HomeNet");
        ((EditText) a.findViewById(R.id.et_wifi_psw)).setText("short");
        a.findViewById(R.id.btn_add_dev_next_step).performClick();
        assertEquals(a.getString(R.string.psw_length_less_than_), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        AppTestSupport.run(100);
        ((EditText) a.findViewById(R.id.et_wifi_psw)).setText("longenough");
        a.findViewById(R.id.btn_add_dev_next_step).performClick();
        AppTestSupport.run(100);
        assertEquals(AddQrActivityCM.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineWifiReachesTheCamera() {
        // On an online camera, submit must carry both SSID and password to the camera; the run of
        // 5000 is the longest wait in this class and covers the whole exchange.
        ConfigWifiActivityCM a = open(ConfigWifiActivityCM.class, AppTestSupport.CAMERA);
        ((EditText) a.findViewById(R.id.et_wifi_ssid)).setText("Upstairs");
        ((EditText) a.findViewById(R.id.et_wifi_psw)).setText("password9");
        a.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.run(5000);
        assertEquals("Upstairs", cam.wifiSsid);
        assertEquals("password9", cam.wifiPassword);
    }

    @Test
    public void tfRecordReadAndSaved() {
        // Recording starts off, so the record screen's row must read unchecked.
        cam.recordSwitch = 0;
        DevSettingActivityCM settings = open(DevSettingActivityCM.class, AppTestSupport.CAMERA);
        settings.mSivTfRecordClickItem.performClick();
        // The intent the settings row started is reused to build the record screen, so it carries
        // the same extras.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(TFRecordActivity.class.getName(), next.getComponent().getClassName());
        TFRecordActivity a = Robolectric.buildActivity(TFRecordActivity.class, next).setup().get();
        AppTestSupport.run(1500);
        SettingItemView row = a.findViewById(R.id.siv_tf_record);
        assertFalse(row.isChecked());
        // After the toggle, right_text saves, and the camera's recordSwitch is checked only after
        // that save.
        toggle(row);
        a.findViewById(R.id.right_text).performClick();
        AppTestSupport.run(1000);
        assertEquals(1, cam.recordSwitch);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void temperatureLimitsReachTheCamera() {
        // Native graphics mode makes text measure with real widths, so the view showing -15 can be
        // compared with a fresh TemperatureView that has nothing set.
        cam.temperature = -15f;
        TempSettingActivityCM a = open(TempSettingActivityCM.class, AppTestSupport.CAMERA);
        View shown = ((android.view.ViewGroup) a.findViewById(R.id.fl_temperature)).getChildAt(0);
        View firstText = new com.zaldefen.ulifeplus.views.TemperatureView(a);
        firstText.measure(0, 0);
        assertTrue(shown.getWidth() > firstText.getMeasuredWidth());
        // Max starts as 35; a max of 10 under a min of 20 is refused with the temp_limits_error
        // toast, then min -5 makes a valid pair and 10 and -5 must reach the camera.
        EditText max = a.findViewById(R.id.et_temp_max);
        EditText min = a.findViewById(R.id.et_temp_min);
        assertEquals("35", max.getText().toString());
        max.setText("10");
        min.setText("20");
        a.findViewById(R.id.right_text).performClick();
        assertEquals(a.getString(R.string.temp_limits_error), ShadowToast.getTextOfLatestToast());
        min.setText("-5");
        a.findViewById(R.id.right_text).performClick();
        AppTestSupport.run(1000);
        assertEquals(10, cam.maxTempC);
        assertEquals(-5, cam.minTempC);
    }

    @Test
    public void motionAreaAndSensitivityReachTheCamera() {
        // Area bit 0 set and level 100, so the screen must start with motion on, the seek bar at
        // 100 and area cell index 5 unselected.
        cam.motionArea = 1;
        cam.motionLevel = 100;
        SettingMoveMotionActivityCM a = open(SettingMoveMotionActivityCM.class, AppTestSupport.CAMERA);
        SettingItemView motion = a.findViewById(R.id.siv_move_motion);
        MotionLevelView level = a.findViewById(R.id.mlv_level);
        MoveMotionSelectView area = a.findViewById(R.id.mmsv_area);
        assertTrue(motion.isChecked());
        assertEquals(100, level.seekBar.getProgress());
        assertFalse(area.getViewItemSelectedStatus()[5]);
        // view_6 is the sixth cell, index 5, so clicking it adds bit 5: 1 | 1 << 5 = 1 | 32 = 33.
        a.findViewById(R.id.view_6).performClick();
        AppTestSupport.run(1000);
        assertEquals(1 | 1 << 5, cam.motionArea);
        // setProgress does not call onStopTrackingTouch, so the test calls it to trigger the send;
        // progress 30 must arrive on the camera as level 50.
        level.seekBar.setProgress(30);
        level.onStopTrackingTouch(level.seekBar);
        AppTestSupport.run(1000);
        assertEquals(50, cam.motionLevel);

        // Offline, toggling motion off must fail: motionSwitch stays 1 and the row returns to
        // checked.
        cam.setOnline(false);
        toggle(motion);
        assertEquals(1, cam.motionSwitch);
        assertTrue(motion.isChecked());
    }

    @Test
    public void timeLightAndSoundReachTheCamera() {
        TimeSettingActivityCM time = open(TimeSettingActivityCM.class, AppTestSupport.CAMERA);
        android.widget.ListView zones = time.findViewById(R.id.lv_time_zone);
        // Clicking list position 3 must set timeZone on the camera to -9 + 24 = 15.
        zones.performItemClick(null, 3, 0);
        AppTestSupport.run(1000);
        assertEquals(-9 + 24, cam.timeZone);

        cam.voiceSwitch = 0;
        SettingSoundMotionActivityCM sound = open(SettingSoundMotionActivityCM.class, AppTestSupport.CAMERA);
        toggle(sound.findViewById(R.id.siv_audio_motion));
        assertEquals(1, cam.voiceSwitch);

        StandInCamera vr = CameraRegistry.find(AppTestSupport.VR);
        SettingLightActivityCM light = open(SettingLightActivityCM.class, AppTestSupport.VR);
        assertTrue(((android.widget.RadioButton) light.findViewById(R.id.rb_light_auto)).isChecked());
        light.findViewById(R.id.rb_light_on).performClick();
        AppTestSupport.run(1000);
        assertEquals(1, vr.lightSwitch);
    }

    @Test
    public void soothingMusicPlaysOnTheCamera() throws Exception {
        // A 1234-byte file of zeros in the cache dir serves as the chosen song; its size is what
        // the VR camera must receive.
        java.io.File song = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "song.mp3");
        java.nio.file.Files.write(song.toPath(), new byte[1234]);
        DevSettingActivityCM settings = open(DevSettingActivityCM.class, AppTestSupport.VR);
        // For the VR device the Alexa and soothing-music rows must be visible; the Alexa intent is
        // taken off the queue here, so the later read returns the music screen's intent.
        assertTrue(settings.mSivAlexa.isShown() && settings.mSivSoothingMusic.isShown());
        settings.mSivAlexa.performClick();
        assertEquals(AlexaActivityCM.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.run(100);
        settings.mSivSoothingMusic.performClick();
        SoothingMusicActivityCM a = Robolectric.buildActivity(SoothingMusicActivityCM.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        AppTestSupport.run(1500);
        a.findViewById(R.id.btn_choose_music).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands back the file's Uri as the picker result, as a user choice would; after the run
        // talkBytes must equal the full 1234.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(song)));
        AppTestSupport.run(1000);
        assertEquals(1234, CameraRegistry.find(AppTestSupport.VR).talkBytes);
    }
}
