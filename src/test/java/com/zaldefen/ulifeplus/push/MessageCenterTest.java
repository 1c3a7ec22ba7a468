/*
 * Tests the message-centre screen over push messages produced by alarms that PlatformStandInServer
 * sends. setUp logs in with Play services and stores three alarms in order: camera type 1, NVR
 * type 2, camera type 4. The helpers open the screen for all devices or for one, lay out the list
 * large enough that each row has a view holder, and drive rows by click, a simulated swipe, or a
 * swipe-menu button. Results are checked against both the adapter count and PushTest.stored().
 */
package com.zaldefen.ulifeplus.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gos.platform.api.PlatformStandInServer;
import com.haojingled.HomeLight.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;
import com.zaldefen.ulifeplus.AppTestSupport;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivityCM;
import com.zaldefen.ulifeplus.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The message centre over the stored push messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Before
    public void setUp() {
        PushTest.loggedInWithPlayServices();
        // Sets the app status to 1 before the alarms arrive; deviceListBringsEachPushSwitch does
        // the same before opening the main screen.
        AppHelper.getInstance().setStatus(1);
        PlatformStandInServer.sendAlarm(AppTestSupport.CAMERA, 1, "");
        // Running the looper after each alarm lets it be stored before the next one is sent, which
        // keeps the store in sending order.
        AppTestSupport.run(300);
        PlatformStandInServer.sendAlarm(AppTestSupport.NVR, 2, "");
        AppTestSupport.run(300);
        PlatformStandInServer.sendAlarm(AppTestSupport.CAMERA, 4, "");
        AppTestSupport.run(300);
    }

    private static MessageCenterActivityCM open(String deviceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivityCM.class);
        if (deviceId != null) {
            // Without the extra, the screen lists the messages of every device.
            intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        }
        MessageCenterActivityCM activity = Robolectric.buildActivity(MessageCenterActivityCM.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the presenter's worker threads and the store post back. */
    private static void settle() {
        // Alternates looper runs with SystemClock.sleep six times, giving the presenter's worker
        // threads several chances to post results.
        for (int i = 0; i < 6; i++) {
            AppTestSupport.run(100);
            SystemClock.sleep(100);
        }
    }

    private static RecyclerView list(MessageCenterActivityCM activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_messages);
        // Measuring unspecified and then laying out at 480x4000 binds every row;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and row
        // would then throw.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    private static View row(MessageCenterActivityCM activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row's content, inside its swipe layout. */
    private static void tap(MessageCenterActivityCM activity, int position) {
        View view = row(activity, position).findViewById(R.id.tv_name);
        // Climbs from the name view until a view has a click listener; this assumes that some
        // ancestor of the name has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static String name(MessageCenterActivityCM activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_name)).getText().toString();
    }

    private static void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        // Down at x 400, moves in 50 px steps to x 50, and up at x 50, with event times rising to
        // 400 ms so the swipe layout sees a steady leftward drag.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 50, 0));
        for (int x = 350; x >= 50; x -= 50) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - x, MotionEvent.ACTION_MOVE, x, 50, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    private static SwipeMenuView swipeMenu(View view) {
        // Depth-first search that returns the first SwipeMenuView with children; empty menu views
        // are skipped.
        SwipeMenuView found = view instanceof SwipeMenuView && ((ViewGroup) view).getChildCount() > 0 ? (SwipeMenuView) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = swipeMenu(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    @Test
    public void listsAllAndOpensOneAsRead() {
        MessageCenterActivityCM activity = open(null);
        assertEquals(3, list(activity).getAdapter().getItemCount());
        // The rows are newest first: camera type 4, NVR type 2, camera type 1, so row 0 is named
        // "Hall" and row 1 "Recorder".
        assertEquals("Hall", name(activity, 0));
        assertEquals("Recorder", name(activity, 1));
        tap(activity, 0);
        settle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationDetailActivityCM.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, ((PushMessage) detail.getSerializableExtra("EXTRA_PUSH_MSG")).alarmType);
        List<PushMessage> stored = PushTest.stored();
        // The store keeps sending order, so index 2 is the type 4 message opened from row 0, and
        // index 0 is the older camera message that was not opened.
        assertTrue(stored.get(2).isRead);
        assertFalse(stored.get(0).isRead);
    }

    @Test
    public void deviceListShowsNewPushAndDeletesBySwipe() {
        MessageCenterActivityCM activity = open(AppTestSupport.CAMERA);
        // Only the two camera messages match the filter.
        assertEquals(2, list(activity).getAdapter().getItemCount());
        PlatformStandInServer.sendAlarm(AppTestSupport.NVR, 1, "");
        PlatformStandInServer.sendAlarm(AppTestSupport.CAMERA, 2, "");
        settle();
        // The new camera alarm shows up on the open screen; the NVR alarm is stored but filtered
        // out.
        assertEquals(3, list(activity).getAdapter().getItemCount());
        swipeLeft(row(activity, 0));
        // The first menu item is taken to be the delete action.
        swipeMenu(row(activity, 0)).getChildAt(0).performClick();
        settle();
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // Five messages were stored, and the swipe removed one of them from the store.
        assertEquals(4, PushTest.stored().size());
    }

    @Test
    public void selectionModeDeletesSeveral() {
        MessageCenterActivityCM activity = open(null);
        activity.findViewById(R.id.right_text).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_edit_bar).getVisibility());
        tap(activity, 0);
        // In selection mode a tap selects the row instead of opening it; rows 0 and 2 are the two
        // camera messages.
        tap(activity, 2);
        settle();
        activity.findViewById(R.id.btn_delete).performClick();
        settle();
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("Recorder", name(activity, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_edit_bar).getVisibility());
        List<PushMessage> stored = PushTest.stored();
        assertEquals(1, stored.size());
        assertEquals(AppTestSupport.NVR, stored.get(0).uid);
    }

    @Test
    public void nvrScreenOpenedFromAnAlarmLeavesEachMessageOnce() {
        for (String device : new String[]{null, AppTestSupport.NVR}) {
            MessageCenterActivityCM centre = open(device);
            tap(centre, 0); // the wrong alarm first; the user comes back from it
            // Takes the intent from the first tap off the queue, so the next call returns the
            // detail intent for the NVR alarm.
            shadowOf(centre).getNextStartedActivity();
            // The NVR message is row 1 in the full list and row 0 under the NVR filter.
            tap(centre, device == null ? 1 : 0);
            settle();
            Intent detail = shadowOf(centre).getNextStartedActivity();
            NotificationDetailActivityCM alarm = Robolectric.buildActivity(NotificationDetailActivityCM.class, detail).setup().get();
            alarm.findViewById(R.id.iBtn_camera).performClick();
            Intent nvr = shadowOf(alarm).getNextStartedActivity();
            Robolectric.buildActivity(NvrFourActivityCM.class, nvr).setup();
            settle();
            PlatformStandInServer.sendAlarm(AppTestSupport.NVR, 1, "");
            settle();
            int stored = 0;
            for (PushMessage m : PushTest.stored()) {
                // Counts the stored messages the open list should show, so an alarm that arrives
                // while the NVR screen is open must appear exactly once.
                stored += device == null || device.equals(m.uid) ? 1 : 0;
            }
            assertEquals(stored, list(centre).getAdapter().getItemCount());
        }
    }
}
