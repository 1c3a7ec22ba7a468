/*
 * Shows a status label with an icon to its right, switching the text color and the icon among
 * three numeric states. The constructor only reads the label text from the XML attributes. The
 * child views and the context field are set in onFinishInflate, so setBindStatus works only after
 * inflation has finished.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haojingled.HomeLight.R;

public class BindStatusView extends LinearLayout {
	ImageView icon;
	Context context;
	TextView statusText;
	String text;
	/**
	 * These four fields hold resource ids, not resolved colors or drawables. Each use looks the
	 * real value up through the context's resources.
	 */
	int textColorNormal = R.color.txt_nor_color;
	int textColorLoading = R.color._736d90;
	int iconConnected = R.drawable.addev_connect;
	int iconAnimation = R.drawable.addev_animationview;

	public BindStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				com.zaldefen.ulifeplus.R.styleable.BindStatusView);
		if (typedArray != null) {
			text = typedArray.getString(R.styleable.BindStatusView_bsv_text);
			typedArray.recycle();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		context = getContext();
		statusText = new TextView(context);
		statusText.setText(text);
		statusText.setTextColor(context.getResources().getColor(
				textColorNormal));
		addView(statusText);
		icon = new ImageView(context);
		// The icon gets a 10 pixel left margin to set it apart from the text. The text was added
		// first, so the icon sits second in the row.
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 10;
		icon.setLayoutParams(params);
		addView(icon);
	}

	/**
	 * 100 hides the icon, 101 shows the spinning icon, 102 shows the connected icon.
	 */
	public void setBindStatus(int status) {
		// Any status other than 100, 101 or 102 leaves the text color, the icon and any running
		// animation as they were.
		switch (status) {
		case 100:
			statusText.setTextColor(context.getResources().getColor(
					textColorNormal));
			icon.clearAnimation();
			icon.setVisibility(INVISIBLE);
			break;
		case 101:
			statusText.setTextColor(context.getResources().getColor(
					textColorLoading));
			icon.setImageResource(iconAnimation);
			// Spins the icon a full turn about its own center every 2000 ms. It keeps repeating
			// until case 100 or 102 clears the animation.
			RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(2000);
			rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
			rotateAnimation.setFillAfter(false);
			icon.startAnimation(rotateAnimation);
			icon.setVisibility(VISIBLE);
			break;
		case 102:
			statusText.setTextColor(context.getResources().getColor(
					textColorNormal));
			icon.clearAnimation();
			icon.setImageResource(iconConnected);
			icon.setVisibility(VISIBLE);
			break;
		}
	}
}
