/*
 * Connects the activity's annotated fields to the views of its layout and routes clicks on the
 * save text and the back image to the activity's onClick, through debounced listeners that filter
 * rapid repeated taps. unbind reverses every step: it nulls the activity's view fields, detaches
 * both listeners and drops its own references, and it may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.SettingItemView;
import com.haojingled.HomeLight.R;

public class TFRecordActivity_ViewBinding implements Unbinder {

    private TFRecordActivity target;

    /**
     * Kept so that unbind can detach the click listener attached in the constructor.
     */
    private View rightTextView;

    private View backView;

    @UiThread
    public TFRecordActivity_ViewBinding(final TFRecordActivity target, View source) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // The save text is both a bound field and a click target, so it is looked up once, and the
        // same view is cast and given the listener.
        View view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        rightTextView = view;
        rightTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }

        });
        target.sivTfRecord = Utils.findRequiredViewAsType(source, R.id.siv_tf_record, "field 'sivTfRecord'", SettingItemView.class);
        target.tv_tf_description = Utils.findRequiredViewAsType(source, R.id.tv_tf_description, "field 'tv_tf_description'", TextView.class);
        backView = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }

        });
    }

    @Override
    public void unbind() {
        TFRecordActivity target = this.target;
        // A second unbind finds target already null and throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mRightText = null;
        target.sivTfRecord = null;
        target.tv_tf_description = null;

        rightTextView.setOnClickListener(null);
        rightTextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
