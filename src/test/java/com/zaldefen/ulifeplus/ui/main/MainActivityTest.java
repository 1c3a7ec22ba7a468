/*
 * Drives the device-list home screen under Robolectric and checks row order, refresh, the screens
 * each row and drawer entry opens, logout and the in-app update. Each test first seeds the account
 * and devices through AppTestSupport or PlatformStandInServer, then calls start(). start() builds
 * the activity, gives its load 1500 ms through AppTestSupport.run and lays the list out.
 * rowNames() and row() read only laid-out children, so they are valid only after start() or
 * refresh(). opened() clicks a view, takes the next started intent and keeps it in last for later
 * extra checks.
 */
package com.zaldefen.ulifeplus.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gos.platform.api.PlatformStandInServer;
import com.gos.platform.device.standin.CameraRegistry;
import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.AppTestSupport;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.update.UpdateActivityCM;
import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The activity under test, replaced by every start() and by tests that build it themselves.
     */
    private MainActivityCM main;
    /**
     * The intent most recently taken by opened(), kept so a test can check extras other than the
     * UID.
     */
    private Intent last;

    @Before
    public void setUp() {
        // UpdateInfo is cleared for each test, so a newer version published in one test does not
        // show the version tag in the next.
        UpdateInfo.clear();
        AppHelper.getInstance().setStatus(1); // as the splash screen does on start
    }

    private void start() {
        // setup() takes the activity through create, start and resume before the device list is
        // given time to load.
        main = Robolectric.buildActivity(MainActivityCM.class).setup().get();
        AppTestSupport.run(1500);
        // Without a measure and layout pass the RecyclerView has no child rows, and rowNames()
        // would return an empty list.
        layout();
    }

    private void refresh() {
        // Calls the refresh entry point directly, without any swipe gesture, then waits and lays
        // out again just as start() does.
        main.onRefresh();
        AppTestSupport.run(1500);
        layout();
    }

    private RecyclerView list() {
        return main.findViewById(R.id.rcv_list);
    }

    private void layout() {
        RecyclerView list = list();
        // EXACTLY specs pin the list to 1080x1920, which leaves room for every row these tests
        // create (at most four).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private List<String> rowNames() {
        List<String> names = new ArrayList<>();
        // Children are only the rows currently laid out, in display order, so the result is the
        // visible order on screen.
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            // A row reads as its name, with " offline" added when its state label is visible; for
            // example, the offline camera gives "Hall offline".
            names.add(((TextView) row.findViewById(R.id.tv_dev_name)).getText()
                    + (row.findViewById(R.id.tv_dev_state).getVisibility() == View.VISIBLE ? " offline" : ""));
        }
        return names;
    }

    private View row(String name) {
        // The name must be given as rowNames() spells it, offline suffix included, as row("Garden
        // offline") does below.
        return list().getChildAt(rowNames().indexOf(name));
    }

    /** Clicks the view and names the screen it opened and whether the device's UID went with it. */
    private String opened(View v, String uid) {
        // Waiting 300 ms before and after the click lets pending work finish and any posted
        // activity start take place.
        AppTestSupport.run(300);
        v.performClick();
        AppTestSupport.run(300);
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next screen opened.
        Intent next = last = shadowOf(main).getNextStartedActivity();
        // The regex strips the package, so "….PlayActivityCM" becomes "PlayActivityCM". The UID is
        // appended only when it appears in the extras' string form, giving for example
        // "PlayActivityCM " plus the camera UID.
        return next.getComponent().getClassName().replaceAll(".*\\.", "")
                + (uid != null && next.getExtras().toString().contains(uid) ? " " + uid : "");
    }

    private String opened(int id) {
        return opened(main.findViewById(id), null);
    }

    @Test
    public void listShowsDevicesOnlineFirstAndReloads() {
        AppTestSupport.loggedInWithDevices();
        CameraRegistry.find(AppTestSupport.CAMERA).setOnline(false);
        start();
        // The offline camera "Hall" is sorted after the online devices and is marked offline.
        assertEquals("[Garden, Recorder, Hall offline]", rowNames().toString());
        // Binds a fourth device to the same user on the server. Type 1 goes with CAM UIDs and type
        // 2 with NVR UIDs throughout this file.
        PlatformStandInServer.bindDevice(AppTestSupport.USER, "CAM0000000000000000000000002", 1, "Attic");
        // The new camera "Attic" shows only after a refresh, and it sorts ahead of the existing
        // online rows.
        refresh();
        assertEquals("[Attic, Garden, Recorder, Hall offline]", rowNames().toString());
        // With the server unreachable, the refresh fails; the refresh tag is shown and the four
        // rows already loaded stay in place.
        PlatformStandInServer.setReachable(false);
        refresh();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_refresh_tag).getVisibility());
        assertEquals(4, list().getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshotShowsEachRowsSettingsButton() {
        AppTestSupport.freshWorld();
        PlatformStandInServer.bindDevice(AppTestSupport.USER, "CAM0000000000000000000000011", 1, "Porch");
        PlatformStandInServer.bindDevice(AppTestSupport.USER, "NVR0000000000000000000000012", 2, "Shed");
        PlatformStandInServer.bindDevice(AppTestSupport.USER, "CAM0000000000000000000000013", 1, "Nursery");
        PlatformManager.getInstance().login(AppTestSupport.USER, AppTestSupport.PASSWORD);
        AppTestSupport.run(1000);
        main = Robolectric.buildActivity(MainActivityCM.class).setup().get();
        // Refreshing before the first load finishes covers a second load that overlaps the first;
        // all three rows must still draw their buttons.
        main.onRefresh(); // pulls the list again before it has loaded
        AppTestSupport.run(1500);
        main.findViewById(R.id.clean_img).performClick(); // the demo banner would cover the last row
        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        assertEquals(3, list().getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list().getChildAt(i);
            // Camera rows carry iv_dev_setting and NVR rows carry ibtn_setting, so each row uses
            // whichever of the two it has.
            View button = row.findViewById(row.findViewById(R.id.iv_dev_setting) != null ? R.id.iv_dev_setting : R.id.ibtn_setting);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            int shown = 0;
            for (int x = at[0]; x < at[0] + button.getWidth(); x++) {
                for (int y = at[1]; y < at[1] + button.getHeight(); y++) {
                    // Counts pixels inside the button's window bounds that differ from the row's
                    // plain background colour. A count of zero means the button is hidden or
                    // covered. The cast requires each row background to be a ColorDrawable.
                    shown += shot.getPixel(x, y) != ((ColorDrawable) row.getBackground()).getColor() ? 1 : 0;
                }
            }
            // The failure message names the row, for example "Shed", whose button drew nothing.
            assertTrue(rowNames().get(i), shown > 0);
        }
    }

    @Test
    public void emptyAccountShowsNoRowsAndTheAddButton() {
        AppTestSupport.freshWorld();
        PlatformManager.getInstance().login(AppTestSupport.USER, AppTestSupport.PASSWORD);
        AppTestSupport.run(1000);
        start();
        // The adapter count is checked rather than the child count, so the result does not depend
        // on layout.
        assertEquals(0, list().getAdapter().getItemCount());
        // opened(int) passes no UID, so only the class name is compared.
        assertEquals("AddLanTipsActivity", opened(R.id.btn_add_dev));
    }

    @Test
    public void rowsAndRowButtonsOpenTheDevicesScreens() {
        AppTestSupport.loggedInWithDevices();
        // With the VR device offline, its row reads "Garden offline" below, and the camera row
        // "Hall" stays online.
        CameraRegistry.find(AppTestSupport.VR).setOnline(false);
        start();
        String cam = AppTestSupport.CAMERA;
        View hall = row("Hall");
        assertEquals("PlayActivityCM " + cam, opened(hall, cam));
        // The message, playback and settings icons and the play button of a camera row each carry
        // the same camera UID to their screen.
        assertEquals("MessageCenterActivityCM " + cam, opened(hall.findViewById(R.id.iv_center_msg), cam));
        assertEquals("BackPlayDatesActivityCM " + cam, opened(hall.findViewById(R.id.iv_backplay_tf), cam));
        assertEquals("DevSettingActivityCM " + cam, opened(hall.findViewById(R.id.iv_dev_setting), cam));
        assertEquals("PlayActivityCM " + cam, opened(hall.findViewById(R.id.iv_play_start), cam));
        String nvr = AppTestSupport.NVR;
        assertEquals("NvrFourActivityCM " + nvr, opened(row("Recorder"), nvr));
        // An NVR row opens the four-channel screen; its own settings button, ibtn_setting, also
        // passes the NVR UID.
        assertEquals("DevSettingActivityCM " + nvr, opened(row("Recorder").findViewById(R.id.ibtn_setting), nvr));
        assertEquals("VrPlayActivityCM " + AppTestSupport.VR, opened(row("Garden offline"), AppTestSupport.VR));
        // The default passed here is true, so the check fails both when the offline row omits the
        // flag and when it sends true.
        assertFalse(last.getBooleanExtra("isPlatDevOnline", true));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        AppTestSupport.loggedInWithDevices();
        start();
        // The drawer header shows the logged-in user's name.
        assertEquals(AppTestSupport.USER, ((TextView) main.findViewById(R.id.tv_user_tag)).getText().toString());
        assertEquals("AboutActivityCM", opened(R.id.tv_about));
        assertEquals("FeedbackActivityCM", opened(R.id.tv_feedback));
        assertEquals("MessageCenterActivityCM", opened(R.id.tv_msg_center));
        assertEquals("CloudStatusListActivityCM", opened(R.id.tv_cloud_service_subscription));
        assertEquals("ModifyPswActivityCM", opened(R.id.tv_modify_psw));
        assertEquals("ExperienceActivityCM", opened(R.id.tv_experience_center));
        // The floating experience button opens the same screen as the drawer entry above it.
        assertEquals("ExperienceActivityCM", opened(R.id.experience_btn));
        main.findViewById(R.id.clean_img).performClick();
        // Clicking clean_img hides the experience button entirely (GONE), not merely makes it
        // invisible.
        assertEquals(View.GONE, main.findViewById(R.id.experience_btn).getVisibility());
        AppTestSupport.run(300);
        // Logout first asks for confirmation; the positive button is pressed on the latest dialog.
        main.findViewById(R.id.tv_zhu_xiao).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.run(1000);
        // After confirmation and 1000 ms, the login screen is the next activity started.
        assertEquals("LoginActivityCM", shadowOf(main).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void updateScreenDownloadsAndInstalls() {
        AppTestSupport.loggedInWithDevices();
        start();
        // With no newer version published, the version tag stays INVISIBLE and a check for updates
        // only shows a toast.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.view_ver_tag).getVisibility());
        main.findViewById(R.id.rl_check_update).performClick();
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
        // The first activity is finished so that start() below builds a fresh one that sees the
        // new version.
        main.finish();
        int installed = ApkInstaller.getVersionCode(main);
        // Publishes version code installed + 1 on the server, with the hash and local URL passed
        // through unchanged.
        PlatformStandInServer.setLatestApp(installed + 1, "0cc175b9c0f1b6a831c399e269772661", "http://127.0.0.1/app.apk");
        // Logging out and in again makes the app fetch the platform's data anew, so the newer
        // version is known when start() runs.
        PlatformManager.getInstance().logout(main, true);
        PlatformManager.getInstance().login(AppTestSupport.USER, AppTestSupport.PASSWORD);
        AppTestSupport.run(1000);
        start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_ver_tag).getVisibility());
        AppTestSupport.run(300);
        main.findViewById(R.id.rl_check_update).performClick();
        // The update screen is built from the intent the check sent, so its extras reach it as
        // they would in the app.
        Intent next = shadowOf(main).getNextStartedActivity();
        UpdateActivityCM update = Robolectric.buildActivity(UpdateActivityCM.class, next).setup().get();
        // For example, with installed code 7 the text reads "Installed version: 7\nNew version:
        // 8".
        assertEquals("Installed version: " + installed + "\nNew version: " + (installed + 1),
                ((TextView) update.findViewById(R.id.tv_update_info)).getText().toString());
        DownloadManager dm = (DownloadManager) update.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other"))); // the system's ids start at 1
        update.findViewById(R.id.btn_download).performClick();
        assertEquals("Downloading the update", ShadowToast.getTextOfLatestToast());
        // Marks request 1 successful and then broadcasts completion for id 1; the screen must
        // match this id to its own download to proceed.
        shadowOf(shadowOf(dm).getRequest(1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        update.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        AppTestSupport.run(300);
        // The install intent is read from the application's shadow, not the update activity's, so
        // it is looked for as started through the application.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The apk is exposed through the app's FileProvider from the Download directory, with the
        // new version code in its file name, for example "_8.apk" for code 8.
        assertEquals("content://com.haojingled.HomeLight.fileprovider/external_files/Download/com.haojingled.HomeLight_"
                + (installed + 1) + ".apk", install.getData().toString());
    }
}
