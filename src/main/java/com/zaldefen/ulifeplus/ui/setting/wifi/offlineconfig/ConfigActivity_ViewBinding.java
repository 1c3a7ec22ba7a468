/*
 * Connects ConfigActivity's fields and handlers to the inflated layout. The back image and
 * next-step button call onClick through debouncing listeners. The password checkbox calls
 * onCheckedChanged through a plain checked-change listener. unbind nulls the fields and detaches
 * every listener, and may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class ConfigActivity_ViewBinding implements Unbinder {
  private ConfigActivity target;

  private View viewBackImg;

  private View viewCboxShowPwd;

  /**
   * The next-step button has no field in the activity. This reference exists only so unbind can
   * remove its listener.
   */
  private View viewBtnNextStep;

  @UiThread
  public ConfigActivity_ViewBinding(final ConfigActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", TextView.class);
    target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    // The description names both the field and the handler, so a missing view reports what
    // depended on it.
    view = Utils.findRequiredView(source, R.id.cbox_showPwd, "field 'mCboxShowPwd' and method 'onCheckedChanged'");
    target.mCboxShowPwd = Utils.castView(view, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
    viewCboxShowPwd = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    // Only the handler is named here because the button is bound to a method, not to a field.
    view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "method 'onClick'");
    viewBtnNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigActivity target = this.target;
    // Guards against a repeated unbind. The second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mEtWifiSsid = null;
    target.mEtWifiPsw = null;
    target.mLeftText = null;
    target.mCboxShowPwd = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    ((CompoundButton) viewCboxShowPwd).setOnCheckedChangeListener(null);
    viewCboxShowPwd = null;
    viewBtnNextStep.setOnClickListener(null);
    viewBtnNextStep = null;
  }
}
