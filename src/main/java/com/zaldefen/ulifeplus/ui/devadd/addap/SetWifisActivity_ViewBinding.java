/*
 * Connects SetWifisActivity to its layout. The constructor looks up the title text, the right-hand
 * text and the recycler view in source and assigns them to the activity's fields. It also wires
 * clicks on the right text to onViewClicked. unbind clears those fields and the listener and may
 * be called only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.haojingled.HomeLight.R;

public class SetWifisActivity_ViewBinding implements Unbinder {
    private SetWifisActivity target;

    /**
     * Held so unbind can remove the click listener without going through the target, whose fields
     * are already cleared by then.
     */
    private View rightTextView;

    @UiThread
    public SetWifisActivity_ViewBinding(final SetWifisActivity target, View source) {
        this.target = target;
        target.mTextTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // Fails at once if right_text is missing from the layout.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
        target.mRightText = butterknife.internal.Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        rightTextView = view;
        // Debounced, so rapid repeated taps reach onViewClicked only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetWifisActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mRightText = null;
        target.mRecyclerView = null;

        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
