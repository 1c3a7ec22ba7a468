/*
 * Opens the NVR screens and the experience centre's NVR and camera demos, starting each from the
 * intent the previous screen sent. Playback is judged by whether a grid cell can save a snapshot,
 * and its picture width tells sub-stream (160) from main stream (320). next() takes the next
 * started intent, asserts its target class, builds that activity and waits 1500 ms. Tests then
 * wait on conditions with until(). choose() works the picker dialogs of the playback search, and
 * saved() turns a "saved" toast into the size of the file it names. setUp logs in with the seeded
 * devices and clears the demo's static currentDevice.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import static com.zaldefen.ulifeplus.AppTestSupport.NVR;
import static com.zaldefen.ulifeplus.AppTestSupport.USER;
import static com.zaldefen.ulifeplus.AppTestSupport.loggedInWithDevices;
import static com.zaldefen.ulifeplus.AppTestSupport.run;
import static com.zaldefen.ulifeplus.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.gos.platform.api.PlatformStandInServer;
import com.gos.platform.device.bean.FileForDay;
import com.gos.platform.device.standin.CameraRegistry;
import com.gos.platform.device.standin.Recording;
import com.gos.platform.device.standin.StandInCamera;

import com.zaldefen.media.player.nvr.ChannelPlayView;
import com.zaldefen.media.player.nvr.FourNvrPlayView;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.data.PushMessageStore;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.main.ExperienceActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.experience.NvrFourExpActivity;
import com.zaldefen.ulifeplus.ui.nvr.experience.NvrSinglePlayExpActivity;
import com.zaldefen.ulifeplus.ui.play.experience.PlayExpActivity;
import com.zaldefen.ulifeplus.ui.setting.gallery.GalleryActivityCM;
import com.zaldefen.ulifeplus.util.AppHelper;
import com.haojingled.HomeLight.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;

/** NVR screens (grid, single channel, playback search, settings) and the experience centre's NVR demo. */
@RunWith(RobolectricTestRunner.class)
public class NvrScreensTest {
    @Before
    public void setUp() {
        loggedInWithDevices();
        // currentDevice is static, so it is cleared to keep a demo device from an earlier test out
        // of this one.
        NvrFourExpActivity.currentDevice = null;
        AppHelper.getInstance().setStatus(1); // as the splash screen does
    }

    /** The cell shows a picture: its snapshot can be written. */
    private static boolean plays(ViewGroup grid, int cell) {
        // plays() and width() share this one cache file, so each call overwrites the previous
        // snapshot.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cell.jpg");
        // capture reports false when the cell has no picture to save, and that false is what
        // plays() returns.
        return ((ChannelPlayView) grid.getChildAt(cell)).capture(f.getPath());
    }

    private static Intent nextIntent(Activity from, Class<?> cls) {
        // Taking the intent removes it from the shadow's queue; assertNotNull fails when the
        // screen started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // The activity is built with the captured intent, so it receives the extras the sending
        // screen chose.
        T activity = Robolectric.buildActivity(cls, nextIntent(from, cls)).setup().get();
        run(1500);
        return activity;
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Two down/up pairs share one down time, with events at +0, +50, +150 and +200 ms, all at
        // (10,10). The second down comes 150 ms after the first, inside the platform's double-tap
        // timeout.
        for (long[] e : new long[][]{{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP}, {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + e[0], (int) e[1], 10, 10, 0));
        }
    }

    /** Picture width: 160 a sub-stream, 320 a main stream, 0 none. */
    private static int width(ViewGroup grid, int cell) {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cell.jpg");
        // Decodes the snapshot plays() just wrote; a cell that cannot save one counts as width 0.
        return plays(grid, cell) ? BitmapFactory.decodeFile(f.getPath()).getWidth() : 0;
    }

    /** Length of the file a "saved" toast names. */
    private static long saved(int prefix) {
        // The toast is the string resource followed by a path. For example, prefix text plus
        // "/…/a.jpg" gives that file's length, and a toast with any other prefix gives 0.
        String start = RuntimeEnvironment.getApplication().getString(prefix), toast = ShadowToast.getTextOfLatestToast();
        return toast.startsWith(start) ? new File(toast.substring(start.length())).length() : 0;
    }

    private static Intent nvr(boolean online) {
        // Carries the NVR UID under both "EXTRA_DEVICE_ID" and "uid", together with the name
        // "Recorder" and the given online flag.
        return new Intent().putExtra("EXTRA_DEVICE_ID", NVR).putExtra("uid", NVR)
                .putExtra("deviceName", "Recorder").putExtra("isPlatDevOnline", online);
    }

    /** Taps a search field, sets its picker and confirms. */
    private static void choose(Activity a, int field, int... v) {
        a.findViewById(field).performClick();
        // Relies on the dialog's first content child holding the picker at index 0 and a button
        // row at index 1, whose second button confirms.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        View p = root.getChildAt(0);
        // DatePicker months are zero-based, so the month value passed by the tests is one less
        // than its calendar number.
        if (p instanceof DatePicker) {
            ((DatePicker) p).updateDate(v[0], v[1], v[2]);
        } else if (p instanceof TimePicker) {
            ((TimePicker) p).setHour(v[0]);
            ((TimePicker) p).setMinute(v[1]);
        } else {
            ((NumberPicker) p).setValue(v[0]);
        }
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        // 100 ms gives the confirmed choice time to reach the search field.
        run(100);
    }

