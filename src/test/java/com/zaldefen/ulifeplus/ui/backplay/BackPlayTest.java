package com.zaldefen.ulifeplus.ui.backplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gos.platform.device.standin.CameraRegistry;
import com.gos.platform.device.standin.Recording;
import com.gos.platform.device.standin.StandInCamera;
import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.AppTestSupport;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.backplay.file.BackPlayFileListActivityCM;
import com.zaldefen.ulifeplus.ui.backplay.type.BackPlayTypesActivityCM;
import com.zaldefen.ulifeplus.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** Memory-card playback: days, types, file pages, download and open, delete, against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class BackPlayTest {
    /**
     * The day, in yyyyMMdd form, that every recording added by openFiles falls on.
     */
    private static final String DAY = "20200105";
    private StandInCamera cam;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the folders of an earlier test's application; each test has its own
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // The static sCache map is reached by reflection and emptied so FileProvider resolves
        // folders for this test's application.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        AppTestSupport.loggedInWithDevices();
        AppHelper.getInstance().setStatus(1);
        // Changes made to this camera, such as recordings or card state, are seen by the screens
        // that query it.
        cam = CameraRegistry.find(AppTestSupport.CAMERA);
    }

    private static <A extends Activity> A open(Class<A> c, Intent intent) {
        A a = Robolectric.buildActivity(c, intent).setup().get();
        // A simulated second lets the screen's first requests to the camera complete before it is
        // returned.
        AppTestSupport.run(1000);
        return a;
    }

    private BackPlayFileListActivityCM openFiles(int type, int photos) {
        for (int i = 0; i < photos; i++) {
            // Recording i is dated 10:i on 5 January 2020, since Calendar months start at 0. Type
            // 0 makes it a video, so for photos i = 11 gives "20200105101100.jpg".
            cam.addRecording(new Recording(new java.util.GregorianCalendar(2020, 0, 5, 10, i).getTimeInMillis(), type == 0, 6, 0));
        }
        return open(BackPlayFileListActivityCM.class, new Intent().putExtra("EXTRA_DEVICE_ID", AppTestSupport.CAMERA)
                .putExtra("EXTRA_FILE_DAY", DAY).putExtra("EXTRA_FILE_TYPE", type));
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // The views are never laid out on their own here; measuring and laying out at 1000×1000
        // makes the RecyclerView create its rows, and getChildCount counts only those.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1000);
        return rv;
    }

    private static List<String> names(BackPlayFileListActivityCM a) {
        List<String> names = new ArrayList<>();
        // The presenter's list, in the order the screen shows it.
        for (BackPlayData d : a.presenter.getBackPlayDataList()) {
            names.add(d.getFileName());
        }
        return names;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a row to download it, confirming the not-Wi-Fi question when it comes. */
    private static Dialog download(RecyclerView rv, int row) {
        click(row(rv, row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the not-Wi-Fi question has btn_sure; without it, the latest dialog is already the
        // progress dialog that is returned.
        if (dialog.findViewById(R.id.btn_sure) != null) {
            click(dialog.findViewById(R.id.btn_sure));
        }
        return ShadowDialog.getLatestDialog();
    }

    /** The row's content, which takes the taps; the row around it holds the swipe menu. */
    private static View row(RecyclerView rv, int row) {
        // The image's parent is the row content that takes taps, inside the outer row that holds
        // the swipe menu.
        return (View) rv.getChildAt(row).findViewById(R.id.imageView).getParent();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        // Polls at most 100 times, 200 ms apart, which is 20 simulated seconds, and stops once the
        // condition holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppTestSupport.run(200);
        }
    }

    private static void click(View v) {
        v.performClick();
        AppTestSupport.run(300);
    }

    @Test
    public void daysThenTypeThenFilesNewestFirst() {
        BackPlayDatesActivityCM dates = open(BackPlayDatesActivityCM.class, new Intent()
                .putExtra("EXTRA_DEVICE_ID", AppTestSupport.CAMERA));
        // yyyyMMdd strings sort in date order, so the last entry of the TreeSet is the newest day.
        TreeSet<String> days = new TreeSet<>();
        for (Recording r : cam.getRecordings()) {
            days.add(r.day());
        }
        RecyclerView rv = list(dates, R.id.lrv_view);
        assertEquals(days.size(), rv.getChildCount());
        String newest = days.last();
        // The first row shows the newest day with slashes, for example "20200105" as "2020/01/05".
        assertEquals(newest.substring(0, 4) + "/" + newest.substring(4, 6) + "/" + newest.substring(6),
                ((TextView) rv.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());

        click(rv.getChildAt(0));
        BackPlayTypesActivityCM types = open(BackPlayTypesActivityCM.class, shadowOf(dates).getNextStartedActivity());
        click(types.findViewById(R.id.siv_videos));
        BackPlayFileListActivityCM files = open(BackPlayFileListActivityCM.class, shadowOf(types).getNextStartedActivity());
        List<String> expected = new ArrayList<>();
        for (Recording r : cam.getRecordings()) {
            if (r.video && r.day().equals(newest)) {
                // Inserting at index 0 reverses the camera's order into the order the file list
                // must show.
                expected.add(0, r.fileName);
            }
        }
        assertEquals(expected, names(files));
        assertEquals(expected.size(), list(files, R.id.lrv_file_list).getChildCount());
    }

    @Test
    public void noCardShowsDialogAndOtherCodesToasts() {
        cam.setSdCardInserted(false);
        BackPlayDatesActivityCM dates = open(BackPlayDatesActivityCM.class, new Intent().putExtra("EXTRA_DEVICE_ID", AppTestSupport.CAMERA));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The no-card dialog's confirm button closes the dates screen.
        click(dialog.findViewById(R.id.tv_no_sd_sure_btn));
        assertTrue(dates.isFinishing());

        cam.setSdCardInserted(true);
        List<String> all = new ArrayList<>();
        for (Recording r : cam.getRecordings()) {
            all.add(r.fileName);
        }
        // With the card back but every recording deleted, the dates screen shows the no_data
        // toast.
        cam.deleteRecordings(all);
        open(BackPlayDatesActivityCM.class, new Intent().putExtra("EXTRA_DEVICE_ID", AppTestSupport.CAMERA));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_data), ShadowToast.getTextOfLatestToast());

        // hasSdCard is a separate field from the one setSdCardInserted sets. Here it makes the
        // request fail, and the toast carries the returned code -2.
        cam.hasSdCard = false;
        open(BackPlayDatesActivityCM.class, new Intent().putExtra("EXTRA_DEVICE_ID", AppTestSupport.CAMERA));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.request_failed) + " (-2)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollToBottomLoadsOlderPageAndOneRequestAtATime() {
        // Twelve photos are dated 10:00 to 10:11. The first page holds the ten newest, led by
        // 10:11.
        BackPlayFileListActivityCM files = openFiles(1, 12);
        assertEquals(10, names(files).size());
        assertEquals("20200105101100.jpg", names(files).get(0));
        RecyclerView rv = list(files, R.id.lrv_file_list);
        // Scrolling to row 9, the last of the page, loads the older page with the two that remain,
        // ending with 10:00.
        rv.smoothScrollToPosition(9);
        AppTestSupport.run(2000);
        assertEquals(12, names(files).size());
        assertEquals("20200105100000.jpg", names(files).get(11));

        cam.addRecording(new Recording(new java.util.GregorianCalendar(2020, 0, 5, 11, 0).getTimeInMillis(), false, 0, 0));
        files.presenter.refreshFile(false);
        // Two refreshes in a row still give 13 entries, not a duplicated page. The new 11:00 photo
        // goes to the top.
        files.presenter.refreshFile(false);
        AppTestSupport.run(1000);
        assertEquals(13, names(files).size());
        assertEquals("20200105110000.jpg", names(files).get(0));
    }

    @Test
    public void downloadWithProgressThenOpen() {
        BackPlayFileListActivityCM files = openFiles(1, 2);
        RecyclerView rv = list(files, R.id.lrv_file_list);
        // Row 0 is the 10:01 photo, the newer of the two.
        Dialog download = download(rv, 0);
        waitFor(() -> !download.isShowing());
        assertEquals(100, ((android.widget.ProgressBar) download.findViewById(R.id.pb_load_progress)).getProgress());
        assertFalse(download.isShowing());
        File file = files.presenter.getBackPlayDataList().get(0).getFile();
        // The download lands in download/<camera id>/images/ under the file's own name, with the
        // full recording length.
        assertTrue(file.getPath().endsWith("download/" + AppTestSupport.CAMERA + "/images/20200105100100.jpg"));
        assertEquals(cam.findRecording(file.getName()).content().length, file.length());

        // Tapping a row that is already downloaded opens it with ACTION_VIEW as an image.
        click(row(list(files, R.id.lrv_file_list), 0));
        Intent view = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());

        // With the card removed, downloading row 1 fails with the download_err toast and leaves no
        // file.
        cam.setSdCardInserted(false);
        download(rv, 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_err), ShadowToast.getTextOfLatestToast());
        assertFalse(files.presenter.getBackPlayDataList().get(1).getFile().exists());
    }

    @Test
    public void productType2VideoIsRewrittenIntoDownloadFolder() {
        // For product type 2, a video download is first written to a file ending in "_temp", which
        // disappears once the final file is in place.
        DeviceManager.getInstance().getDevice(AppTestSupport.CAMERA).productType = 2;
        BackPlayFileListActivityCM files = openFiles(0, 1);
        download(list(files, R.id.lrv_file_list), 0);
        File file = files.presenter.getBackPlayDataList().get(0).getFile();
        int length = cam.findRecording(file.getName()).content().length;
        File temp = new File(file.getPath() + "_temp");
        waitFor(temp::exists);
        // Waits for the temporary file to appear and then to vanish, after which the final file
        // has the recording's full length.
        waitFor(() -> !temp.exists());
        assertEquals(length, file.length());
    }

    @Test
    public void deleteBySwipeAndInEditMode() {
        BackPlayFileListActivityCM files = openFiles(1, 4);
        RecyclerView rv = list(files, R.id.lrv_file_list);
        View swiped = rv.getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            // The swipe is eleven events 20 ms apart: action 0 (down), then 2 (move), then 1 (up),
            // with x going from 900 to 100 in 80-pixel steps. This opens the row's swipe menu.
            swiped.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, i == 0 ? 0 : i == 10 ? 1 : 2, 900 - i * 80, 50, 0));
        }
        AppTestSupport.run(1000);
        // The delete label's parent takes the click. Row 0 is the newest photo, 10:03, so that
        // recording leaves the camera.
        click((View) findText(rv.getChildAt(0), files.getString(R.string.message_delete)).getParent());
        assertNull(cam.findRecording("20200105100300.jpg"));
        assertEquals(3, list(files, R.id.lrv_file_list).getChildCount());

        // right_text switches to edit mode. Selecting rows 0 and 2, which are 10:02 and 10:00, and
        // deleting them leaves only 10:01.
        click(files.findViewById(R.id.right_text));
        click(row(rv, 0));
        click(row(rv, 2));
        click(files.findViewById(R.id.btn_delete));
        assertEquals(1, list(files, R.id.lrv_file_list).getChildCount());
        List<String> left = new ArrayList<>();
        for (Recording r : cam.getRecordings()) {
            if (r.day().equals(DAY)) {
                left.add(r.fileName);
            }
        }
        // The presenter's list must match the camera's remaining recordings for the day.
        assertEquals(names(files), left);
        assertEquals("20200105100100.jpg", left.get(0));
    }
}
