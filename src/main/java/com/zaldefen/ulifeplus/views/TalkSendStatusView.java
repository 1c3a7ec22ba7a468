/*
 * Shows how a talk session is doing: pending while the talk channel opens, then sending with the
 * seconds spoken so far; reset hides it. Each change of state is reported to the listener.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import com.haojingled.HomeLight.R;

public class TalkSendStatusView extends TextView {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_SENDING = 2;

    private int status = STATUS_IDLE;
    private long sendingSince;
    private OnTalkStatusListener listener;

    public interface OnTalkStatusListener {
        void onTalkStatusChanged(int status);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - sendingSince) / 1000;
            setText(getContext().getString(R.string.talk_status_sending, (int) seconds));
            postDelayed(this, 1000);
        }
    };

    public TalkSendStatusView(Context context) {
        this(context, null);
    }

    public TalkSendStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setOnTalkStatusListener(OnTalkStatusListener listener) {
        this.listener = listener;
    }

    public void showPending() {
        removeCallbacks(tick);
        setText(R.string.talk_status_pending);
        setVisibility(VISIBLE);
        changeStatus(STATUS_PENDING);
    }

    /**
     * The seconds count starts at the first call of a session; a repeat call keeps counting.
     */
    public void showSending() {
        if (status != STATUS_SENDING) {
            sendingSince = SystemClock.elapsedRealtime();
        }
        removeCallbacks(tick);
        tick.run();
        setVisibility(VISIBLE);
        changeStatus(STATUS_SENDING);
    }

    public void reset() {
        removeCallbacks(tick);
        setVisibility(GONE);
        changeStatus(STATUS_IDLE);
    }

    private void changeStatus(int newStatus) {
        if (status != newStatus) {
            status = newStatus;
            if (listener != null) {
                listener.onTalkStatusChanged(newStatus);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
