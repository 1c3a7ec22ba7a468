/*
 * Binds ZXingCaptureActivity's back arrow, title, right image and right text from the given root,
 * and sends clicks on the back arrow and right text to its onClick. Lookups throw when a view is
 * missing or has the wrong type. The fragment container gets no binding; the activity reaches it
 * through its fragment manager.
 */
package com.zaldefen.ulifeplus.ui.devadd.capture;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class ZXingCaptureActivity_ViewBinding implements Unbinder {
    private ZXingCaptureActivity target;

    private View viewBackImg;

    private View viewRightText;

    /**
     * Runs on the UI thread, and the casts check types, so an id that points at another widget
     * class fails here instead of at first use.
     */
    @UiThread
    public ZXingCaptureActivity_ViewBinding(final ZXingCaptureActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        viewBackImg = view;
        // Debounced, so a quick double tap on back or on the picture text reaches onClick only
        // once and cannot open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        viewRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ZXingCaptureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mRightText = null;

        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewRightText.setOnClickListener(null);
        viewRightText = null;
    }
}
