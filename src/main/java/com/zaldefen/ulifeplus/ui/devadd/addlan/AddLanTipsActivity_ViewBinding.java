/*
 * Binds AddLanTipsActivity's layout. The constructor looks up the back arrow, title, right icon
 * and next button in source and stores them in the activity's fields. Clicks on the back arrow and
 * the next button are routed to onClick. unbind clears the fields and both listeners and may run
 * only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class AddLanTipsActivity_ViewBinding implements Unbinder {
  private AddLanTipsActivity target;

  /**
   * Kept here so unbind can remove the listeners after the target reference is dropped.
   */
  private View backImgView;

  private View btnNextView;

  @UiThread
  public AddLanTipsActivity_ViewBinding(final AddLanTipsActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if back_img is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // Debounced so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    // The next button uses the same debounced routing, which keeps a double tap from opening the
    // next screen twice.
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
    AddLanTipsActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mBtnNext = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
