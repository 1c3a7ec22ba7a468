/*
 * Binds VrPlayActivity's views by id. record_tv and phone_tv are both fields and click targets whose
 * debounced listeners call onViewClicked, img_right_top's calls rightClick; unbind clears the fields
 * and the listeners.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.zaldefen.ulifeplus.views.StateButton;
import com.suke.widget.SwitchButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import android.widget.TextView;
import android.support.v7.widget.Toolbar;
import android.support.v4.view.ViewPager;
import com.zaldefen.gl.VrVideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

/**
 * Each lookup names its field in the description, so a missing id or a view of the wrong type
 * makes ButterKnife's Utils throw an error that says which binding failed.
 */
public class VrPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private VrPlayActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View view_record_tv;
  private View view_phone_tv;
  private View view_img_right_top;

  @UiThread
  public VrPlayActivity_ViewBinding(final VrPlayActivity target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target.
    View view;
    target.mCusorImg = Utils.findRequiredViewAsType(source, R.id.cursor, "field 'mCusorImg'", ImageView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mMidLayout = Utils.findRequiredViewAsType(source, R.id.mid_right, "field 'mMidLayout'", RelativeLayout.class);
    target.mTvTimestamp = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTvTimestamp'", TextView.class);
    target.mRlDevSwitch = Utils.findRequiredViewAsType(source, R.id.rl_dev_switch, "field 'mRlDevSwitch'", RelativeLayout.class);
    target.mSbCameraSwitch = Utils.findRequiredViewAsType(source, R.id.sb_camera_switch, "field 'mSbCameraSwitch'", SwitchButton.class);
    target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
    target.mRecordTips = Utils.findRequiredViewAsType(source, R.id.record_tips, "field 'mRecordTips'", TextView.class);
    // The view is fetched once and serves both the field cast and the listener; the description
    // names the field and the method, so a failure reports both.
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'mRecordTv' and method 'onViewClicked'");
    target.mRecordTv = Utils.castView(view, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    view_record_tv = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // record_tv and phone_tv share onViewClicked, which receives the clicked view as p0 to tell
    // them apart.
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv' and method 'onViewClicked'");
    target.mPhoneTv = Utils.castView(view, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    view_phone_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vrVideoView, "field 'mVideoView'", VrVideoView.class);
    target.mSpeakTv = Utils.findRequiredViewAsType(source, R.id.talk_tv, "field 'mSpeakTv'", StateButton.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.send_status, "field 'mTalkStatusView'", TalkSendStatusView.class);
    // img_right_top is the only view routed to rightClick.
    view = Utils.findRequiredView(source, R.id.img_right_top, "field 'mRightImg' and method 'rightClick'");
    target.mRightImg = Utils.castView(view, R.id.img_right_top, "field 'mRightImg'", ImageView.class);
    view_img_right_top = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VrPlayActivity target = this.target;
    // A second unbind fails here instead of touching a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding holds no reference to the activity afterwards.
    this.target = null;

    // Every bound field is nulled, so after unbind the activity holds none of these views and any
    // later access finds null.
    target.mCusorImg = null;
    target.mViewpager = null;
    target.mBottomLayout = null;
    target.mMidLayout = null;
    target.mTvTimestamp = null;
    target.mRlDevSwitch = null;
    target.mSbCameraSwitch = null;
    target.mTvCameraStatus = null;
    target.mRecordTips = null;
    target.mRecordTv = null;
    target.mPhoneTv = null;
    target.mFlLoading = null;
    target.mVideoView = null;
    target.mSpeakTv = null;
    target.mToolBar = null;
    target.mTalkStatusView = null;
    target.mRightImg = null;

    // Removing the listeners drops the anonymous classes that hold target; only then are the view
    // references cleared.
    view_record_tv.setOnClickListener(null);
    view_record_tv = null;
    view_phone_tv.setOnClickListener(null);
    view_phone_tv = null;
    view_img_right_top.setOnClickListener(null);
    view_img_right_top = null;
  }
}
