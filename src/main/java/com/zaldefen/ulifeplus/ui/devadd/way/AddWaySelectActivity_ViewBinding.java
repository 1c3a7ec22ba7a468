/*
 * Finds the ten views AddWaySelectActivity uses in a root view and assigns them to its fields. It
 * then attaches a debounced click listener to each of the five add-method buttons, forwarding the
 * clicked view to the activity's onClick, where the view id picks the add-way code. The button
 * views are kept in fields only so unbind can detach their listeners. unbind clears the activity's
 * fields, removes the listeners and may run only once; a second call throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.devadd.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class AddWaySelectActivity_ViewBinding implements Unbinder {
  private AddWaySelectActivity target;

  private View qrScanView;

  private View wifiSmartView;

  private View lanView;

  private View voiceView;

  private View apView;

  @UiThread
  public AddWaySelectActivity_ViewBinding(final AddWaySelectActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from the layout or the view is not
    // of the given class; the quoted text names the field in that error.
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mLlQrScan = Utils.findRequiredViewAsType(source, R.id.ll_qr_scan, "field 'mLlQrScan'", LinearLayout.class);
    target.mLlWifiSmart = Utils.findRequiredViewAsType(source, R.id.ll_wifi_smart, "field 'mLlWifiSmart'", LinearLayout.class);
    target.mLlAddLan = Utils.findRequiredViewAsType(source, R.id.ll_add_lan, "field 'mLlAddLan'", LinearLayout.class);
    target.mLlAddVoice = Utils.findRequiredViewAsType(source, R.id.ll_add_voice, "field 'mLlAddVoice'", LinearLayout.class);
    target.mLlAddAp = Utils.findRequiredViewAsType(source, R.id.ll_add_ap, "field 'mLlAddAp'", LinearLayout.class);
    target.mTvAddVoiceTag = Utils.findRequiredViewAsType(source, R.id.tv_add_voice_tag, "field 'mTvAddVoiceTag'", TextView.class);
    target.mIvAddWay = Utils.findRequiredViewAsType(source, R.id.iv_add_way, "field 'mIvAddWay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_dev_qr_scan, "method 'onClick'");
    qrScanView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap does not call selectAddWay twice and start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) { target.onClick(v);
      }
    });
    // The local view variable is reused for every button; only the fields keep each reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_add_dev_wifi_smart, "method 'onClick'");
    wifiSmartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) { target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_lan, "method 'onClick'");
    lanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) { target.onClick(v);
      }
    });
    // The voice button is bound and listened to even when its row is hidden, since visibility is
    // set later by the presenter.
    view = Utils.findRequiredView(source, R.id.btn_add_dev_voice, "method 'onClick'");
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) { target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_ap, "method 'onClick'");
    apView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) { target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWaySelectActivity target = this.target;
    // target is nulled right after the check, so a repeat unbind hits the guard instead of
    // touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mLlQrScan = null;
    target.mLlWifiSmart = null;
    target.mLlAddLan = null;
    target.mLlAddVoice = null;
    target.mLlAddAp = null;
    target.mTvAddVoiceTag = null;
    target.mIvAddWay = null;

    // Each anonymous listener captures the activity as target, so removing the listeners releases
    // that reference along with the views.
    qrScanView.setOnClickListener(null);
    qrScanView = null;
    wifiSmartView.setOnClickListener(null);
    wifiSmartView = null;
    lanView.setOnClickListener(null);
    lanView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    apView.setOnClickListener(null);
    apView = null;
  }
}
