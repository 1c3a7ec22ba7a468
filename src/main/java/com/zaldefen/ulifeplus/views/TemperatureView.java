/*
 * A small view that draws a thermometer icon with white temperature text to its right; the alarm
 * flag switches the icon. The text size comes from the icon width and is scaled by 1.8 when the
 * is_voxx resource flag is set. onMeasure sizes the view to the icon width plus the text width, by
 * the icon height plus 20 pixels, ignoring the parent's constraints. setTemperature posts an
 * invalidate and a new layout, so it can be called off the UI thread.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.haojingled.HomeLight.R;

public class TemperatureView extends View {
    /**
     * Top offset of the icon in onDraw, added to the height so the shifted icon still fits.
     */
    private final int ICONPADDING=20;
    private int iconWidth,iconHeight;
    private int textWidth;
    private Context context;
    private Paint paint;
    private Bitmap alarmIcon,normalIcon;
    private boolean isAlarm;
    /**
     * Starts as "00" followed by the degree Celsius sign.
     */
    private String text="00\u2103";

    public TemperatureView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context=context;
        alarmIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_temp_alarm);
        normalIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_temp_nor);
        // The normal icon's size is used for layout whichever icon is drawn.
        iconWidth = normalIcon.getWidth();
        iconHeight = normalIcon.getHeight();
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        if(this.context.getResources().getBoolean(R.bool.is_voxx)){
            // For example, a 40-pixel icon gives text size 36 here, or 20 in the other branch; the
            // halving is integer division.
            paint.setTextSize(iconWidth /2*1.8f);
        }else {
            paint.setTextSize(iconWidth /2);
        }
    }

    public void setTemperature(String text, boolean alarm) {
        isAlarm = alarm;
        this.text=text;
        // A new layout is posted too, so the measured width is recomputed for the new text.
        postInvalidate();
        post(this::requestLayout);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(isAlarm ? alarmIcon : normalIcon, 0f, ICONPADDING, null);
        if (!TextUtils.isEmpty(text)) {
            // Places the baseline at the font's full height, since ascent is negative; for
            // example, ascent -19 and descent 5 give a baseline of 24.
            float baseline = Math.abs(paint.ascent() - paint.descent());
            // The text starts 2 pixels left of the icon's right edge.
            canvas.drawText(text, iconWidth -2, baseline, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!TextUtils.isEmpty(text)) {
            // When the text is empty, textWidth keeps its previous value.
            textWidth = (int) (paint.measureText(text, 0, text.length()));
        }
        // Both sizes are forced; for example, a 40x40 icon with 60-pixel-wide text measures 100 by
        // 60.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(iconWidth+textWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(iconHeight+ICONPADDING, MeasureSpec.EXACTLY));
    }
}
