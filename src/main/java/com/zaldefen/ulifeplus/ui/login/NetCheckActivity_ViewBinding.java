/*
 * Binds NetCheckActivity's view fields to the views in its layout and wires the back image to
 * onViewClicked, then undoes both on unbind. The constructor looks up each id in source, checks
 * its type and assigns the field. unbind clears target and all fields, detaches the click
 * listener, and may only run once.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.NetCheckStatusView;
import com.haojingled.HomeLight.R;

public class NetCheckActivity_ViewBinding implements Unbinder {
  private NetCheckActivity target;

  private View backImgView;

  @UiThread
  public NetCheckActivity_ViewBinding(NetCheckActivity target, View source) {
    this.target = target;

    View view;
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'mTvCheckStatus'", TextView.class);
    target.mNetcheckCms = Utils.findRequiredViewAsType(source, R.id.netcheck_cms, "field 'mNetcheckCms'", NetCheckStatusView.class);
    target.mNetcheckCgsa = Utils.findRequiredViewAsType(source, R.id.netcheck_cgsa, "field 'mNetcheckCgsa'", NetCheckStatusView.class);
    target.mNetcheckUps = Utils.findRequiredViewAsType(source, R.id.netcheck_ups, "field 'mNetcheckUps'", NetCheckStatusView.class);
    target.mBtnCheckAgain = Utils.findRequiredViewAsType(source, R.id.btn_check_again, "field 'mBtnCheckAgain'", Button.class);
    target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
    target.mTvNetcheckTip0 = Utils.findRequiredViewAsType(source, R.id.tv_netcheck_tip0, "field 'mTvNetcheckTip0'", TextView.class);
    target.mFlNetcheckTip1 = Utils.findRequiredViewAsType(source, R.id.fl_netcheck_tip1, "field 'mFlNetcheckTip1'", LinearLayout.class);
    target.mFlNetcheckTip2 = Utils.findRequiredViewAsType(source, R.id.fl_netcheck_tip2, "field 'mFlNetcheckTip2'", LinearLayout.class);
    target.mIvCheckSpin = Utils.findRequiredViewAsType(source, R.id.iv_check_spin, "field 'mIvCheckSpin'", ImageView.class);
    // back_img is fetched untyped first because the same view both fills mBackImg and receives the
    // click listener; it is kept in backImgView so that unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before passing the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v
        );
      }
    });
  }

  @Override
  public void unbind() {
    NetCheckActivity target = this.target;
    // Clearing this.target on the next line is what makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftText = null;
    target.mTextTitle = null;
    target.mTvCheckStatus = null;
    target.mNetcheckCms = null;
    target.mNetcheckCgsa = null;
    target.mNetcheckUps = null;
    target.mBtnCheckAgain = null;
    target.mTvFeedback = null;
    target.mTvNetcheckTip0 = null;
    target.mFlNetcheckTip1 = null;
    target.mFlNetcheckTip2 = null;
    target.mIvCheckSpin = null;
    target.mBackImg = null;

    // The anonymous listener holds the activity, so removing it ensures the view no longer
    // references the activity after unbind.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