    private static void clickRow(RecyclerView list, String text) {
        // Plain ints are read as UNSPECIFIED measure specs. The layout call that follows fixes the
        // bounds at 1000x2000, so rows exist as children.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // Every matching row is clicked, not just the first, so the text should pick out a single
        // row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
            }
        }
    }

    private static boolean hasText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the string, ignoring case, so "4" also
        // matches any longer text with a 4 in it.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void nvrFromMainListPlaysGridThenOneChannel() {
        Activity main = Robolectric.buildActivity(MainActivityCM.class).setup().get();
        run(1000);
        clickRow(main.findViewById(R.id.rcv_list), "Recorder");
        NvrFourActivityCM four = next(main, NvrFourActivityCM.class);
        FourNvrPlayView grid = four.findViewById(R.id.nvr_playView);
        for (int i = 0; i < 4; i++) {
            final int cell = i;
            // All four cells of the grid opened from the main list must reach the sub-stream width
            // of 160.
            assertTrue("cell " + i, until(() -> width(grid, cell) == 160));
        }
        // Double-tapping the third cell (index 2) opens that channel alone; the intent carries
        // channel 2.
        doubleTap(grid.getChildAt(2));
        Intent intent = nextIntent(four, NvrSinglePlayActivity.class);
        assertEquals(2, intent.getIntExtra("channel", -1));
        FourNvrPlayView one = Robolectric.buildActivity(NvrSinglePlayActivity.class, intent).setup().get().findViewById(R.id.nvr_playView);
        // In the single-channel screen, its one cell spans the full width of the play view.
        assertEquals(one.getWidth(), one.getChildAt(0).getWidth());
        // Alone, the channel switches to the main stream, at width 320.
        assertTrue(until(() -> width(one, 0) == 320));
    }

    @Test
    public void singleChannelSwapsQualitySnapsRecordsAndOpensGallery() {
        ActivityController<NvrSinglePlayActivity> c = Robolectric.buildActivity(NvrSinglePlayActivity.class, nvr(true)).setup();
        Activity one = c.get();
        FourNvrPlayView view = one.findViewById(R.id.nvr_playView);
        assertTrue(until(() -> width(view, 0) == 320));
        // tv_video_quality switches the lone channel from the main stream (320) to the sub-stream
        // (160).
        one.findViewById(R.id.tv_video_quality).performClick();
        assertTrue(until(() -> width(view, 0) == 160));
        // Clicking speak_tv must toast a saved-picture path whose file is not empty.
        one.findViewById(R.id.speak_tv).performClick();
        assertTrue(saved(R.string.save_pic_path) > 0);
        run(100);
        one.findViewById(R.id.record_tv).performClick();
        // Recording runs for 3000 ms before phone_tv opens the gallery for the same NVR.
        run(3000);
        one.findViewById(R.id.phone_tv).performClick();
        run(100);
        assertEquals(NVR, nextIntent(one, GalleryActivityCM.class).getStringExtra("EXTRA_DEVICE_ID"));
        // The recording is saved only once the screen pauses, and only then is the video toast
        // checked.
        c.pause();
        assertTrue(saved(R.string.save_video_path) > 0);
    }

    @Test
    public void playbackSearchListsChosenRecordingsAndPlaysOne() {
        // Recordings are placed relative to 10:00 on a fixed day, which is the day the search
        // picks below.
        long ten = new GregorianCalendar(2026, 0, 15, 10, 0).getTimeInMillis();
        StandInCamera nvr = CameraRegistry.getOrCreate(NVR, 2);
        Recording hit = null;
        // of these only the 10:30 alarm is in the search below (alarms, 10:00-10:40)
        for (int minutes : new int[]{-10, 20, 50, 30}) {
            // Type 0 is given only to the 20-minute recording. The loop leaves hit on the last one
            // added, the 30-minute alarm, and its fileName is clicked later.
            hit = new Recording(ten + minutes * 60000, true, 6, minutes == 20 ? 0 : FileForDay.ALARM_TYPE_MSG_TYPE1);
            nvr.addRecording(hit);
        }
        Activity search = Robolectric.buildActivity(PlayBackActivityCM.class, new Intent().putExtra("deviceId", NVR)).setup().get();
        choose(search, R.id.day_Tv, 2026, 0, 15);
        choose(search, R.id.from_tv, 10, 0);
        choose(search, R.id.to_tv, 10, 40);
        choose(search, R.id.all_tv, 1);
        // The channel chosen in the picker, 2, must reach the result list's intent.
        choose(search, R.id.channel_tv, 2);
        search.findViewById(R.id.search_tv).performClick();
        Intent intent = nextIntent(search, BackListActivityCM.class);
        assertEquals(2, intent.getIntExtra("channel", 0));
        Activity list = Robolectric.buildActivity(BackListActivityCM.class, intent).setup().get();
        run(500);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Exactly one row survives the day, time-window and alarm filters.
        assertEquals(1, rows.getAdapter().getItemCount());
        clickRow(rows, hit.fileName);
        // Clicking the row must start playback of that recording in the list screen's own player.
        assertTrue(until(() -> plays(list.findViewById(R.id.nvr_playView), 0)));
    }

    @Test
    public void settingsShowNameAndChannelsAndUnbind() {
        // The settings screen is reached from the grid's right_img even when the grid is opened
        // for an offline NVR.
        Activity four = Robolectric.buildActivity(NvrFourActivityCM.class, nvr(false)).setup().get();
        four.findViewById(R.id.right_img).performClick();
        Activity s = next(four, NvrSettingActivityCM.class);
        assertTrue(hasText(s.findViewById(R.id.siv_name), "Recorder"));
        // This passes for any channel text containing "4", since hasText matches on contains.
        assertTrue(hasText(s.findViewById(R.id.siv_channels), "4"));
        s.findViewById(R.id.btn_unbind).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the unbind is confirmed, 1000 ms lets the server call finish before the app
        // returns to the main screen.
        run(1000);
        nextIntent(s, MainActivityCM.class);
        assertNull(DeviceManager.getInstance().getDevice(NVR));
        // The server accepting a new bind of the same UID shows the old binding was really
        // removed.
        assertEquals(PlatformStandInServer.OK, PlatformStandInServer.bindDevice(USER, NVR, 2, "R"));
    }

    @Test
    public void cardlessSearchAndOfflineNvrShowErrors() {
        StandInCamera nvr = CameraRegistry.getOrCreate(NVR, 2);
        // With no SD card, the result list built directly with a start day shows an error toast
        // whose text ends in "(3)".
        nvr.setSdCardInserted(false);
        Robolectric.buildActivity(BackListActivityCM.class, nvr(true).putExtra("startTime", "20260101")).setup();
        run(500);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("(3)"));

        // The same NVR is then taken offline; after 3500 ms its grid reports "Device offline" as a
        // toast.
        nvr.setOnline(false);
        Robolectric.buildActivity(NvrFourActivityCM.class, nvr(true)).setup();
        run(3500);
        assertEquals("Device offline", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void experienceNvrDemoConnectsAndPlays() {
        Activity exp = Robolectric.buildActivity(ExperienceActivityCM.class).setup().get();
        run(500);
        // item_thr opens the NVR demo grid, whose four cells must each play.
        exp.findViewById(R.id.item_thr).performClick();
        NvrFourExpActivity demo = next(exp, NvrFourExpActivity.class);
        FourNvrPlayView grid = demo.findViewById(R.id.nvr_playView);
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            final int cell = i;
            assertTrue("cell " + i, until(() -> plays(grid, cell)));
        }
        assertEquals(View.VISIBLE, demo.findViewById(R.id.notify_text).getVisibility());
        // Saving an alarm message for the demo UID "DEMO-NVR" must hide notify_text and add one
        // row to the demo's message list.
        PushMessage alarm = new PushMessage();
        alarm.uid = "DEMO-NVR";
        alarm.alarmType = 1;
        PushMessageStore.getInstance().save(alarm);
        assertTrue(until(() -> demo.findViewById(R.id.notify_text).getVisibility() == View.GONE));
        assertEquals(1, ((RecyclerView) demo.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // A double tap on cell 1 opens the single-channel demo, where the record, speak_tv and
        // phone_tv controls are all enabled.
        doubleTap(grid.getChildAt(1));
        NvrSinglePlayExpActivity single = next(demo, NvrSinglePlayExpActivity.class);
        assertTrue(until(() -> plays(single.findViewById(R.id.nvr_playView), 0)));
        for (int id : new int[]{R.id.record_tv, R.id.speak_tv, R.id.phone_tv}) {
            assertTrue(single.findViewById(id).isEnabled());
        }

        // item_fou opens the camera demo from the same experience screen.
        exp.findViewById(R.id.item_fou).performClick();
        PlayExpActivity camera = next(exp, PlayExpActivity.class);
        assertTrue(until(() -> plays(camera.findViewById(R.id.nvr_playView), 0)));
        assertEquals(0, ((ViewGroup) camera.findViewById(R.id.nvr_playView)).getChildAt(0).getTop()); // below the title bar
    }

    @Test
    public void closedNvrDemoLeavesPlatformManager() {
        Activity exp = Robolectric.buildActivity(ExperienceActivityCM.class).setup().get();
        exp.findViewById(R.id.item_thr).performClick();
        ActivityController<NvrFourExpActivity> c = Robolectric.buildActivity(NvrFourExpActivity.class, nextIntent(exp, NvrFourExpActivity.class)).setup();
        // Runs the demo through pause, stop and destroy without ever resuming playback time.
        c.pause().stop().destroy();
        // Reads PlatformManager's private "callbacks" collection by reflection; the destroyed demo
        // must have removed itself from it.
        assertFalse(((Collection<?>) ReflectionHelpers.getField(PlatformManager.getInstance(), "callbacks")).contains(c.get()));
    }
}
