/*
 * Opens the live-view screen and checks video, controls and errors through two views of the same
 * session. One is the screen's exposed fields. The other is the state the registry camera records:
 * streamQuality, talking, talkBytes, pan, tilt. setUp seeds devices, keeps that camera in cam and
 * installs a microphone source that blocks 20 ms per read. tearDown destroys the opened screen and
 * removes that source, so neither carries into the next test. open() builds and resumes the screen
 * and waits 2000 ms for it to connect. field() reads private fields from a named declaring class,
 * which is why the overlay's fields are looked up on its superclass.
 */
package com.zaldefen.ulifeplus.ui.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gos.avplayer.gl.GLRenderer;
import com.gos.platform.api.PlatformStandInServer;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.standin.CameraRegistry;
import com.gos.platform.device.standin.StandInCamera;
import com.haojingled.HomeLight.R;
import com.zaldefen.media.player.BasePlayerView;
import com.zaldefen.ulifeplus.AppTestSupport;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.AppHelper;
import com.zaldefen.ulifeplus.util.ErrorMessages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The live view of a camera, opened as the main list opens it, against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    /**
     * The registry camera for AppTestSupport.CAMERA. Tests set its properties before open(), so
     * the screen meets them when it connects.
     */
    private StandInCamera cam;
    /**
     * Kept so tearDown can end the lifecycle of whichever screen a test opened.
     */
    private ActivityController<PlayActivityCM> controller;
    private PlayActivityCM play;

    @Before
    public void setUp() {
        AppTestSupport.loggedInWithDevices();
        AppHelper.getInstance().setStatus(1);
        cam = CameraRegistry.find(AppTestSupport.CAMERA);
        // the microphone delivers a 20 ms frame at a time, as a real one does
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt ends the read with 0 bytes instead of an exception, so the
                    // recording thread can stop.
                    return 0;
                }
                // Each read reports the whole requested size as filled.
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Ends the opened screen's lifecycle, so it does not outlive its test.
            controller.pause().stop().destroy();
        }
        ShadowAudioRecord.clearSource();
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(PlayActivityCM.class, intent).setup();
        play = controller.get();
        AppTestSupport.run(2000);
    }

    private void open() {
        // Only the device id is passed, under "EXTRA_DEVICE_ID"; the screen has to resolve the
        // rest itself.
        open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PlayActivityCM.class)
                .putExtra("EXTRA_DEVICE_ID", AppTestSupport.CAMERA));
    }

    private static Object field(Object o, Class<?> c, String name) throws Exception {
        // getDeclaredField sees only fields declared on c itself and not inherited ones, so the
        // caller must name the exact declaring class.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static View findText(View v, String text) {
        // A depth-first search that returns the first TextView whose whole text equals the given
        // string, or null when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both 0. The 500 ms wait after each event lets the screen
        // and the camera respond.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        AppTestSupport.run(500);
    }

    private static int drawableId(android.widget.ImageView v) {
        // The resource id the current drawable was created from, used to compare icon states.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playFromMainListShowsMovingFrames() throws Exception {
        MainActivityCM main = Robolectric.buildActivity(MainActivityCM.class).setup().get();
        AppTestSupport.run(1000);
        View row = findText(main.getWindow().getDecorView(), "Hall");
        // Climbs from the "Hall" label to the direct child of the RecyclerView, the view that
        // takes the row click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivityCM.class.getName(), next.getComponent().getClassName());
        open(next);

        BasePlayerView player = play.player();
        GLRenderer renderer = (GLRenderer) field(player, BasePlayerView.class, "renderer");
        byte[] first = renderer.getFrame();
        assertNotNull(first);
        // The frame must change from the first one seen, which shows the video is moving rather
        // than a single still.
        assertTrue(AppTestSupport.until(() -> !Arrays.equals(first, renderer.getFrame())));
        Object overlay = field(player, BasePlayerView.class, "playController");
        // The loading progress view inside the player's overlay must be hidden once frames arrive.
        assertEquals(View.GONE, ((View) field(overlay, overlay.getClass().getSuperclass(), "progress")).getVisibility());
        assertTrue(play.mSbCapture.isEnabled());
        assertEquals(View.GONE, play.mRlDevSwitch.getVisibility());
    }

    @Test
    public void qualitySnapshotAndRecordKeepBothBarsInStep() {
        open();
        // The portrait quality button sets the camera to stream quality 1, and both bars' labels
        // show "SD".
        play.mTvVideoQuality.performClick();
        AppTestSupport.run(500);
        assertEquals(1, cam.streamQuality);
        assertEquals("SD", play.mTvVideoQuality.getText().toString());
        assertEquals("SD", play.mTvLandQuality.getText().toString());
        // The landscape button switches back to 0, and the portrait label follows to "HD", so the
        // two bars stay in step.
        play.mTvLandQuality.performClick();
        AppTestSupport.run(500);
        assertEquals(0, cam.streamQuality);
        assertEquals("HD", play.mTvVideoQuality.getText().toString());

        play.mSbCapture.performClick();
        AppTestSupport.run(500);
        String toast = ShadowToast.getTextOfLatestToast().toString();
        // The toast ends in an absolute path; cutting from the first '/' requires the text before
        // it to contain no slash.
        File picture = new File(toast.substring(toast.indexOf('/')));
        assertTrue(picture.getPath().contains(AppTestSupport.CAMERA) && picture.length() > 0);

        play.mIbtnPlayRecord.performClick();
        AppTestSupport.run(1500);
        // While recording, the portrait and landscape buttons each show their own pressed icon.
        assertEquals(R.drawable.btn_record_pressed, drawableId(play.mIbtnPlayRecord));
        assertEquals(R.drawable.btn_record_pressed_zaldefen, drawableId(play.mIvLandRecord));
        // Recording started from the portrait bar is stopped from the landscape bar, and both
        // icons return to their idle drawables.
        play.mIvLandRecord.performClick();
        AppTestSupport.run(500);
        assertEquals(R.drawable.record_select, drawableId(play.mIbtnPlayRecord));
        assertEquals(R.drawable.btn_record_normal_zaldefen, drawableId(play.mIvLandRecord));
        toast = ShadowToast.getTextOfLatestToast().toString();
        assertTrue(toast.endsWith(".mp4") && new File(toast.substring(toast.indexOf('/'))).length() > 0);
    }

    @Test
    public void soundAndTalkInStreamAndFileMode() {
        open();
        play.mSbAudio.performClick();
        AppTestSupport.run(300);
        // Audio status reads 30 after the portrait sound button and 31 after the landscape one, so
        // both bars drive the same player.
        assertEquals(30, play.player().getAudioStatus());
        assertEquals(R.drawable.btn_sound_pressed_zaldefen, drawableId(play.mIvLandSound));
        play.mIvLandSound.performClick();
        AppTestSupport.run(300);
        assertEquals(31, play.player().getAudioStatus());

        // Holding the talk button makes the camera report talking and receive bytes; releasing it
        // ends the talk.
        touch(play.mSbSpeaker, MotionEvent.ACTION_DOWN, 5, 5);
        assertTrue(cam.talking);
        assertTrue(cam.talkBytes > 0);
        touch(play.mSbSpeaker, MotionEvent.ACTION_UP, 5, 5);
        assertFalse(cam.talking);

        long streamed = cam.talkBytes;
        // In talk mode 11, no bytes reach the camera while the button is held. They arrive only on
        // release, so the count rises only after ACTION_UP.
        play.player().setTalkMode(11);
        touch(play.mSbSpeaker, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(streamed, cam.talkBytes);
        touch(play.mSbSpeaker, MotionEvent.ACTION_UP, 5, 5);
        assertTrue(cam.talkBytes > streamed);
    }

    @Test
    public void ptzWheelTurnsAndReleaseStops() {
        open();
        final List<DevResult.DevCmd> cmds = new ArrayList<>();
        DeviceManager.getInstance().getDevice(AppTestSupport.CAMERA).getConnection()
                .addDevResultListener((id, r) -> cmds.add(r.getDevCmd()));
        play.mIbtnPlayPtz.performClick();
        AppTestSupport.run(300);
        View wheel = play.mRlPlayPtzContent;
        // The wheel's width is used for both axes. For a width of 200, c is 100, and the presses
        // fall at (100,2), (100,198), (2,100) and (198,100).
        float c = wheel.getWidth() / 2f;
        float[][] at = {{c, 2}, {c, 2 * c - 2}, {2, c}, {2 * c - 2, c}};
        // Each press moves the camera 10 steps. The top press brings tilt to -10 and the bottom
        // press back to 0; the left press brings pan to -10 and the right press back to 0.
        int[][] moved = {{0, -10}, {0, 0}, {-10, 0}, {0, 0}};
        for (int i = 0; i < 4; i++) {
            touch(wheel, MotionEvent.ACTION_DOWN, at[i][0], at[i][1]);
            assertEquals(moved[i][0], cam.pan);
            assertEquals(moved[i][1], cam.tilt);
            cmds.clear();
            touch(wheel, MotionEvent.ACTION_UP, at[i][0], at[i][1]);
            // Each release must send exactly one ptzControl command and nothing else.
            assertEquals(Arrays.asList(DevResult.DevCmd.ptzControl), cmds);
        }
    }

    @Test
    public void streamPasswordIsAskedUntilRight() {
        // The camera demands a stream password, so opening the screen brings up the password
        // dialog.
        cam.streamPassword = "4321";
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText input = dialog.findViewById(R.id.et_wifi_psw);
        View confirm = dialog.findViewById(R.id.btn_confirm);
        // Blank input leaves confirm disabled, so whitespace alone is never sent.
        input.setText("  ");
        assertFalse(confirm.isEnabled());
        input.setText("1111");
        confirm.performClick();
        AppTestSupport.run(500);
        assertTrue(dialog.isShowing());
        // A wrong password keeps the dialog open, shows the stream-password error message and
        // stores nothing for the device.
        assertEquals(ErrorMessages.getMessage(DevResult.ERR_STREAM_PSW), ShadowToast.getTextOfLatestToast());
        assertEquals("", DeviceManager.getInstance().getDevice(AppTestSupport.CAMERA).getStreamPsw());
        input.setText("4321");
        confirm.performClick();
        AppTestSupport.run(2000);
        assertFalse(dialog.isShowing());
        // With the right password the dialog closes and the video status reaches 22, the same
        // value the retry test waits for.
        assertEquals(22, play.player().getVideoStatus());
    }

    @Test
    public void statusOverlayAndLowBatteryNotice() throws Exception {
        // A battery level of 10 makes the screen show the low-battery notice dialog on opening.
        cam.batteryLevel = 10;
        open();
        Object overlay = field(play.player(), BasePlayerView.class, "playController");
        Class<?> pc = overlay.getClass().getSuperclass();
        // Temperature and signal come from the overlay fields declared on the overlay's
        // superclass.
        assertEquals("23℃", ((TextView) field(overlay, pc, "temperature")).getText().toString());
        assertEquals(View.VISIBLE, ((View) field(overlay, pc, "signal")).getVisibility());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(play.getString(R.string.door_bell_battery_low_notice),
                ((TextView) notice.findViewById(R.id.tv_tag_msg)).getText().toString());
        // A signal level of 10 must switch the overlay to the ic_wifi_signal_2 icon.
        play.player().setSignalLevel(10);
        AppTestSupport.run(100);
        assertEquals(R.drawable.ic_wifi_signal_2, drawableId((android.widget.ImageView) field(overlay, pc, "signal")));
    }

    @Test
    public void retryAfterFailedConnectPlays() {
        cam.setOnline(false);
        open();
        // A further 3000 ms after open() lets the failed connection show the retry panel.
        AppTestSupport.run(3000);
        assertEquals(View.VISIBLE, play.mRlDevSwitch.getVisibility());
        cam.setOnline(true);
        // With the camera back online, clicking the retry panel must reconnect the stream until
        // video status 22.
        play.mRlDevSwitch.performClick();
        assertTrue(AppTestSupport.until(() -> play.player().getVideoStatus() == 22));
    }

    @Test
    public void refusedTalkAndLostCameraDisableTheControls() {
        cam.hasSpeaker = false;
        open();
        // With no speaker on the camera, pressing talk shows the failure toast, leaves the
        // presenter not talking and sends no bytes.
        touch(play.mSbSpeaker, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(play.getString(R.string.talk_open_falied), ShadowToast.getTextOfLatestToast());
        assertFalse(play.presenter.isTalking);
        assertEquals(0, cam.talkBytes);
        touch(play.mSbSpeaker, MotionEvent.ACTION_UP, 5, 5);

        cam.setOnline(false);
        // The server pushes the camera's new offline state to the open screen. The screen must
        // then show the retry panel and disable capture and landscape recording.
        PlatformStandInServer.notifyDeviceStatus(AppTestSupport.CAMERA);
        AppTestSupport.run(1000);
        assertEquals(View.VISIBLE, play.mRlDevSwitch.getVisibility());
        assertFalse(play.mSbCapture.isEnabled());
        assertFalse(play.mIvLandRecord.isEnabled());
    }
}
