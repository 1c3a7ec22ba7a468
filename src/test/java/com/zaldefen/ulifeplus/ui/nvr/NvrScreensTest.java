package com.zaldefen.ulifeplus.ui.nvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zaldefen.media.player.nvr.ChannelPlayView;
import com.zaldefen.media.player.nvr.FourNvrPlayView;
import com.zaldefen.ulifeplus.AppTestSupport;
import com.zaldefen.ulifeplus.ui.main.ExperienceActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.experience.NvrFourExpActivity;
import com.zaldefen.ulifeplus.ui.nvr.experience.NvrSinglePlayExpActivity;
import com.zaldefen.ulifeplus.util.AppHelper;
import com.haojingled.HomeLight.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The experience centre's NVR demo: it makes and connects the demo NVR, whose grid and single channel play. */
@RunWith(RobolectricTestRunner.class)
public class NvrScreensTest {
    @Before
    public void setUp() {
        AppTestSupport.loggedInWithDevices();
        NvrFourExpActivity.currentDevice = null;
        AppHelper.getInstance().setStatus(1); // as the splash screen does
    }

    /** The cell shows a picture: its snapshot can be written. */
    private static boolean plays(ViewGroup grid, int cell) {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cell.jpg");
        return ((ChannelPlayView) grid.getChildAt(cell)).capture(f.getPath());
    }

    private static Intent nextIntent(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        T activity = Robolectric.buildActivity(cls, nextIntent(from, cls)).setup().get();
        AppTestSupport.run(1500);
        return activity;
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        for (long[] e : new long[][]{{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP}, {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + e[0], (int) e[1], 10, 10, 0));
        }
    }

    @Test
    public void experienceNvrDemoConnectsAndPlays() {
        Activity exp = Robolectric.buildActivity(ExperienceActivityCM.class).setup().get();
        AppTestSupport.run(500);
        exp.findViewById(R.id.item_thr).performClick();
        NvrFourExpActivity demo = next(exp, NvrFourExpActivity.class);
        FourNvrPlayView grid = demo.findViewById(R.id.nvr_playView);
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            final int cell = i;
            assertTrue("cell " + i, AppTestSupport.until(() -> plays(grid, cell)));
        }
        assertEquals(View.VISIBLE, demo.findViewById(R.id.notify_text).getVisibility());
        doubleTap(grid.getChildAt(1));
        NvrSinglePlayExpActivity single = next(demo, NvrSinglePlayExpActivity.class);
        assertTrue(AppTestSupport.until(() -> plays((ViewGroup) single.findViewById(R.id.nvr_playView), 0)));
    }
}
