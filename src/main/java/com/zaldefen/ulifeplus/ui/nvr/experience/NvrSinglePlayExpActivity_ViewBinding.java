/*
 * Links NvrSinglePlayExpActivity's fields to its layout views and sends clicks on the record,
 * capture, gallery and quality buttons to onViewClicked. Each clickable view is kept in a field so
 * unbind can detach its listener from that same instance. unbind then clears all the activity's
 * bound fields and may be called only once.
 */
package com.zaldefen.ulifeplus.ui.nvr.experience;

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

/**
 * Null after unbind, which is how a repeat call is caught.
 */
public class NvrSinglePlayExpActivity_ViewBinding implements Unbinder {
  private NvrSinglePlayExpActivity target;

  private View recordTvView;

  private View speakTvView;

  private View phoneTvView;

  private View videoQualityView;

  /**
   * Every lookup is required: a missing id, or a view of another type, throws with the quoted
   * field name in the message.
   */
  @UiThread
  public NvrSinglePlayExpActivity_ViewBinding(final NvrSinglePlayExpActivity target, View source) {
    this.target = target;

    View view;
    target.mNvrPlayView = Utils.findRequiredViewAsType(source, R.id.nvr_playView, "field 'mNvrPlayView'", FourNvrPlayView.class);
    // Looked up as a plain View and then cast to TextView for mRecordTv, so the field and the
    // listener share one instance.
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'mRecordTv' and method 'onViewClicked'");
    target.mRecordTv = Utils.castView(view, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    recordTvView = view;
    // This button starts disabled in initData, and Android delivers no touch clicks to a disabled
    // view, so this listener fires only once the button is enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.speak_tv, "field 'mSpeakTv' and method 'onViewClicked'");
    target.mSpeakTv = Utils.castView(view, R.id.speak_tv, "field 'mSpeakTv'", TextView.class);
    speakTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv' and method 'onViewClicked'");
    target.mPhoneTv = Utils.castView(view, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    phoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecordTips = Utils.findRequiredViewAsType(source, R.id.record_tips, "field 'mRecordTips'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mControlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'mControlLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_video_quality, "field 'mTvVideoQuality' and method 'onViewClicked'");
    target.mTvVideoQuality = Utils.castView(view, R.id.tv_video_quality, "field 'mTvVideoQuality'", VideoQualityView.class);
    videoQualityView = view;
    // The quality button is enabled from the start, so its clicks reach onViewClicked right away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Call once, after the activity no longer needs its views; later access to those fields finds
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    NvrSinglePlayExpActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNvrPlayView = null;
    target.mRecordTv = null;
    target.mSpeakTv = null;
    target.mPhoneTv = null;
    target.mRecordTips = null;
    target.mToolBar = null;
    target.mContentLayout = null;
    target.mControlLayout = null;
    target.mTvVideoQuality = null;

    // Uses the kept view references, because the activity fields were nulled above.
    recordTvView.setOnClickListener(null);
    recordTvView = null;
    speakTvView.setOnClickListener(null);
    speakTvView = null;
    phoneTvView.setOnClickListener(null);
    phoneTvView = null;
    videoQualityView.setOnClickListener(null);
    videoQualityView = null;
  }
}
