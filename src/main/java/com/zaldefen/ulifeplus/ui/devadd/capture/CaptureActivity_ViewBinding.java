/*
 * Binds CaptureActivity's annotated fields to views found under the given root and routes clicks
 * on the back arrow and the right-hand text to its onClick. Each lookup throws if the view is
 * missing or has the wrong type, naming the field in the message, so a layout that loses one of
 * these ids fails at bind time instead of later.
 */
package com.zaldefen.ulifeplus.ui.devadd.capture;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.haojingled.HomeLight.R;

public class CaptureActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; it is set once in the constructor.
     */
    private CaptureActivity target;

    /**
     * The two views that received click listeners, kept alongside the target.
     */
    private View viewBackImg;

    private View viewRightText;

    @UiThread
    public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        viewBackImg = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        // Fails here if the layout lacks zbarview, before CaptureActivity ever calls into the
        // scanner.
        target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mQRCodeView'", QRCodeView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        viewRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        CaptureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mToolBar = null;
        target.mQRCodeView = null;
        target.mRightText = null;
        target.mTvTip = null;

        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewRightText.setOnClickListener(null);
        viewRightText = null;
    }
}
