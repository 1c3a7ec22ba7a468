/*
 * The overlay a BasePlayerView draws over its video: a loading spinner, a play button while idle, a
 * retry button after a failure, a cover with an "open camera" button while the camera is off, and
 * a status row (REC mark, temperature, signal, muted sound). Every setter may be called from any
 * thread: the change runs on the thread of the Handler it is given. Subclasses act on the buttons.
 */
package com.zaldefen.media.player.control;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haojingled.HomeLight.R;

public abstract class PlayController {
    /**
     * setMode: the whole overlay, or (MODE_SIMPLE, for a cell among several views) no status row
     * and a close mark that calls onReset.
     */
    public static final int MODE_FULL = 0;
    public static final int MODE_SIMPLE = 1;
    /** applyOrientation values; in landscape the status row hides itself after HIDE_MS. */
    public static final int PORTRAIT = 30;
    public static final int LANDSCAPE = 60;
    private static final int HIDE_MS = 3000;

    private final Handler handler;
    private final ProgressBar progress;
    private final Button retry;
    private final ImageButton play;
    private final LinearLayout cover;
    private final TextView camOff;
    private final Button openCamera;
    private final LinearLayout status;
    private final TextView rec;
    private final TextView temperature;
    private final ImageView signal;
    private final ImageView muted;
    private final TextView close;
    /**
     * A single instance, so handler.removeCallbacks can cancel a pending hide.
     */
    private final Runnable hideStatus = new Runnable() {
        @Override
        public void run() {
            status.setVisibility(View.GONE);
        }
    };
    /**
     * The cover shows when either flag is false; both start true, so the cover starts hidden.
     */
    private boolean camOn = true;
    private boolean renderEnabled = true;
    /**
     * The caller's last request for the status row, kept so that setMode and applyOrientation can
     * apply it again.
     */
    private boolean showStatus = true;
    private int mode = MODE_FULL;
    private int orientation = PORTRAIT;

