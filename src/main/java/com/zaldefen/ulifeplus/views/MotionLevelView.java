/*
 * A sensitivity slider, inflated from a layout, whose seek bar snaps to one of three levels, 0, 50
 * or 100, when the user lets go. The listener only hears about level changes made by dragging.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.haojingled.HomeLight.R;

public class MotionLevelView extends LinearLayout implements
		SeekBar.OnSeekBarChangeListener {
	private int level = 0;

	public MotionLevelView(Context context) {
		super(context);
	}

	public MotionLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SeekBar seekBar;
	private OnMotionLevelChangedListener listener;

	public interface OnMotionLevelChangedListener {
		void onMotionLevelChanged(View v,int level);
	}

	public int getLevel() {
		return level;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(inflate(getContext(), R.layout.layout_motion_view, null));
		seekBar = (SeekBar) findViewById(R.id.sb_sen);
		seekBar.setMax(100);
		// setLevel uses seekBar, so it can only be called after this method has run.
		seekBar.setProgress(level);
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		int tempLevel = this.level;
		// Progress below 25 snaps to 0, 25 to 74 snaps to 50, and 75 or more snaps to 100.
		// Releasing at 60 moves the bar to 50 and notifies the listener only if the level was not
		// already 50.
		if (progress < 25) {
			setLevel(0);
			if(tempLevel!=0){
				if (listener != null) {
					listener.onMotionLevelChanged(this,0);
				} 
			}
		} else if (progress >= 25 && progress < 75) {
			setLevel(50);
			if(tempLevel!=50){
				if (listener != null) {
					listener.onMotionLevelChanged(this,50);
				} 
			}
		} else if (progress >= 75) {
			setLevel(100);
			if(tempLevel!=100){
				if (listener != null) {
					listener.onMotionLevelChanged(this,100);
				} 
			}
		}
	}

	public void setLevel(int level) {
		this.level = level;
		// The change listener is taken off while the progress is set, so this change made in code
		// is not reported back to this view. setLevel never calls the outside listener.
		seekBar.setOnSeekBarChangeListener(null);
		seekBar.setProgress(level);
		seekBar.setOnSeekBarChangeListener(this);
	}

	public void setOnMotionLevelChangedListener(OnMotionLevelChangedListener listener) {
		this.listener = listener;
	}
}
