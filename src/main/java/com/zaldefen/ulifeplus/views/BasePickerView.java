/*
 * Shows a panel over the current activity by adding an inflated full-screen overlay to the
 * activity's content frame and animating an inner container in and out. The constructor inflates
 * the views and loads the animations before calling onInit, so subclasses can fill
 * contentContainer there. show adds the overlay once, and dismiss plays the hide animation. After
 * that animation ends, a posted runnable removes the overlay, clears the state flags and notifies
 * the dismiss listener. isShown and isHiding carry the state between these calls.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zaldefen.ulifeplus.callback.PickerDismissListener;
import com.zaldefen.ulifeplus.util.AnimUtils;
import com.haojingled.HomeLight.R;

public class BasePickerView {
	private ViewGroup contentHost;
	/**
	 * Layout for the inner container: full width, height wrapping its content, pinned to the
	 * bottom of the overlay.
	 */
	private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
	/**
	 * Selects which show and hide resources AnimUtils returns; it is read only when the animations
	 * are created during construction.
	 */
	private int gravity = Gravity.BOTTOM;

	private Animation showAnimation;
	private Animation hideAnimation;

	private ViewGroup pickerView;
	protected ViewGroup contentContainer;

	private boolean isShown;
	private boolean isHiding;

	private Context context;

	/**
	 * context must be an Activity, because initViews casts it to reach the window's content frame.
	 */
	public BasePickerView(Context context) {
		this.context = context;
		initViews();
		initAnimations();
		// onInit runs last, so overrides can rely on contentContainer and both animations already
		// existing.
		onInit();

	}

	protected void onInit(){}

	private PickerDismissListener dismissListener;

	/**
	 * The whole overlay is added to the host but only the inner container is animated, so the
	 * backdrop appears at once while the panel moves.
	 */
	private void showView(final View view) {
		contentHost.addView(view);
		contentContainer.startAnimation(showAnimation);
	}

	/**
	 * Searches only inside the content container, so ids that belong to the outer overlay are not
	 * found here.
	 */
	public View findViewById(int id) {
		return contentContainer.findViewById(id);
	}

	/**
	 * Returns this so the call can be chained right after construction.
	 */
	public BasePickerView setOutsideTouchDismiss(boolean canceledOnTouchOutside) {
		View container = pickerView.findViewById(R.id.outmost_container);
		if (canceledOnTouchOutside) {
			container.setOnTouchListener(outsideTouchListener);
		} else {
			container.setOnTouchListener(null);
		}
		return this;
	}

	private final View.OnTouchListener outsideTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Dismisses on the first touch down anywhere on the outer container; returning false
			// leaves the event unconsumed.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				BasePickerView.this.dismiss();
			}
			return false;
		}
	};

	protected void initViews() {
		final LayoutInflater inflater = LayoutInflater.from(context);

		// The overlay's parent is the android.R.id.content frame, so it draws above the activity's
		// own layout.
		contentHost = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
		// The host is passed only to resolve layout params; with attachToRoot false, the overlay
		// is attached later in show.
		pickerView = (ViewGroup) inflater.inflate(R.layout.layout_basepickerview, contentHost, false);
		pickerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		contentContainer = (ViewGroup) pickerView.findViewById(R.id.content_container);
		contentContainer.setLayoutParams(layoutParams);
	}

	protected void initAnimations() {
		showAnimation = createShowAnimation();
		hideAnimation = createHideAnimation();
	}

	public void show() {
		if (!isShowing()) {
			isShown = true;
			showView(pickerView);
		}
	}

	public boolean isShowing() {
		// Both checks are needed because the overlay stays attached with isShown true while the
		// hide animation is still running.
		return (contentHost.findViewById(R.id.outmost_container) != null && isShown);
	}

	public void dismiss() {
		if (isHiding || !isShown) {
			return;
		}
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Remove the view only once the hide animation has finished
				contentHost.post(new Runnable() {
					@Override
					public void run() {
						// Removal is posted rather than done directly in onAnimationEnd, so the
						// view tree is not changed while the animation callback is running.
						contentHost.removeView(pickerView);
						// The flags are cleared only after removal, so isShowing stays true until
						// the overlay is actually gone.
						isShown = false;
						isHiding = false;
						if (dismissListener != null){
							dismissListener.onDismiss(BasePickerView.this);
						}
					}
				});

			}
		});
		contentContainer.startAnimation(hideAnimation);
		// Set after the animation starts and cleared only in the posted runnable.
		isHiding = true;
	}

	public Animation createShowAnimation() {
		final int animResId = AnimUtils.getAnimationResource(gravity, true);
		return AnimationUtils.loadAnimation(context, animResId);
	}

	public Animation createHideAnimation() {
		final int animResId = AnimUtils.getAnimationResource(gravity, false);
		return AnimationUtils.loadAnimation(context, animResId);
	}
}
