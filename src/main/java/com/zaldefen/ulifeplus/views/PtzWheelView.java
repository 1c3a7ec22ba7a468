/*
 * A round pan/tilt pad with four arrows. Pressing a quarter of the ring reports one step in that
 * direction, with the same codes as a fling on the video: 0 up, 1 down, 2 left, 3 right; release
 * reports STOP. The centre of the pad does nothing. It is a layout, so other controls may sit on top of it.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class PtzWheelView extends RelativeLayout {
    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    public static final int STOP = -1;

    /** Start angle of each direction's quarter, indexed by direction (0 degrees is right, clockwise). */
    private static final float[] SWEEP_START = {225, 45, 135, -45};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private final RectF oval = new RectF();
    private int pressedDirection = -1;
    private OnPtzListener listener;

    public interface OnPtzListener {
        void onPtzMove(int direction);
    }

    public PtzWheelView(Context context) {
        this(context, null);
    }

    public PtzWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setOnPtzListener(OnPtzListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setColor(0xFFEEEEEE);
        canvas.drawCircle(cx, cy, r, paint);
        if (pressedDirection >= 0) {
            paint.setColor(0xFFCCCCCC);
            canvas.drawArc(oval, SWEEP_START[pressedDirection], 90, true, paint);
        }
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, r * 0.35f, paint);
        paint.setColor(0xFF888888);
        float a = r * 0.12f;
        float d = r * 0.75f;
        for (int i = 0; i < 4; i++) {
            canvas.save();
            canvas.rotate(i * 90, cx, cy);
            arrow.reset();
            arrow.moveTo(cx, cy - d - a);
            arrow.lineTo(cx - a, cy - d + a);
            arrow.lineTo(cx + a, cy - d + a);
            arrow.close();
            canvas.drawPath(arrow, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedDirection = directionAt(event.getX(), event.getY());
                if (pressedDirection < 0) {
                    return false;
                }
                invalidate();
                if (listener != null) {
                    listener.onPtzMove(pressedDirection);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedDirection = STOP;
                invalidate();
                if (listener != null) {
                    listener.onPtzMove(STOP);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The direction of the ring quarter under (x, y), or -1 in the centre or outside the pad.
     */
    private int directionAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 2f;
        double dist = Math.hypot(dx, dy);
        if (dist < r * 0.35f || dist > r) {
            return -1;
        }
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx > 0 ? RIGHT : LEFT;
        }
        return dy > 0 ? DOWN : UP;
    }
}
