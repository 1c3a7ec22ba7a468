/*
 * A text button with an icon above its text that changes with the pressed state: the normal
 * drawable while up, the pressed one while held. setDrawableBounds sizes that icon once the
 * button has been measured.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class StateButton extends TextView {
    private int normalRes;
    private int pressedRes;
    /**
     * Icon width in px, or 0 for the drawable's own size; a negative height (WRAP_CONTENT) keeps
     * the drawable's aspect ratio.
     */
    private int iconWidth;
    private int iconHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int shownRes;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setStateDrawables(int normalRes, int pressedRes) {
        this.normalRes = normalRes;
        this.pressedRes = pressedRes;
        shownRes = 0;
        updateIcon();
    }

    /**
     * Sizes the top icon: width in px, drawablePadding between icon and text, and height in px or
     * WRAP_CONTENT (-2) to follow the width with the drawable's aspect ratio.
     */
    public void setDrawableBounds(int width, int drawablePadding, int height) {
        iconWidth = width;
        iconHeight = height;
        setCompoundDrawablePadding(drawablePadding);
        shownRes = 0;
        updateIcon();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateIcon();
    }

    private void updateIcon() {
        int res = isPressed() && pressedRes != 0 ? pressedRes : normalRes;
        if (res == 0 || res == shownRes) {
            return;
        }
        shownRes = res;
        Drawable icon = ContextCompat.getDrawable(getContext(), res).mutate();
        int w = iconWidth > 0 ? iconWidth : icon.getIntrinsicWidth();
        int h = iconHeight;
        if (h < 0) {
            int iw = icon.getIntrinsicWidth();
            h = iw > 0 ? w * icon.getIntrinsicHeight() / iw : w;
        }
        icon.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        icon.setState(getDrawableState());
        setCompoundDrawables(null, icon, null, null);
    }
}
