/*
 * Connects NvrFourExpActivity's annotated fields to views in its layout and sends clicks on five
 * of them to onViewClicked. The constructor looks up every view by id and assigns it to its field.
 * Each clickable view is also kept in a field of its own so unbind can detach its listener later.
 * unbind clears the activity's fields and listeners once; a second call throws.
 */
package com.zaldefen.ulifeplus.ui.nvr.experience;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.nvr.FourNvrPlayView;
import com.haojingled.HomeLight.R;

/**
 * Holds the activity until unbind; after that, target is null, which marks the binding as cleared.
 */
public class NvrFourExpActivity_ViewBinding implements Unbinder {
  private NvrFourExpActivity target;

  /**
   * Kept only so unbind can remove the click listener from this same view instance.
   */
  private View rightImgView;

  private View changeScreenView;

  private View playbackImgView;

  private View playbackImgOneView;

  private View changeScreenOneView;

  /**
   * Must run on the UI thread after the layout is set. Every lookup is required, so a missing or
   * wrongly typed view stops binding with an exception that quotes the description string for that
   * field.
   */
  @UiThread
  public NvrFourExpActivity_ViewBinding(final NvrFourExpActivity target, View source) {
    this.target = target;

    View view;
    target.mNvrPlayView = Utils.findRequiredViewAsType(source, R.id.nvr_playView, "field 'mNvrPlayView'", FourNvrPlayView.class);
    // Clickable views are looked up once as a plain View and then cast for the field, so the field
    // and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onViewClicked'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to onViewClicked,
    // which then chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_screen, "field 'mChangeScreen' and method 'onViewClicked'");
    target.mChangeScreen = Utils.castView(view, R.id.change_screen, "field 'mChangeScreen'", ImageView.class);
    changeScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are only looked up and cast to their field type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.playback_img, "field 'mPlaybackImg' and method 'onViewClicked'");
    target.mPlaybackImg = Utils.castView(view, R.id.playback_img, "field 'mPlaybackImg'", ImageView.class);
    playbackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mControlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'mControlLayout'", RelativeLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.playback_img_one, "field 'mPlaybackImgOne' and method 'onViewClicked'");
    target.mPlaybackImgOne = Utils.castView(view, R.id.playback_img_one, "field 'mPlaybackImgOne'", ImageView.class);
    playbackImgOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_screen_one, "field 'mChangeScreenOne' and method 'onViewClicked'");
    target.mChangeScreenOne = Utils.castView(view, R.id.change_screen_one, "field 'mChangeScreenOne'", ImageView.class);
    changeScreenOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mControlLayoutOne = Utils.findRequiredViewAsType(source, R.id.control_layout_one, "field 'mControlLayoutOne'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    target.mNotifyImg = Utils.findRequiredViewAsType(source, R.id.notify_img, "field 'mNotifyImg'", ImageView.class);
    target.mNotifyText = Utils.findRequiredViewAsType(source, R.id.notify_text, "field 'mNotifyText'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
  }

  /**
   * Call at most once, when the activity no longer needs its views; afterwards every bound field
   * on the activity is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    NvrFourExpActivity target = this.target;
    // A null target means the binding was already cleared, which is how a second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above trips on any later call even if the clearing
    // below fails partway.
    this.target = null;

    target.mNvrPlayView = null;
    target.mRightImg = null;
    target.mChangeScreen = null;
    target.mRecyclerView = null;
    target.mPlaybackImg = null;
    target.mToolBar = null;
    target.mControlLayout = null;
    target.mFrameLayout = null;
    target.mPlaybackImgOne = null;
    target.mChangeScreenOne = null;
    target.mControlLayoutOne = null;
    target.mBottomLayout = null;
    target.mNotifyImg = null;
    target.mNotifyText = null;
    target.mTimeTv = null;

    // Listeners are removed through the kept view references rather than the activity fields,
    // which were nulled above.
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    changeScreenView.setOnClickListener(null);
    changeScreenView = null;
    playbackImgView.setOnClickListener(null);
    playbackImgView = null;
    playbackImgOneView.setOnClickListener(null);
    playbackImgOneView = null;
    changeScreenOneView.setOnClickListener(null);
    changeScreenOneView = null;
  }
}
