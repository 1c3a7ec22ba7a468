/*
 * A one-line text that scrolls (marquee) when it is too long, without needing focus.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * The marquee runs only for a focused view, so this view always reports focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
