/*
 * Assigns the about screen's views to the activity fields and routes back_img clicks to
 * onViewClicked. Every lookup is required, so a layout missing any of these IDs fails at bind
 * time, with the quoted field name in the message.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * Keeps the back view in a field so the listener attached below can be reached after
     * construction.
     */
    private View backImgView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        View backImgView;
        target.mBackImg = Utils.castView(backImgView = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'"), R.id.back_img, "field 'mBackImg'", ImageView.class);
        this.backImgView = backImgView;
        // The debouncing listener from the binding library drops rapid repeated taps, so a double
        // tap calls onViewClicked only once.
        backImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'mTvVersionName'", TextView.class);
        target.mIvCompanyInfo = Utils.findRequiredViewAsType(source, R.id.iv_company_info, "field 'mIvCompanyInfo'", ImageView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mTvVersionName = null;
        target.mIvCompanyInfo = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
