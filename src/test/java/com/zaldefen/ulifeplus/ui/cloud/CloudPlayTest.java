/*
 * Robolectric tests for cloud playback. Each test starts logged in with devices, grants the camera
 * 30 days of cloud service and starts a 60-second cloud recording that begins at the current
 * second. open then builds the cloud play screen and lets it settle before the checks. saveClip
 * drives the cut button into SaveVideoActivity and polls with waitForResult until a toast names
 * the saved file, then checks that file. The last test opens the screen for the NVR, which setUp
 * grants no service, and expects the cloud-disabled dialog.
 */
package com.zaldefen.ulifeplus.ui.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zaldefen.media.player.ConverterBase;

import java.io.File;

import com.gos.platform.api.CloudStandInServer;
import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.AppTestSupport;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivity;
import com.zaldefen.ulifeplus.util.AppHelper;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudPlayTest {
    /**
     * Start of the recording in whole seconds since the epoch, set in setUp. The tests compare
     * time-scale records against it and against clip + 60.
     */
    private long clip;

    @Before
    public void setUp() {
        AppTestSupport.loggedInWithDevices();
        AppHelper.getInstance().setStatus(1);
        CloudStandInServer.grantService(AppTestSupport.CAMERA, 30);
        // Milliseconds are divided down to seconds, so 5,000,999 ms becomes 5000, the unit the
        // time scale's records report.
        clip = System.currentTimeMillis() / 1000;
        // startCloudRecord must report success, otherwise the tests would look for a recording
        // that does not exist.
        assertTrue(PlatformManager.getInstance().startCloudRecord(AppTestSupport.CAMERA, 0, clip, 60));
    }

    /**
     * Builds the play screen from an intent carrying the uid, the backplay mode, live view off and
     * play time -1. It runs the screen through setup and gives it 3000 ms through
     * AppTestSupport.run before returning it, so loading queued during setup can finish.
     */
    private static CloudPlayActivityCM open(String uid, int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudPlayActivityCM.class)
                .putExtra("EXTRA_DEVICE_ID", uid).putExtra("EXTRA_BACKPLAY_MODE", mode)
                .putExtra("EXTRA_SHOW_LIVE", false).putExtra("EXTRA_PLAY_TIME", -1L);
        CloudPlayActivityCM play = Robolectric.buildActivity(CloudPlayActivityCM.class, intent).setup().get();
        AppTestSupport.run(3000);
        return play;
    }

    /** The stand-in camera streams in real time: waits for the saved clip's toast. */
    private static void waitForResult(SaveVideoActivity saver) throws InterruptedException {
        // Polls at most 80 times, each round running the app for 200 ms and then sleeping 300 ms
        // of real time, which is 24 s of sleep at most. It stops at the first toast of any kind,
        // which is why saveClip resets toasts first. It returns quietly on timeout, and the
        // assertion in saveClip then fails.
        for (int i = 0; i < 80 && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppTestSupport.run(200);
            Thread.sleep(300);
        }
    }

    /** Saves a clip with the screen's default name and length; the saved file named in the toast. */
    private static File saveClip(CloudPlayActivityCM play) throws InterruptedException {
        // Clears the latest toast so that the wait ends on this save's toast and not on an earlier
        // one.
        ShadowToast.reset();
        play.findViewById(R.id.btn_cloud_play_video_cut).performClick();
        // The cut button starts SaveVideoActivity, and the intent it started is used to build that
        // screen.
        SaveVideoActivity saver = Robolectric.buildActivity(SaveVideoActivity.class, shadowOf(play).getNextStartedActivity()).setup().get();
        saver.findViewById(R.id.btn_save_video).performClick();
        waitForResult(saver);
        // The toast is the save_video_path text followed by the file path. With a 10-character
        // prefix and a 40-character toast, the last 30 characters are the path.
        String prefix = saver.getString(R.string.save_video_path);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(prefix));
        File file = new File(ShadowToast.getTextOfLatestToast().substring(prefix.length()));
        assertTrue(file.length() > 0);
        // The user and the camera must appear as consecutive directory names in the saved path.
        assertTrue(file.getPath().contains("/" + AppTestSupport.USER + "/" + AppTestSupport.CAMERA + "/"));
        return file;
    }

    @Test
    public void cloudRecordingPlaysAndSavesAClip() throws InterruptedException {
        CloudPlayActivityCM play = open(AppTestSupport.CAMERA, 0);
        TimeScaleRecyclerView scale = play.findViewById(R.id.recyclerTimeScaleView);
        // A lookup an hour before the clip still yields the record starting at clip. A lookup at
        // clip yields its end at clip + 60, the 60 seconds passed to startCloudRecord.
        assertEquals(clip, scale.findRecord(clip - 3600).getStartTime());
        assertEquals(clip + 60, scale.findRecord(clip).getEndTime());
        scale.setTime(clip + 20);
        View video = play.findViewById(R.id.videoView); // moved out and back, as a re-parenting does
        ViewGroup parent = (ViewGroup) video.getParent();
        parent.removeView(video);
        parent.addView(video);
        // Clicking the preview root starts playback. After 3000 ms the view, looked up again by id
        // after the re-parenting, must report the playing status.
        play.findViewById(R.id.fl_cloudPreviewRoot).performClick();
        AppTestSupport.run(3000);
        assertEquals(ConverterBase.STATUS_PLAYING, ((GosCloudVideoView) play.findViewById(R.id.videoView)).getPlayerStatus());
        // In mode 0 the saved name starts with CLOUD- followed by the device name Hall.
        assertTrue(saveClip(play).getName().startsWith("CLOUD-Hall-"));
    }

    @Test
    public void cardModeSavesFromTheCard() throws InterruptedException {
        // Mode 1 places the scale at the start of the record found for time 0 before playing. The
        // saved name then starts with TF-Hall-.
        CloudPlayActivityCM play = open(AppTestSupport.CAMERA, 1);
        TimeScaleRecyclerView scale = play.findViewById(R.id.recyclerTimeScaleView);
        scale.setTime(scale.findRecord(0).getStartTime());
        play.findViewById(R.id.fl_cloudPreviewRoot).performClick();
        AppTestSupport.run(1000);
        assertTrue(saveClip(play).getName().startsWith("TF-Hall-"));
    }

    @Test
    public void withoutServiceTheDialogSaysSo() {
        // The NVR has no grant from setUp, so its play screen shows an alert whose message is the
        // cloud_disable string.
        CloudPlayActivityCM play = open(AppTestSupport.NVR, 0);
        assertEquals(play.getString(R.string.cloud_disable), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