    public PlayController(Context context, RelativeLayout parent, Handler handler) {
        this.handler = handler;
        progress = new ProgressBar(context);
        retry = new Button(context);
        retry.setText(R.string.retry);
        retry.setOnClickListener(v -> onRetry());
        play = new ImageButton(context);
        play.setImageResource(R.drawable.play_bt_selector);
        play.setBackgroundColor(Color.TRANSPARENT);
        play.setOnClickListener(v -> onPlayClick());

        cover = new LinearLayout(context);
        cover.setOrientation(LinearLayout.VERTICAL);
        cover.setGravity(Gravity.CENTER);
        cover.setBackgroundColor(context.getResources().getColor(R.color.dark));
        // Being clickable makes the cover take the touches on it, so they do not reach views
        // beneath it.
        cover.setClickable(true);
        camOff = new TextView(context);
        camOff.setText(R.string.camera_off);
        camOff.setTextColor(Color.WHITE);
        openCamera = new Button(context);
        openCamera.setText(R.string.set_camera);
        openCamera.setOnClickListener(v -> onOpenCamera());
        cover.addView(camOff);
        cover.addView(openCamera);

        status = new LinearLayout(context);
        status.setGravity(Gravity.CENTER_VERTICAL);
        rec = new TextView(context);
        rec.setText(R.string.rec);
        rec.setTextColor(Color.RED);
        temperature = new TextView(context);
        signal = new ImageView(context);
        muted = new ImageView(context);
        muted.setImageResource(R.drawable.btn_mute_normal);
        int icon = context.getResources().getDimensionPixelSize(R.dimen.icon);
        status.addView(rec);
        status.addView(temperature);
        status.addView(signal, new LinearLayout.LayoutParams(icon, icon));
        status.addView(muted, new LinearLayout.LayoutParams(icon, icon));

        close = new TextView(context);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        // The padding is a quarter of the icon size on each side; for example, a 48 px icon gives
        // 12 px.
        close.setPadding(icon / 4, icon / 4, icon / 4, icon / 4);
        close.setOnClickListener(v -> onReset());

        // Children added later draw on top. The cover goes first, so the close mark, the status
        // row and the centred progress, retry and play views all sit above it.
        parent.addView(cover, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        parent.addView(close, closeLp);
        parent.addView(status, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        for (View v : new View[]{progress, retry, play}) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(v, lp);
        }
        // Runs directly on the constructing thread, not through ui. mode is still MODE_FULL here,
        // so the close mark starts hidden and the play button shows.
        clearViews();
    }

    public abstract void onRetry();

    public abstract void onPlayClick();

    public abstract void onReset();

    public abstract void onOpenCamera();

    private void ui(Runnable r) {
        // On the handler's thread the change runs at once and is visible when the setter returns;
        // from any other thread it is posted and applied later, in posting order.
        if (Looper.myLooper() == handler.getLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    private static void show(View v, boolean visible) {
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 20 and 21 loading, 22 playing, 23 idle (play button), 24 failed (retry button).
     */
    public void setVideoStatus(final int videoStatus) {
        // All three views are set on every call, so each status hides the others; 22, and any
        // value outside 20 to 24, hides all three.
        ui(() -> {
            show(progress, videoStatus == 20 || videoStatus == 21);
            show(play, videoStatus == 23);
            show(retry, videoStatus == 24);
        });
    }

    public void showControls(final boolean visible) {
        ui(() -> {
            showStatus = visible;
            // Any pending hide is cancelled on every call, so an older timer cannot hide a row
            // that was just shown; in landscape a fresh HIDE_MS timer starts.
            handler.removeCallbacks(hideStatus);
            // In MODE_SIMPLE the row stays hidden whatever visible says.
            show(status, visible && mode == MODE_FULL);
            if (visible && orientation == LANDSCAPE) {
                handler.postDelayed(hideStatus, HIDE_MS);
            }
        });
    }

    public void setMode(final int mode) {
        ui(() -> {
            this.mode = mode;
            // The last showStatus is applied again under the new mode, so switching back to
            // MODE_FULL restores the row.
            show(status, showStatus && mode == MODE_FULL);
            show(close, mode == MODE_SIMPLE);
        });
    }

    public void applyOrientation(final int orientation) {
        ui(() -> {
            this.orientation = orientation;
            // Reapplying showStatus starts or cancels the landscape hide timer for the new
            // orientation; the nested ui call runs inline, because this already runs on the
            // handler's looper.
            showControls(showStatus);
        });
    }

    public void setCamSwitchState(final boolean on) {
        ui(() -> {
            camOn = on;
            showCover();
        });
    }

    /**
     * readOnly (a device shared with the user) hides the button that turns the camera on.
     */
    public void showCamSwitch(final boolean on, final boolean readOnly) {
        ui(() -> {
            show(openCamera, !readOnly);
            // The nested ui call runs inline here too, so the button visibility and the cover
            // change together.
            setCamSwitchState(on);
        });
    }

    public void setRenderEnabled(final boolean enabled) {
        ui(() -> {
            renderEnabled = enabled;
            showCover();
        });
    }

    private void showCover() {
        // With camOn true and renderEnabled false, the dark cover shows without the camera-off
        // text, with the open button unless showCamSwitch hid it.
        show(cover, !camOn || !renderEnabled);
        show(camOff, !camOn);
    }

    public void setTemperature(final String text, final boolean alarm) {
        ui(() -> {
            temperature.setText(text);
            temperature.setTextColor(alarm ? Color.RED : Color.WHITE);
        });
    }

    /**
     * level 0-100.
     */
    public void setSignalLevel(final int level) {
        ui(() -> {
            // Only two icons: 50 and above gives ic_wifi_signal_3, and anything lower, negatives
            // included, gives ic_wifi_signal_2 (49, for example).
            signal.setImageResource(level >= 50 ? R.drawable.ic_wifi_signal_3 : R.drawable.ic_wifi_signal_2);
            show(signal, true);
        });
    }

    /**
     * Shows the blinking REC mark; one view records one channel.
     */
    public void setRecording(int channel, final boolean recording) {
        ui(() -> {
            // Clearing first ends a running blink, so repeated calls do not stack animations and a
            // stop leaves no blinking behind.
            rec.clearAnimation();
            show(rec, recording);
            if (recording) {
                // Fades between full and 10% opacity over 800 ms each way, reversing until
                // cleared.
                AlphaAnimation blink = new AlphaAnimation(1f, 0.1f);
                blink.setDuration(800);
                blink.setRepeatCount(Animation.INFINITE);
                blink.setRepeatMode(Animation.REVERSE);
                rec.startAnimation(blink);
            }
        });
    }

    public void setAudioEnabled(final boolean enabled) {
        // The muted icon is the inverse of enabled: it shows only while sound is off.
        ui(() -> show(muted, !enabled));
    }

    /**
     * Forgets what the overlay shows: idle, no temperature, signal or REC mark.
     */
    public void clear() {
        ui(this::clearViews);
    }

    /**
     * camOn, renderEnabled and mode are kept, so the cover and the close mark keep their state
     * through clear; the play button shows as the idle state.
     */
    private void clearViews() {
        rec.clearAnimation();
        show(rec, false);
        temperature.setText("");
        show(signal, false);
        show(muted, false);
        show(progress, false);
        show(retry, false);
        show(play, true);
        show(close, mode == MODE_SIMPLE);
        showCover();
    }

    /**
     * Ends the pending hide and the REC blinking.
     */
    public void stop() {
        ui(() -> {
            // Whether the status row is visible is left unchanged; only the hide timer and the
            // blinking end.
            handler.removeCallbacks(hideStatus);
            rec.clearAnimation();
        });
    }
}
