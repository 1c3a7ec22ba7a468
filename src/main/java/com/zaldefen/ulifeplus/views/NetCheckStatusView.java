/*
 * One server row of the network check: the server's label and an icon for its state. Status 100
 * is checking (a spinning icon), 101 passed, 102 failed; other values change nothing.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haojingled.HomeLight.R;

public class NetCheckStatusView extends LinearLayout {
    private final ImageView icon;
    private final TextView address;

    public NetCheckStatusView(Context context) {
        this(context, null);
    }

    public NetCheckStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(context);
        // Only android:text is read from the styleable, and the TypedArray is recycled right
        // after, so it must not be touched once the label has its text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NetCheckStatusView);
        label.setText(a.getText(R.styleable.NetCheckStatusView_android_text));
        a.recycle();
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.addView(label);
        address = new TextView(context);
        texts.addView(address);
        // Width 0 with weight 1 gives the text column all the width the icon leaves over, so the
        // icon keeps its place at the right edge however long the address is.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A new row starts in the checking state and spins until a result is set.
        setCheckStatus(100);
    }

    /** The server checked, shown under the label. */
    public void setAddress(String text) {
        address.setText(text);
    }

    public void setCheckStatus(int status) {
        switch (status) {
            case 100:
                icon.setImageResource(R.drawable.addev_animationview);
                // Pivots at 0.5 of the icon's own size turn it about its centre: one full turn
                // every 1000 ms, repeated without end at an even speed because of the linear
                // interpolator.
                RotateAnimation spin = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                spin.setDuration(1000);
                spin.setRepeatCount(Animation.INFINITE);
                spin.setInterpolator(new LinearInterpolator());
                // Setting status 100 again starts a fresh spin in place of the one already on the
                // icon.
                icon.startAnimation(spin);
                break;
            case 101:
                // The spin is cleared before the result image is shown, or the success icon would
                // keep rotating.
                icon.clearAnimation();
                icon.setImageResource(R.drawable.ic_set_success);
                break;
            case 102:
                icon.clearAnimation();
                icon.setImageResource(R.drawable.ic_set_failed);
                break;
            // An unknown code leaves both the image and any running spin as they were.
            default:
                break;
        }
    }
}
