/*
 * Draws a bracket in a gray 4 pixel stroke: a horizontal line across the middle and three short
 * ticks at the left edge, the center and the right edge. The ticks rise from a quarter of the
 * height to the middle. Sizes come from the measure spec sizes recorded in onMeasure.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.haojingled.HomeLight.R;

import lib.log.debug.util.Logger;

public class LineView extends View {
	private Paint paint;
	private int width;
	private int height;
	private int strokeWidth = 4;

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.DITHER_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getResources().getColor(R.color._bbbbbb));
		paint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The edge ticks sit half a stroke inward so they are not clipped. For a 200 by 40 view
		// the ticks are at x 2, 100 and 198 from y 10 to 20, and the horizontal line runs at y 20.
		canvas.drawLine(strokeWidth / 2, (int) (height / 4f), strokeWidth / 2,
				height / 2, paint);

		canvas.drawLine(width / 2, (int) (height / 4f), width / 2, height / 2,
				paint);
		canvas.drawLine(width - strokeWidth / 2, (int) (height / 4f), width
				- strokeWidth / 2, height / 2, paint);
		canvas.drawLine(0, height / 2, width, height / 2, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		Logger.log("View", "widht=" + width + ";height=" + height);
	}
}
