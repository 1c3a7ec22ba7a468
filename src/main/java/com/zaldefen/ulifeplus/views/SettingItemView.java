/*
 * One row of a settings screen: an optional icon, a title, an optional badge dot, a value text on
 * the right, and either an arrow (the row opens another screen) or a switch. Only a switch turned
 * by the user reaches the OnCheckedChangeListener; setChecked from code is quiet, so showing a
 * device's state does not send it back to the device.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haojingled.HomeLight.R;
import com.suke.widget.SwitchButton;

public class SettingItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView valueView;
    private final View badgeView;
    private final QuietSwitchButton switchButton;
    private OnCheckedChangeListener checkedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SettingItemView view, boolean isChecked);
    }

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.view_setting_item, this);
        titleView = (TextView) findViewById(R.id.setting_item_title);
        valueView = (TextView) findViewById(R.id.setting_item_value);
        badgeView = findViewById(R.id.setting_item_badge);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3B30);
        badgeView.setBackground(dot);

        switchButton = new QuietSwitchButton(context);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(SettingItemView.this, isChecked);
                }
            }
        });
        ViewGroup switchHolder = (ViewGroup) findViewById(R.id.setting_item_switch);
        switchHolder.addView(switchButton, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        try {
            titleView.setText(a.getText(R.styleable.SettingItemView_android_text));
            int icon = a.getResourceId(R.styleable.SettingItemView_android_src, 0);
            if (icon != 0) {
                ImageView iconView = (ImageView) findViewById(R.id.setting_item_icon);
                iconView.setImageResource(icon);
                iconView.setVisibility(VISIBLE);
            }
            setRightText(a.getString(R.styleable.SettingItemView_siv_value));
            boolean hasSwitch = a.getBoolean(R.styleable.SettingItemView_siv_switch, false);
            switchHolder.setVisibility(hasSwitch ? VISIBLE : GONE);
            boolean hasArrow = a.getBoolean(R.styleable.SettingItemView_siv_arrow, !hasSwitch);
            findViewById(R.id.setting_item_arrow).setVisibility(hasArrow ? VISIBLE : GONE);
        } finally {
            a.recycle();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**
     * Sets the switch without telling the listener.
     */
    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    /**
     * The value text on the right; empty or null hides it.
     */
    public void setRightText(String text) {
        valueView.setText(text);
        valueView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setBadgeVisibility(int visibility) {
        badgeView.setVisibility(visibility);
    }
}
