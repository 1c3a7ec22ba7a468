/*
 * A row of controls that can be switched on and off as a whole: disable turns off every child
 * (and their children) and keeps touches from reaching them; enable turns them back on.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class EnableLinearLayout extends LinearLayout {

    public EnableLinearLayout(Context context) {
        super(context);
    }

    public EnableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        setEnabledAll(this, true);
    }

    public void disable() {
        setEnabledAll(this, false);
    }

    private static void setEnabledAll(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledAll(group.getChildAt(i), enabled);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !isEnabled() || super.onInterceptTouchEvent(ev);
    }
}
