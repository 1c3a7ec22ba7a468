package com.zaldefen.ulifeplus.ui.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gos.platform.device.standin.CameraRegistry;
import com.gos.platform.device.standin.StandInCamera;
import com.haojingled.HomeLight.R;
import com.zaldefen.gl.GL2JNIView;
import com.zaldefen.gl.VrVideoView;
import com.suke.widget.SwitchButton;
import com.zaldefen.ulifeplus.AppTestSupport;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.ui.main.ExperienceActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.util.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VrPlayTest {
    /**
     * Controllers built during the current test, in build order; tearDown walks them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StandInCamera cam;

    @Before
    public void setUp() {
        AppTestSupport.loggedInWithDevices();
        AppHelper.getInstance().setStatus(1);
        cam = CameraRegistry.find(AppTestSupport.VR);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        AppTestSupport.run(200);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; contentEquals
     * accepts any CharSequence the view holds. Returns null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private VrPlayActivity openFromMainList() {
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(mc);
        AppTestSupport.run(500);
        RecyclerView list = mc.get().findViewById(R.id.rcv_list);
        // Rows are only created after measure and layout; a height of 2000 leaves room for the
        // Garden row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View item = find(list, "Garden");
        // The label sits inside the row, and climbing to the list's direct child gives the row
        // view whose click opens the stream.
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent next = shadowOf(mc.get()).getNextStartedActivity();
        ActivityController<VrPlayActivityCM> vc = Robolectric.buildActivity(VrPlayActivityCM.class, next).setup();
        opened.add(vc);
        AppTestSupport.run(1500);
        // Waits until a 1920-wide frame has reached the video view, so callers start with the
        // stream playing.
        assertTrue(AppTestSupport.until(() -> VrVideoView.frameWidth == 1920));
        return vc.get();
    }

    private static void touch(View v, int action) {
        // Sends a single event at 0,0 with the given action; down and up go out separately so
        // callers can read state while the view is pressed.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Clicks the view, presses and lets go an icon of the popup it opened (by id, else the index-th),
     * then closes the popup as a tap outside does. Gives the pan code the GL view had while pressed.
     */
    private static int choose(View v, int id, int index) {
        v.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View icon = id != 0 ? pop.getContentView().findViewById(id) : ((ViewGroup) pop.getContentView()).getChildAt(index);
        touch(icon, MotionEvent.ACTION_DOWN);
        int pan = GL2JNIView.mode;
        touch(icon, MotionEvent.ACTION_UP);
        pop.dismiss();
        return pan;
    }

    /**
     * Reads a private view by field name and returns its background's ColorDrawable color; the
     * cast fails if that background is not a plain color.
     */
    private int bg(VrPlayActivity vr, String field) {
        return ((ColorDrawable) ((View) ReflectionHelpers.getField(vr, field)).getBackground()).getColor();
    }

    @Test
    public void openFromListShowsFramesAndPlaysAudio() throws Exception {
        // One-slot array so the lambda can add to it; it counts the bytes written to any
        // AudioTrack.
        final int[] audio = {0};
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> audio[0] += data.length);
        VrPlayActivity vr = openFromMainList();
        // the decoder thread posts these after the frame size is set
        assertTrue(AppTestSupport.until(() -> vr.mFlLoading.getVisibility() == View.GONE && vr.mTvTimestamp.length() > 0));
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The timestamp is parsed as GMT and must lie within 10 seconds of now.
        long shown = utc.parse(vr.mTvTimestamp.getText().toString()).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - shown) < 10000);
        assertEquals(1920, GL2JNIView.cropWidth); // a queued frame's draw settings reach the renderer
        assertTrue(AppTestSupport.until(() -> audio[0] > 0));
        // Page 1 of the pager must swap the cursor to the second sliding-block image.
        vr.mViewpager.setCurrentItem(1);
        assertEquals(R.drawable.btn_sliding_block_2_normal, shadowOf(vr.mCusorImg.getBackground()).getCreatedFromResId());
    }

    @Test
    public void offlineCameraShowsToastAndNoStream() {
        // With isPlatDevOnline false, the screen must show the offline toast, keep the loading
        // view and leave the timestamp empty.
        ActivityController<VrPlayActivityCM> vc = Robolectric.buildActivity(VrPlayActivityCM.class, new Intent()
                .putExtra("EXTRA_DEVICE_ID", AppTestSupport.VR).putExtra("type", 1).putExtra("isPlatDevOnline", false)).setup();
        opened.add(vc);
        AppTestSupport.run(1000);
        assertEquals(vc.get().getString(R.string.dev_off_line), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, vc.get().mFlLoading.getVisibility());
        assertEquals("", vc.get().mTvTimestamp.getText().toString());
    }

    @Test
    public void popupsSetPanModeAndCruise() {
        VrPlayActivity vr = openFromMainList();
        View modeTwo = ReflectionHelpers.getField(vr, "mModeTwoImg");
        // Pressing the second mode image must set pan mode 1 while held, and letting go must set
        // -1.
        touch(modeTwo, MotionEvent.ACTION_DOWN);
        assertEquals(1, GL2JNIView.mode);
        touch(modeTwo, MotionEvent.ACTION_UP);
        assertEquals(-1, GL2JNIView.mode);
        // Cruise state before the press; one tap on the cruise label must leave the renderer
        // flipped to the opposite value.
        boolean cruise = VrPlayActivity.sCruiseEnabled;
        View cruiseTv = ReflectionHelpers.getField(vr, "mCruiseTv");
        touch(cruiseTv, MotionEvent.ACTION_DOWN);
        touch(cruiseTv, MotionEvent.ACTION_UP);
        assertEquals(!cruise, GL2JNIView.flipped);
    }

    @Test
    public void mountChoicesReachTheViewAndSettingsIconOpensSettings() {
        VrPlayActivity vr = openFromMainList();
        vr.mViewpager.setCurrentItem(1); // looks for Mount on the wrong page first
        vr.mViewpager.setCurrentItem(0);
        List<Integer> pans = new ArrayList<>();
        // For each mount, picks it from the mode popup, then presses the second icon (index 1) of
        // the show popup and keeps the pan mode read while it was pressed.
        for (int mount : new int[]{R.id.hoist_img, R.id.side_img}) {
            choose(ReflectionHelpers.getField(vr, "mModeTv"), mount, 0);
            pans.add(choose(ReflectionHelpers.getField(vr, "mShowTv"), 0, 1));
        }
        assertEquals("[1, 6]", pans.toString()); // hoist: four views, the second pans 1; side: two, the second pans 6
        // The right icon must open settings for this same device.
        vr.mRightImg.performClick();
        Intent next = shadowOf(vr).getNextStartedActivity();
        assertEquals(DevSettingActivityCM.class.getName(), next.getComponent().getClassName());
        assertEquals(AppTestSupport.VR, next.getStringExtra("EXTRA_DEVICE_ID"));
    }

    @Test
    public void lightSwitchSendsAndShowsCameraAnswer() {
        VrPlayActivity vr = openFromMainList();
        ((View) ReflectionHelpers.getField(vr, "mLightOnTv")).performClick();
        assertEquals(1, cam.lightSwitch);
        cam.lightSwitch = 2; // the camera falls back to automatic before it answers
        AppTestSupport.run(300);
        // The screen must follow the camera's answer of 2, so auto gets the accent color and on
        // does not.
        int accent = vr.getResources().getColor(R.color.colorAccent);
        assertEquals(accent, bg(vr, "mLightAutoTv"));
        assertNotEquals(accent, bg(vr, "mLightOnTv"));
    }

    @Test
    public void captureRecordTalkAndQuality() {
        VrPlayActivity vr = openFromMainList();
        // A snapshot's toast is save_pic_path followed by the file path, and that file must have
        // data.
        vr.mPhoneTv.performClick();
        AppTestSupport.run(300);
        String toast = ShadowToast.getTextOfLatestToast().toString();
        String saved = vr.getString(R.string.save_pic_path);
        assertTrue(toast.startsWith(saved) && new File(toast.substring(saved.length())).length() > 0);
        // Two clicks 1500 apart start and stop a recording, which is reported the same way with
        // save_video_path.
        vr.mRecordTv.performClick();
        AppTestSupport.run(1500);
        vr.mRecordTv.performClick();
        AppTestSupport.run(300);
        toast = ShadowToast.getTextOfLatestToast().toString();
        saved = vr.getString(R.string.save_video_path);
        assertTrue(toast.startsWith(saved) && new File(toast.substring(saved.length())).length() > 0);
        // Holding talk for 300 must send bytes to the camera and show no new toast, so the latest
        // toast is still the recording's.
        touch(vr.mSpeakTv, MotionEvent.ACTION_DOWN);
        AppTestSupport.run(300);
        touch(vr.mSpeakTv, MotionEvent.ACTION_UP);
        AppTestSupport.run(1500);
        assertTrue(cam.talkBytes > 0);
        assertEquals(toast, ShadowToast.getTextOfLatestToast().toString());
        ((View) ReflectionHelpers.getField(vr, "mDefinitionTv")).performClick();
        assertTrue(AppTestSupport.until(() -> VrVideoView.frameWidth == 640));
        assertEquals(1, cam.streamQuality);
        assertEquals(vr.getString(R.string.string_sd), ((TextView) ReflectionHelpers.getField(vr, "mQualityTv")).getText().toString());
    }

    @Test
    public void cameraSwitchAfterTheDeviceLeftTheListIsIgnored() {
        VrPlayActivity vr = openFromMainList();
        // The device is removed and the list reloaded while its live view is still open.
        PlatformManager.getInstance().removeDevice(AppTestSupport.VR); // as from another phone
        PlatformManager.getInstance().getDeviceList();
        AppTestSupport.run(1000);
        SwitchButton sw = ReflectionHelpers.getField(vr, "mSbCameraSwitch");
        // No assert follows: the test passes if the switch handler runs without throwing once the
        // device is gone.
        sw.toggle(); // its handler runs when the switch's animation ends
        AppTestSupport.run(500);
    }

    @Test
    public void closingWhileTalkingStopsTheMicrophone() {
        VrPlayActivity vr = openFromMainList();
        touch(vr.mSpeakTv, MotionEvent.ACTION_DOWN);
        AppTestSupport.run(300);
        // tearDown runs here while talk is held, and opened is cleared so the @After run does not
        // destroy the same controllers twice.
        tearDown();
        opened.clear();
        // No thread named TalkRecord may remain once the screen is destroyed.
        assertTrue(AppTestSupport.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("TalkRecord"))));
    }

    @Test
    public void demoFromExperienceCentrePlaysDemoCamera() {
        ActivityController<ExperienceActivity> ec = Robolectric.buildActivity(ExperienceActivity.class).setup();
        opened.add(ec);
        // The experience screen's first item must start the demo view.
        ec.get().findViewById(R.id.item_one).performClick();
        Intent next = shadowOf(ec.get()).getNextStartedActivity();
        ActivityController<VrDemoActivityCM> dc = Robolectric.buildActivity(VrDemoActivityCM.class, next).setup();
        opened.add(dc);
        ViewGroup box = dc.get().findViewById(R.id.vr_container);
        // The demo's video view appears in vr_container, and its lastWidth field must reach 1920;
        // the demo device must also be registered as a VR camera.
        assertTrue(AppTestSupport.until(() -> box.getChildCount() > 0 && (int) ReflectionHelpers.getField(box.getChildAt(0), "lastWidth") == 1920));
        assertTrue(CameraRegistry.find("DEMO-VR360").isVr());
    }
}
