/*
 * Keeps one shared CountDownTimer: start cancels any running timer before making a new one, so
 * only the newest listener gets ticks and the end call.
 */
package com.zaldefen.ulifeplus.util;

import android.os.CountDownTimer;

/** One countdown at a time; starting a new one cancels the running one. */
public final class CountdownHelper {

    public interface CountdownListener {
        void onCountdownTick(long millisUntilFinished);

        /** Called when the countdown ends. */
        void resetVerifyCodeButton();
    }

    /**
     * Null when no countdown has run to its end since the last start; onFinish clears it.
     */
    private static CountDownTimer timer;

    private CountdownHelper() {
    }

    public static void start(long millisInFuture, long intervalMillis, final CountdownListener listener) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millisInFuture, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onCountdownTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so a start made inside resetVerifyCodeButton
                // keeps its new timer instead of having it wiped here.
                timer = null;
                listener.resetVerifyCodeButton();
            }
        }.start();
    }
}
