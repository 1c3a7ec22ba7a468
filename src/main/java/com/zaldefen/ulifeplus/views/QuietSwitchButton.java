/*
 * A switch whose state can be set from code without notifying its listener or animating.
 * setChecked detaches the listener and clears the library's private isEventBroadcast field by
 * reflection. It also turns the effect off, changes the state, then turns the effect back on and
 * restores the listener. setOnCheckedChangeListener keeps its own copy of the listener so it can
 * be restored.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;

import com.suke.widget.SwitchButton;

import java.lang.reflect.Field;

public class QuietSwitchButton extends SwitchButton {
	/**
	 * Copy of the caller's listener, reattached after each quiet change.
	 */
	OnCheckedChangeListener checkedListener;
	public QuietSwitchButton(Context context) {
		super(context);
	}

	@Override
	public void setChecked(boolean checked) {
		try {
			// If the state is already the requested one, nothing is changed.
			if (checked != isChecked()) {
				super.setOnCheckedChangeListener(null);

				// Suppress the change broadcast while the state is set programmatically
				Field isEventBroadcast = SwitchButton.class.getDeclaredField("isEventBroadcast");
				isEventBroadcast.setAccessible(true);
				isEventBroadcast.set(this, false);
				setEnableEffect(false);
				super.setChecked(checked);
				setEnableEffect(true);

				super.setOnCheckedChangeListener(checkedListener);
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener checkedListener) {
		this.checkedListener = checkedListener;
		super.setOnCheckedChangeListener(checkedListener);
	}
}
