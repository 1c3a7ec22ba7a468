/*
 * Connects AddDevActivity's annotated fields and click handler to its layout. It looks up the
 * title, animation and two button views in source, assigns them to the activity, and sends clicks
 * on heard_tv and voice_tv to onViewClicked through debouncing listeners. unbind reverses this a
 * single time: it clears the activity's fields and detaches both listeners.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class AddDevActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes later unbind calls return at once.
     */
    private AddDevActivity target;

    /**
     * These views are kept only so unbind can remove their listeners.
     */
    private View viewHeardTv;
    private View viewVoiceTv;

    @UiThread
    public AddDevActivity_ViewBinding(final AddDevActivity target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // findRequiredView throws with this description if the id is missing from source, so a
        // layout without heard_tv fails here.
        view = Utils.findRequiredView(source, R.id.heard_tv, "field 'mHeardTv' and method 'onViewClicked'");
        target.mHeardTv = Utils.castView(view, R.id.heard_tv, "field 'mHeardTv'", Button.class);
        viewHeardTv = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_tv, "field 'mVoiceTv' and method 'onViewClicked'");
        target.mVoiceTv = Utils.castView(view, R.id.voice_tv, "field 'mVoiceTv'", TextView.class);
        viewVoiceTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mGifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'mGifView'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddDevActivity target = this.target;
        // A repeated unbind does nothing.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mTextTitle = null;
        target.mHeardTv = null;
        target.mVoiceTv = null;
        target.mGifView = null;

        // Removing the listeners stops these views from keeping the activity reachable after
        // unbind.
        viewHeardTv.setOnClickListener(null);
        viewHeardTv = null;
        viewVoiceTv.setOnClickListener(null);
        viewVoiceTv = null;
    }
}
