/*
 * Connects WifiSettingActivity's annotated fields to views found in the inflated layout. It routes
 * clicks on the back image and both option rows to onViewClicked through debouncing listeners. The
 * constructor must run on the UI thread after the layout exists. unbind reverses every step and
 * may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class WifiSettingActivity_ViewBinding implements Unbinder {
  private WifiSettingActivity target;

  /**
   * Own reference to each clickable view, so unbind can still detach its listener after the
   * activity fields are nulled.
   */
  private View viewBackImg;

  private View viewBtnWifiSettingOffline;

  private View viewBtnWifiSettingOnline;

  @UiThread
  public WifiSettingActivity_ViewBinding(final WifiSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    // The same view is stored twice: cast into the typed activity field and kept as a plain View
    // for unbinding.
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title has no click handler, so a single typed lookup is enough and no View reference is
    // kept.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_wifi_setting_offline, "field 'mBtnWifiSettingOffline' and method 'onViewClicked'");
    target.mBtnWifiSettingOffline = Utils.castView(view, R.id.btn_wifi_setting_offline, "field 'mBtnWifiSettingOffline'", RelativeLayout.class);
    viewBtnWifiSettingOffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wifi_setting_online, "field 'mBtnWifiSettingOnline' and method 'onViewClicked'");
    target.mBtnWifiSettingOnline = Utils.castView(view, R.id.btn_wifi_setting_online, "field 'mBtnWifiSettingOnline'", RelativeLayout.class);
    viewBtnWifiSettingOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiSettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields first means later access from the activity fails fast instead of touching
    // views from a destroyed layout.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mBtnWifiSettingOffline = null;
    target.mBtnWifiSettingOnline = null;

    // Clearing listeners drops the anonymous classes, which capture target, so the views no longer
    // reference the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBtnWifiSettingOffline.setOnClickListener(null);
    viewBtnWifiSettingOffline = null;
    viewBtnWifiSettingOnline.setOnClickListener(null);
    viewBtnWifiSettingOnline = null;
  }
}
