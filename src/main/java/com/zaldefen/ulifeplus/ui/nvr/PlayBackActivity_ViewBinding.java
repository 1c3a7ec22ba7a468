/*
 * Connects PlayBackActivity's six text fields to the layout and routes a tap on any of them to its
 * onViewClicked. The constructor looks up each required view, casts it, stores it on the target
 * and in a field here, and attaches a debouncing listener that passes the clicked view on. unbind
 * reverses this: it clears the target's fields, detaches each saved listener and refuses a second
 * call.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class PlayBackActivity_ViewBinding implements Unbinder {
  private PlayBackActivity target;

  /**
   * One saved view per clickable field, used only by unbind to remove its listener.
   */
  private View dayTvView;
  private View fromTvView;
  private View toTvView;
  private View allTvView;
  private View channelTvView;
  private View searchTvView;

  @UiThread
  public PlayBackActivity_ViewBinding(final PlayBackActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or the view is not a TextView; the quoted text names the
    // field and method in the error.
    view = Utils.findRequiredView(source, R.id.day_Tv, "field 'mDayTv' and method 'onViewClicked'");
    target.mDayTv = Utils.castView(view, R.id.day_Tv, "field 'mDayTv'", TextView.class);
    dayTvView = view;
    // Every listener calls the same handler, which tells the views apart by id; the debouncing
    // base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.from_tv, "field 'mFromTv' and method 'onViewClicked'");
    target.mFromTv = Utils.castView(view, R.id.from_tv, "field 'mFromTv'", TextView.class);
    fromTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_tv, "field 'mToTv' and method 'onViewClicked'");
    target.mToTv = Utils.castView(view, R.id.to_tv, "field 'mToTv'", TextView.class);
    toTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_tv, "field 'mAllTv' and method 'onViewClicked'");
    target.mAllTv = Utils.castView(view, R.id.all_tv, "field 'mAllTv'", TextView.class);
    allTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_tv, "field 'mChannelTv' and method 'onViewClicked'");
    target.mChannelTv = Utils.castView(view, R.id.channel_tv, "field 'mChannelTv'", TextView.class);
    channelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search field is bound like the others; its click builds the time range and opens the
    // result list.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", TextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayBackActivity target = this.target;
    // target becomes null after the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to views from its old layout.
    target.mDayTv = null;
    target.mFromTv = null;
    target.mToTv = null;
    target.mAllTv = null;
    target.mChannelTv = null;
    target.mSearchTv = null;

    // Listeners are detached before the saved views are dropped, since each listener holds the
    // activity.
    dayTvView.setOnClickListener(null);
    dayTvView = null;
    fromTvView.setOnClickListener(null);
    fromTvView = null;
    toTvView.setOnClickListener(null);
    toTvView = null;
    allTvView.setOnClickListener(null);
    allTvView = null;
    channelTvView.setOnClickListener(null);
    channelTvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
