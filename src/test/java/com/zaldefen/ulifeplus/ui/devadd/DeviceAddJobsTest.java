/*
 * Robolectric tests for the device-adding flows: QR scan, LAN add, AP mode and voice pairing,
 * along with failure paths of picking a QR image. Each test starts logged in with devices, sets up
 * cameras in CameraRegistry and accounts or bindings in PlatformStandInServer, then walks the
 * screens. click presses a view and runs the app, and next takes the next started intent that
 * names a component, checks its class and builds that screen. Asynchronous steps are awaited with
 * waitFor, which polls a condition while running the app. scan feeds a generated QR code to the
 * capture screen as a picked image file. joined and the WifiManager shadow's scan results set
 * which networks the phone sees and which one it is on.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gos.platform.api.PlatformStandInServer;
import com.gos.platform.device.standin.CameraRegistry;
import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.AppTestSupport;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.devadd.qrscann.*;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addlan.*;
import com.zaldefen.ulifeplus.ui.devadd.way.*;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.util.AppHelper;
import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.contact.DevType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.*;
import android.support.v7.widget.RecyclerView;
import com.zaldefen.ulifeplus.ui.devadd.addap.*;
import com.zaldefen.ulifeplus.ui.devadd.addvoice.*;
import org.robolectric.RuntimeEnvironment;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.*;
import com.zaldefen.ulifeplus.ui.devadd.addqr.*;
import com.zaldefen.ulifeplus.ui.devadd.capture.*;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode is used because scan draws pixels into a Bitmap and compresses them to PNG
 * for the capture screen to decode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceAddJobsTest {
    /**
     * Uid of the camera the tests add. Some tests first bind it to a second account to exercise
     * the already-bound paths.
     */
    private static final String NEW_CAM = "CAM0000000000000000000000009";

    @Before
    public void setUp() {
        AppTestSupport.loggedInWithDevices();
        AppHelper.getInstance().setStatus(1);
    }

    /**
     * Skips started intents without a component until one names an activity, checks that it is the
     * expected class, and builds the screen from that intent so its extras carry over. If the
     * queue runs out first, getNextStartedActivity returns null and the loop throws a
     * NullPointerException.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent.getComponent() == null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(expected, intent).setup().get();
        AppTestSupport.run(500);
        return next;
    }

    /**
     * Each click is followed by 500 ms of app time, so work the click posts runs before the test's
     * next step.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppTestSupport.run(500);
    }

    /**
     * Opens the capture screen from the scan button and presses right_text, which starts an image
     * pick for a result. It answers that pick with a PNG holding a QR code of text. The capture
     * screen must finish after decoding, and its result code and intent are delivered to the scan
     * screen as the answer to the capture intent, followed by 1000 ms.
     */
    private static void scan(ScanDevInfoActivityCM scan, String text) throws Exception {
        click(scan, R.id.ibtn_qr_scan);
        Intent captureIntent = shadowOf(scan).getNextStartedActivity();
        Activity capture = Robolectric.buildActivity(ZXingCaptureActivity.class, captureIntent).setup().get();
        click(capture, R.id.right_text);
        // Each BitMatrix cell maps to one pixel, black for a set module and white otherwise, so
        // the 300 by 300 matrix fills the bitmap exactly.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The PNG is written to the capture screen's cache directory and passed on as a file URI.
        File file = new File(capture.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(capture.isFinishing());
        shadowOf(scan).receiveResult(captureIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        AppTestSupport.run(1000);
    }

    @Test
    public void qrCodeAddsDevice() throws Exception {
        // The camera is registered before the flow starts so that the add steps can find and bind
        // it.
        CameraRegistry.getOrCreate(NEW_CAM, 1);
        Activity main = Robolectric.buildActivity(MainActivityCM.class).setup().get();
        click(main, R.id.btn_add_dev);
        Activity tips = next(main, AddLanTipsActivity.class);
        click(tips, R.id.btn_next);
        ScanDevInfoActivityCM scan = next(tips, ScanDevInfoActivityCM.class);
        assertEquals("Camera", ((EditText) scan.findViewById(R.id.et_device_name)).getText().toString());
        // A code carrying CAM00000009 is rejected with the add_dev_qr_error toast. The NEW_CAM
        // code is accepted and fills the device id field.
        scan(scan, "DEV;CAM00000009;1;QE;0");
        assertEquals(scan.getString(R.string.add_dev_qr_error), ShadowToast.getTextOfLatestToast());
        scan(scan, "DEV;" + NEW_CAM + ";1;QE;0");
        assertEquals(NEW_CAM, ((TextView) scan.findViewById(R.id.et_device_id)).getText().toString());
        click(scan, R.id.btn_add_dev_next_step);
        // For this device the way screen shows QR scan and LAN and hides AP.
        Activity way = next(scan, AddWaySelectActivity.class);
        assertEquals(View.VISIBLE, way.findViewById(R.id.ll_qr_scan).getVisibility());
        assertEquals(View.VISIBLE, way.findViewById(R.id.ll_add_lan).getVisibility());
        assertEquals(View.GONE, way.findViewById(R.id.ll_add_ap).getVisibility());
        click(way, R.id.btn_add_dev_qr_scan);
        Activity wifi = next(way, ConfigWifiActivityCM.class);
        ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText("Home");
        ((EditText) wifi.findViewById(R.id.et_wifi_psw)).setText("password1");
        click(wifi, R.id.btn_add_dev_next_step);
        Activity notice = next(wifi, AddDevNoticeActivity.class);
        click(notice, R.id.btn_add_dev_next_step);
        // The QR screen binds the camera. waitFor holds until the bind success toast, then time is
        // run before main is opened and DeviceManager must list the camera.
        Activity qr = next(notice, AddQrActivityCM.class);
        waitFor(() -> qr.getString(R.string.bind_dev_success).equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.run(1500);
        next(qr, MainActivityCM.class);
        AppTestSupport.run(1500);
        assertTrue(listed(NEW_CAM));
    }

    /**
     * True when any device currently in DeviceManager's list has the given uid.
     */
    private static boolean listed(String uid) {
        return DeviceManager.getInstance().getDevices().stream().anyMatch(d -> uid.equals(d.deviceUid));
    }

    @Test
    public void wrongQrCodesBindNothing() throws Exception {
        // A second account already owns NEW_CAM. After CAM123 is rejected as a QR error, scanning
        // NEW_CAM gives the dev_already_bind toast and leaves the next-step button disabled.
        PlatformStandInServer.addAccount("other@example.com", "secret12");
        PlatformStandInServer.bindDevice("other@example.com", NEW_CAM, 1, "Theirs");
        ScanDevInfoActivityCM scan = Robolectric.buildActivity(ScanDevInfoActivityCM.class).setup().get();
        scan(scan, "DEV;CAM123;1;QE;0");
        assertEquals(scan.getString(R.string.add_dev_qr_error), ShadowToast.getTextOfLatestToast());
        scan(scan, "DEV;" + NEW_CAM + ";1;QE;0");
        assertEquals(scan.getString(R.string.dev_already_bind), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.findViewById(R.id.btn_add_dev_next_step).isEnabled());
    }

    /**
     * Fills the shared AddDeviceInfo with NEW_CAM, the name Porch, type 1, LAN and hard-unbind
     * support, and the given voice and AP flags. It then builds the way-select screen, so the
     * fields must be set before that build.
     */
    private static Activity waySelect(boolean voice, boolean ap) {
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        info.devUid = NEW_CAM;
        info.devName = "Porch";
        info.devType = 1;
        info.isSupportLAN = true;
        info.isSupportHardUnbind = true;
        info.isSupportVOICE = voice;
        info.isSupportAP = ap;
        return Robolectric.buildActivity(AddWaySelectActivityCM.class).setup().get();
    }

    @Test
    public void lanAddForceUnbindsAResetCamera() {
        PlatformStandInServer.addAccount("other@example.com", "secret12");
        PlatformStandInServer.bindDevice("other@example.com", NEW_CAM, 1, "Theirs");
        CameraRegistry.find(NEW_CAM).bindFlag = 1;
        Activity way = waySelect(false, false);
        click(way, R.id.btn_add_dev_lan);
        AddLanActivityCM lan = next(way, AddLanActivityCM.class);
        assertFalse(lan.findViewById(R.id.btn_lan_scan).isEnabled());
        waitFor(() -> lan.getString(R.string.bind_dev_success).equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.run(1500);
        next(lan, MainActivityCM.class);
        AppTestSupport.run(1500);
        assertTrue(listed(NEW_CAM));
    }

    /**
     * Robolectric's shadow of the application's WifiManager, through which tests set scan results
     * and connection info.
     */
    private static ShadowWifiManager wifi() {
        return shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));
    }

    /**
     * Makes WifiManager report a connection to ssid with network id 1.
     */
    private static void joined(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(1);
        wifi().setConnectionInfo(info);
    }

    /**
     * Polls at most 300 times, each round running the app for 100 ms and then sleeping 50 ms of
     * real time so background threads progress, which is 15 s of sleep at most. The final
     * assertTrue fails the test if the condition never held. An interrupt is rethrown as an
     * AssertionError, so the method declares no checked exception.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            AppTestSupport.run(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so child views exist. It returns null when
     * fewer than i + 1 children were laid out.
     */
    private static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    /**
     * Returns the list from the first showing dialog that contains recycler_view, or null while no
     * such dialog is up, which is the condition waitFor polls on.
     */
    private static RecyclerView wifiList() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.recycler_view) != null) {
                return d.findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    @Test
    public void apModeGivesTheCameraTheHomeWifiAndBinds() {
        // Five scan results: a weak network, the open VR-Porch, Home twice with different
        // strengths, and one with an empty SSID. The AP list must show three items.
        wifi().setScanResults(Arrays.asList(ShadowScanResult.newInstance("Weak", "b1", "[WPA2-PSK]", -80, 2412),
                ShadowScanResult.newInstance("VR-Porch", "b2", "", -50, 2412),
                ShadowScanResult.newInstance("Home", "b3", "[WPA2-PSK]", -40, 2412),
                ShadowScanResult.newInstance("", "b4", "", -30, 2412),
                ShadowScanResult.newInstance("Home", "b5", "[WPA2-PSK]", -90, 2412)));
        CameraRegistry.getOrCreate(NEW_CAM, 1);
        Activity way = waySelect(false, true);
        AddDeviceInfo.getInfo().isUnbind = true;
        click(way, R.id.btn_add_dev_ap);
        Activity description = next(way, DescriptionActivityCM.class);
        click(description, R.id.btn_add_dev_next_step);
        Activity add = next(description, AddDevActivityCM.class);
        waitFor(() -> wifiList() != null);
        RecyclerView aps = wifiList();
        assertEquals(3, aps.getAdapter().getItemCount());
        // After row 1 is clicked, the phone is made to report VR-Porch. The test then waits until
        // the add screen starts its next screen.
        row(aps, 1).performClick();
        joined("VR-Porch");
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Activity setWifi = next(add, SetWifisActivityCM.class);
        RecyclerView homes = setWifi.findViewById(R.id.recycler_view);
        // The set-Wi-Fi list shows Home in row 0 and VR-Porch in row 1.
        assertEquals("Home", ((TextView) row(homes, 0).findViewById(R.id.ssid_tv)).getText().toString());
        assertEquals("VR-Porch", ((TextView) row(homes, 1).findViewById(R.id.ssid_tv)).getText().toString());
        // Picking Home opens a password dialog. Confirming with the typed password must end with
        // the camera's registry entry holding SSID Home and that password.
        row(homes, 0).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.dialog_input)).setText("password1");
        password.findViewById(R.id.dialog_sure).performClick();
        waitFor(() -> "Home".equals(CameraRegistry.find(NEW_CAM).wifiSsid));
        assertEquals("password1", CameraRegistry.find(NEW_CAM).wifiPassword);
        // Once the phone reports Home again, the set-Wi-Fi screen must start the bind screen,
        // which ends with the bind success toast.
        joined("Home");
        waitFor(() -> shadowOf(setWifi).peekNextStartedActivity() != null);
        Activity bind = next(setWifi, BindDeviceActivityCM.class);
        waitFor(() -> bind.getString(R.string.bind_dev_success).equals(ShadowToast.getTextOfLatestToast()));
        // Binding the same camera to the user again returns ERR_DEVICE_BOUND_BY_SELF, which shows
        // that the flow bound it to this user.
        assertEquals(PlatformStandInServer.ERR_DEVICE_BOUND_BY_SELF, PlatformStandInServer.bindDevice(AppTestSupport.USER, NEW_CAM, 1, "Again"));
    }

    /**
     * True while the most recently created dialog is still showing. It throws a
     * NullPointerException if no dialog was ever created.
     */
    private static boolean loading() {
        return ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void apSearchFindsTheCameraOffTheMainThread() throws Exception {
        wifi().setScanResults(Arrays.asList(ShadowScanResult.newInstance("VR-Porch", "b2", "", -50, 2412)));
        joined("VR-Porch");
        CameraRegistry.getOrCreate(NEW_CAM, 1);
        // The shared info is released and only its uid is set before the add screen opens with
        // from set to 1.
        AddDeviceInfo.release();
        AddDeviceInfo.getInfo().devUid = NEW_CAM;
        Activity add = Robolectric.buildActivity(AddDevActivityCM.class, new Intent().putExtra("from", 1)).setup().get();
        waitFor(() -> wifiList() != null);
        row(wifiList(), 0).performClick();
        // the main looper stands still meanwhile
        for (int i = 0; i < 60 && AddDeviceInfo.getInfo().mLanDevice == null; i++) {
            Thread.sleep(50);
        }
        // Only real sleeps ran in the loop above, at most 60 of 50 ms, so a non-null mLanDevice
        // here shows that the search completed off the main thread.
        assertTrue(AddDeviceInfo.getInfo().mLanDevice != null);
        // Running the app then lets the found device move the screen on to SetWifisActivityCM.
        AppTestSupport.run(500);
        next(add, SetWifisActivityCM.class);
    }

    @Test
    public void apWifiHandOverOffTheCameraNetworkEndsTheLoading() {
        // The phone is on Home rather than the camera's network. mLanDevice comes from
        // searchLanDevice over DevType.ALL with 2000, filtered to NEW_CAM, and get throws if the
        // camera is not found.
        wifi().setScanResults(Arrays.asList(ShadowScanResult.newInstance("Home", "b3", "[WPA2-PSK]", -40, 2412)));
        joined("Home");
        CameraRegistry.getOrCreate(NEW_CAM, 1);
        AddDeviceInfo.getInfo().mLanDevice = LanConnection.searchLanDevice(DevType.ALL, 2000).stream()
                .filter(d -> NEW_CAM.equals(d.szDevID)).findFirst().get();
        Activity setWifi = Robolectric.buildActivity(SetWifisActivityCM.class).setup().get();
        // Confirming the first network's dialog without typing a password must end with the
        // loading dialog closed and the set_failed toast.
        row(setWifi.findViewById(R.id.recycler_view), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        waitFor(() -> !loading());
        assertEquals(setWifi.getString(R.string.set_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unloadablePickedImageClosesTheCaptureScreen() {
        Activity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        click(capture, R.id.right_text);
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(capture.getCacheDir(), "gone.png"))));
        waitFor(capture::isFinishing);
        assertFalse(loading());
    }

    @Test
    public void cancelledOrUnreadablePickLeavesTheQrScreenUsable() {
        ScanDevInfoActivityCM scan = Robolectric.buildActivity(ScanDevInfoActivityCM.class).setup().get();
        click(scan, R.id.ibtn_qr_scan);
        Activity capture = Robolectric.buildActivity(ZXingCaptureActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        click(capture, R.id.right_text);
        // A cancelled pick with null data must leave no dialog showing.
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(loading());
        click(capture, R.id.right_text);
        // A content URI with nothing behind it must also leave no dialog showing and give the
        // scan_failed toast.
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/photo/1")));
        assertFalse(loading());
        assertEquals(capture.getString(R.string.scan_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voicePairingChecksTheWifiThenBinds() {
        joined("Home");
        // A sticky broadcast is kept by the system, so receivers registered by the later screens
        // still get this connectivity change.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        CameraRegistry.getOrCreate(NEW_CAM, 1);
        Activity way = waySelect(true, false);
        click(way, R.id.btn_add_dev_voice);
        Activity notice = next(way, AddVoiceNoticeActivity.class);
        click(notice, R.id.btn_add_dev_next_step);
        Activity config = next(notice, AddVoiceConfigWifiActivity.class);
        EditText ssid = config.findViewById(R.id.et_wifi_ssid);
        // The SSID field is prefilled with the joined network, and clearing it disables the
        // next-step button.
        assertEquals("Home", ssid.getText().toString());
        ssid.setText("");
        assertFalse(config.findViewById(R.id.btn_add_dev_next_step).isEnabled());
        ssid.setText("Home");
        ((EditText) config.findViewById(R.id.et_wifi_psw)).setText("short");
        click(config, R.id.btn_add_dev_next_step);
        assertEquals(config.getString(R.string.psw_length_less_than_), ShadowToast.getTextOfLatestToast());
        ((EditText) config.findViewById(R.id.et_wifi_psw)).setText("password1");
        click(config, R.id.btn_add_dev_next_step);
        Activity scan = next(config, AddVoiceScanActivity.class);
        // The scan button stays disabled during pairing. The test waits until the scan screen
        // starts main, then checks that the camera is listed.
        assertFalse(scan.findViewById(R.id.btn_lan_scan).isEnabled());
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        next(scan, MainActivityCM.class);
        assertTrue(listed(NEW_CAM));
    }

    @Test
    public void voicePairingFailureOffersRetry() {
        // Another account owns the camera, so the voice scan screen ends with its scan button
        // enabled again and the dev_bound_reset toast.
        PlatformStandInServer.addAccount("other@example.com", "secret12");
        PlatformStandInServer.bindDevice("other@example.com", NEW_CAM, 1, "Theirs");
        AddDeviceInfo.getInfo().devUid = NEW_CAM;
        Activity scan = Robolectric.buildActivity(AddVoiceScanActivity.class).setup().get();
        waitFor(() -> scan.findViewById(R.id.btn_lan_scan).isEnabled());
        assertEquals(scan.getString(R.string.dev_bound_reset), ShadowToast.getTextOfLatestToast());
        // The time-out text opens a dialog whose setup-Wi-Fi button leads back to
        // AddVoiceConfigWifiActivity for a retry.
        click(scan, R.id.tv_time_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ambarella_tosetup_wifi).performClick();
        next(scan, AddVoiceConfigWifiActivity.class);
    }
}
