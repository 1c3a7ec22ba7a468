/*
 * Binds ShareActivity's title, QR image, list and refresh layout to their layout views, and sends
 * debounced back-button clicks to onViewClicked. unbind clears these fields and the back listener,
 * and it throws if called twice.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class ShareActivity_ViewBinding implements Unbinder {

    private ShareActivity target;

    /**
     * The only view given a listener here, kept so that unbind can detach it.
     */
    private View backView;

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
        // The back image is bound for its click only, so it gets no field on the activity.
        backView = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked();
            }

        });
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail the check above.
        this.target = null;

        target.mTextTitle = null;
        target.mIvQrcode = null;
        target.mRecyclerView = null;
        target.mRefreshView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
