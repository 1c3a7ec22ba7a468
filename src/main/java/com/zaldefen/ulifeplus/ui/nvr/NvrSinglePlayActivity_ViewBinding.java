/*
 * Connects NvrSinglePlayActivity's annotated fields and click handler to the inflated layout. The
 * constructor finds each required view in the source hierarchy, casts it to the field's type and
 * assigns it on the target. The four clickable views each get a debouncing listener that forwards
 * to onViewClicked, and each is also kept here so unbind can detach it. unbind clears every field
 * and listener and may run only once.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.nvr.FourNvrPlayView;
import com.zaldefen.ulifeplus.views.VideoQualityView;
import com.haojingled.HomeLight.R;

public class NvrSinglePlayActivity_ViewBinding implements Unbinder {

    // region 私有成员变量

    private NvrSinglePlayActivity target;

    /**
     * These four views are kept only so unbind can remove their click listeners.
     */
    private View recordTvView;
    private View speakTvView;
    private View phoneTvView;
    private View qualityTvView;

    // endregion

    @UiThread
    public NvrSinglePlayActivity_ViewBinding(final NvrSinglePlayActivity target, View source) {
        // Kept so unbind can null the activity's fields; unbind also reads it to detect a second
        // call.
        this.target = target;

        View view;

        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in the error message.
        target.mNvrPlayView = Utils.findRequiredViewAsType(source, R.id.nvr_playView, "field 'mNvrPlayView'", FourNvrPlayView.class);

        view = Utils.findRequiredView(source, R.id.record_tv, "field 'mRecordTv' and method 'onViewClicked'");

        target.mRecordTv = Utils.castView(view, R.id.record_tv, "field 'mRecordTv'", TextView.class);

        recordTvView = view;

        // Forwards to onViewClicked, which switches on the view id; the debouncing base class
        // drops clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }

        });

        view = Utils.findRequiredView(source, R.id.speak_tv, "field 'mSpeakTv' and method 'onViewClicked'");

        target.mSpeakTv = Utils.castView(view, R.id.speak_tv, "field 'mSpeakTv'", TextView.class);

        speakTvView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }

        });

        view = Utils.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv' and method 'onViewClicked'");

        target.mPhoneTv = Utils.castView(view, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);

        phoneTvView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }

        });

        // These views get fields only and no click handler, so they are not kept here for unbind.
        target.mRecordTips = Utils.findRequiredViewAsType(source, R.id.record_tips, "field 'mRecordTips'", TextView.class);

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);

        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);

        target.mControlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'mControlLayout'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_video_quality, "field 'mTvVideoQuality' and method 'onViewClicked'");

        target.mTvVideoQuality = Utils.castView(view, R.id.tv_video_quality, "field 'mTvVideoQuality'", VideoQualityView.class);

        qualityTvView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }

        });
    }

    @CallSuper
    public void unbind() {
        NvrSinglePlayActivity target = this.target;
        // A second call fails fast instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views of its old layout.
        target.mNvrPlayView = null;
        target.mRecordTv = null;
        target.mSpeakTv = null;
        target.mPhoneTv = null;
        target.mRecordTips = null;
        target.mToolBar = null;
        target.mContentLayout = null;
        target.mControlLayout = null;
        target.mTvVideoQuality = null;

        // Listeners are removed before the saved views are released, since each anonymous listener
        // holds the target.
        recordTvView.setOnClickListener(null);
        recordTvView = null;

        speakTvView.setOnClickListener(null);
        speakTvView = null;

        phoneTvView.setOnClickListener(null);
        phoneTvView = null;

        qualityTvView.setOnClickListener(null);
        qualityTvView = null;
    }
}
