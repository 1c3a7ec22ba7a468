/*
 * Binds AddLanActivity's layout. The constructor fills the activity's seven view fields from
 * source and sends clicks on the back arrow and the scan button to the shared onClick. unbind
 * nulls the fields, detaches both listeners, and must be called exactly once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.haojingled.HomeLight.R;

public class AddLanActivity_ViewBinding implements Unbinder {
    private AddLanActivity target;

    /**
     * Kept alongside btnLanScanView so unbind can detach the listeners after the target's fields
     * are cleared.
     */
    private View backImgView;

    private View btnLanScanView;

    @UiThread
    public AddLanActivity_ViewBinding(final AddLanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is not in source, so a
        // mismatched layout fails at bind time.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = butterknife.internal.Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        // Debounced, so a quick double tap on the back arrow calls onClick only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through so that onClick can switch on its id.
                target.onClick(v);
            }
        });
        target.mTextTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_lan_scan, "field 'mBtnLanScan' and method 'onClick'");
        target.mBtnLanScan = butterknife.internal.Utils.castView(view, R.id.btn_lan_scan, "field 'mBtnLanScan'", Button.class);
        btnLanScanView = view;
        // The scan button is debounced the same way, so rapid taps do not queue several start
        // requests.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvErrorMsg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'mTvErrorMsg'", TextView.class);
        target.mTvTagMsg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tag_msg, "field 'mTvTagMsg'", TextView.class);
        target.mTvTagMsg1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tag_msg_1, "field 'mTvTagMsg1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddLanActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mBtnLanScan = null;
        target.mTvErrorMsg = null;
        target.mTvTagMsg = null;
        target.mTvTagMsg1 = null;

        backImgView.setOnClickListener(null);
        backImgView = null;

        btnLanScanView.setOnClickListener(null);
        btnLanScanView = null;
    }
}
