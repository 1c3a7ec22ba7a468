/*
 * Shows a hint image over a layout until the user interacts with it, and then hides it for good.
 * Attributes name a target view, an image, its placement and a preference key. After the first
 * layout pass, if the key is set and its stored flag is still true, showGuide adds the image
 * either over the target's center or at a gravity with margins. A touch on the target or a click
 * on the image stores false under the key and hides the image, and a click on the image also
 * passes the click on to the target.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.haojingled.HomeLight.R;

import lib.log.debug.util.Logger;

public class GuideView extends FrameLayout {
    private int targetId;
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;
    private int gravity;
    private int imageResId;
    private String preferenceKey;

    /**
     * The default, 1, places the image by the target's on-screen center when the target is found.
     * Any other value, or a missing target, uses the gravity and the four margins.
     */
    private int mode;

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    void showGuide() {
        // findViewById searches only this layout's own descendants, so the target must be inside
        // the GuideView.
        final View target = findViewById(targetId);

        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // 0 is the default from initAttributes when no image is given, and the image then stays
        // empty.
        if (imageResId > 0) {
            imageView.setImageResource(imageResId);
        }

        if (target != null) {
            target.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (imageView.isShown()) {
                        saveState(preferenceKey, false);
                        imageView.setVisibility(GONE);
                    }
                    // Returning false leaves the touch to the target's normal handling, so the
                    // first tap both hides the hint and acts on the target.
                    return false;
                }
            });
        }

        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                saveState(preferenceKey, false);
                imageView.setVisibility(GONE);
                if (target != null) {
                    target.callOnClick();
                }
            }
        });

        if (mode == 1 && target != null) {
            int statusBarHeight = -1;
            // If the platform dimension is not found the height stays -1, which shifts the image
            // one pixel down.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                Logger.log("GuideView", "statusBarHeight=" + statusBarHeight);
            }

            Rect outRect = new Rect();
            target.getGlobalVisibleRect(outRect);
            // x is the horizontal center, and y the vertical center less the status bar height. For
            // a target whose visible rect is centered at (200, 500) with a 72 pixel status bar, the
            // image goes to x 200, y 428.
            int x = outRect.centerX();
            int y = outRect.centerY() - statusBarHeight;
            Logger.log("GuideView", "top=" + x);
            Logger.log("GuideView", "left=" + y);

            // The view is added with left-top gravity before setX and setY run, so the computed
            // point becomes the image's top-left corner in this layout's coordinates.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
            addView(imageView, layoutParams);

            imageView.setX(x);
            imageView.setY(y);

        } else {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            addView(imageView, layoutParams);
        }
    }


    void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.zaldefen.ulifeplus.R.styleable.GuideView);
        String targetIdStr = typedArray.getString(R.styleable.GuideView_gv_target);
        // The target is given as an id name string and resolved in the app's package. A name that
        // does not exist yields 0.
        targetId = getResources().getIdentifier(targetIdStr, "id", context.getPackageName());
        gravity = typedArray.getInt(R.styleable.GuideView_gv_gravity, Gravity.CENTER);
        imageResId = typedArray.getResourceId(R.styleable.GuideView_gv_image, 0);
        marginLeft = typedArray.getDimensionPixelSize(R.styleable.GuideView_gv_margin_left, 0);
        marginRight = typedArray.getDimensionPixelSize(R.styleable.GuideView_gv_margin_right, 0);
        marginTop = typedArray.getDimensionPixelSize(R.styleable.GuideView_gv_margin_top, 0);
        marginBottom = typedArray.getDimensionPixelSize(R.styleable.GuideView_gv_margin_bottom, 0);
        preferenceKey = typedArray.getString(R.styleable.GuideView_gv_pref_key);

        mode = typedArray.getInt(R.styleable.GuideView_gv_mode, 1);
        typedArray.recycle();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the check and showGuide run
                // only once per view.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (!TextUtils.isEmpty(preferenceKey)) {
                    // A key that was never saved reads as true, so the hint keeps showing until a
                    // dismissal stores false.
                    if (readState(preferenceKey, true)) {
                        showGuide();
                    }
                }
            }
        });
    }

    void saveState(String key, boolean value) {
        // The preferences file is named after the runtime class's simple name, so a subclass keeps
        // its flags in a separate file. commit writes synchronously.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    boolean readState(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }
}
