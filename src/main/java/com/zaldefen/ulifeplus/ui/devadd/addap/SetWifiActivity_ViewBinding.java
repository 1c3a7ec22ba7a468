/*
 * Wires a SetWifiActivity's views when constructed and releases them in unbind. The constructor
 * looks up each required view in the given source hierarchy and casts it into the matching field
 * of the target. Clicks on the right-hand title text are routed to target.onViewClicked. unbind
 * must run exactly once; afterwards the activity's view fields are null and the click listener is
 * detached.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class SetWifiActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a second unbind call is detected.
   */
  private SetWifiActivity target;

  /**
   * Kept apart from target.mRightText so unbind can still detach the listener after the target's
   * fields are cleared.
   */
  private View rightTextView;

  @UiThread
  public SetWifiActivity_ViewBinding(final SetWifiActivity target, View source) {
    this.target = target;

    View view;
    target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", EditText.class);
    target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
    target.mCboxShowPwd = Utils.findRequiredViewAsType(source, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView throws if the id is absent from source. A layout without right_text
    // therefore fails here, not later with a null field.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetWifiActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWifiSsid = null;
    target.mEtWifiPsw = null;
    target.mCboxShowPwd = null;
    target.mRecyclerView = null;
    target.mRightText = null;
    target.mTextTitle = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
