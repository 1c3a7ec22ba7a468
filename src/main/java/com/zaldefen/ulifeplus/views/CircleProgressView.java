/*
 * Draws a circular progress ring. A full background ring is drawn in ringColor, with an arc in
 * progressColor on top whose sweep is progress out of max. The arc starts at the top and runs
 * clockwise, and an optional filled centre disc sits underneath. Sizes are recomputed from the
 * view width on every draw. The centre uses the width for both axes, while the arc bounds use both
 * width and height. setProgress uses postInvalidate, so it can be called from a background thread.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.haojingled.HomeLight.R;

public class CircleProgressView extends View {


    private int max = 100;
    private int progress = 0;
    /**
     * -90 degrees places the arc start at twelve o'clock, since Canvas angles are measured
     * clockwise from three o'clock.
     */
    private int startAngle = -90;
    private int radius;
    private int strokeWidth;
    /**
     * Zero means no centre disc is drawn.
     */
    private int centerColor = 0;
    private int ringColor = getResources().getColor(R.color._aaaaaaaa);
    private int progressColor = getResources().getColor(R.color._cccccccc);
    private int indicatorColor = Color.parseColor("#000000");
    private Paint paint;
    private int spacing = 20;
    private boolean flag = false;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int center = getWidth() / 2;

        // For example, a width of 200 gives center 100, radius 88 and strokeWidth 25.
        radius = center - center / 8;
        strokeWidth = center / 4;

        // The disc is drawn first so that both rings paint over it.
        if (centerColor != 0)
            drawCenterDot(canvas, center, center);
        drawBackground(canvas, center, center);
        drawProgress(canvas, center, center);

    }

    private void drawProgress(Canvas canvas, int centerX, int centerY) {
        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // The oval is inset by strokeWidth on each side; with width 200 and stroke 25, the ring's
        // centre line runs from 25 to 175 and the stroke spans 12.5 to 187.5.
        RectF oval = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);

        // For example, progress 25 with max 100 sweeps 90 degrees, a quarter circle from the top.
        float sweepAngle = (float) (progress * 360.0 / max);
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
    }

    private void drawBackground(Canvas canvas, int centerX, int centerY) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ringColor);
        paint.setStrokeWidth(strokeWidth);
        RectF oval = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        canvas.drawArc(oval, startAngle, 360, false, paint);
    }

    private void drawCenterDot(Canvas canvas, int left, int top) {
        paint.setColor(centerColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(left, top, radius, paint);
    }

    /**
     * Does not invalidate; the new max appears on the next draw.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Negative values become 0, and values above max are stored as given.
        this.progress = progress < 0 ? 0 : progress;
        postInvalidate();
    }


}
