/*
 * Binds LoginActivity's fields and listeners to the views of an inflated layout, and later undoes
 * that binding. The constructor looks up each required view and casts it into the matching
 * activity field. For the checkboxes and buttons it installs a listener that forwards to
 * onCheckedChanged or onViewClicked. A missing or wrongly typed view fails here, with the field or
 * method named in the message. Each view that got a listener is also kept in a private field so
 * unbind can detach it, and unbind may run only once per binding.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LoginActivity target;

  private View viewShowPwd;

  private View viewRemPwd;

  private View viewLogin;

  private View viewSignUp;

  private View viewGetCmsaddress;

  private View viewForgetPwd;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so each view is copied into
    // its own private field before the next lookup overwrites this variable.
    View view;
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'mEtUserName'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cbox_showPwd, "field 'mCboxShowPwd' and method 'onCheckedChanged'");
    target.mCboxShowPwd = Utils.castView(view, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
    viewShowPwd = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signUp, "field 'mBtnSignUp' and method 'onViewClicked'");
    target.mBtnSignUp = Utils.castView(view, R.id.btn_signUp, "field 'mBtnSignUp'", Button.class);
    viewSignUp = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier tap is still being
    // debounced, before passing the click on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbox_remPwd, "field 'mCboxRemPwd' and method 'onCheckedChanged'");
    target.mCboxRemPwd = Utils.castView(view, R.id.cbox_remPwd, "field 'mCboxRemPwd'", CheckBox.class);
    viewRemPwd = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgetPwd, "field 'mBtnForgetPwd' and method 'onViewClicked'");
    target.mBtnForgetPwd = Utils.castView(view, R.id.btn_forgetPwd, "field 'mBtnForgetPwd'", Button.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logo gets no listener, so unlike the buttons it has no stored view to clean up.
    target.mIvLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'mIvLoginLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_getCmsaddress, "field 'mBtnGetCmsaddress' and method 'onViewClicked'");
    target.mBtnGetCmsaddress = Utils.castView(view, R.id.btn_getCmsaddress, "field 'mBtnGetCmsaddress'", Button.class);
    viewGetCmsaddress = view;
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
    LoginActivity target = this.target;
    // A second unbind fails here, before it reaches view fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUserName = null;
    target.mEtPassword = null;
    target.mCboxShowPwd = null;
    target.mBtnSignUp = null;
    target.mCboxRemPwd = null;
    target.mBtnLogin = null;
    target.mBtnForgetPwd = null;
    target.mIvLoginLogo = null;
    target.mBtnGetCmsaddress = null;

    ((CompoundButton) viewShowPwd).setOnCheckedChangeListener(null);
    viewShowPwd = null;
    ((CompoundButton) viewRemPwd).setOnCheckedChangeListener(null);
    viewRemPwd = null;
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewGetCmsaddress.setOnClickListener(null);
    viewGetCmsaddress = null;
  }
}
