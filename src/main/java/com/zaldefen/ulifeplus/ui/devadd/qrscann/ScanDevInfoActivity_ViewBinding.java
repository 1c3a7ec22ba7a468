/*
 * Connects ScanDevInfoActivity's fields to views in its layout and sends clicks on the scan
 * button, name field and next button to the activity's onClick. The constructor looks up each view
 * by id and throws if a required one is missing. Clicks pass through DebouncingOnClickListener, so a
 * second click in quick succession is dropped. unbind clears fields and listeners and may be
 * called only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class ScanDevInfoActivity_ViewBinding implements Unbinder {
  private ScanDevInfoActivity target;

  /**
   * Kept so unbind can remove the click listeners installed on them.
   */
  private View viewDeviceName;

  private View viewQrScan;

  private View viewNextStep;

  @UiThread
  public ScanDevInfoActivity_ViewBinding(final ScanDevInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mEtDeviceId = Utils.findRequiredViewAsType(source, R.id.et_device_id, "field 'mEtDeviceId'", TextView.class);
    // Each clickable view is found once, cast into its field, kept for unbind and given a
    // listener. The listener forwards the clicked view to onClick, which switches on its id.
    view = Utils.findRequiredView(source, R.id.ibtn_qr_scan, "field 'mIbtnQrScan' and method 'onClick'");
    target.mIbtnQrScan = Utils.castView(view, R.id.ibtn_qr_scan, "field 'mIbtnQrScan'", ImageButton.class);
    viewQrScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_device_name, "field 'mEtDeviceName' and method 'onClick'");
    target.mEtDeviceName = Utils.castView(view, R.id.et_device_name, "field 'mEtDeviceName'", EditText.class);
    viewDeviceName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep' and method 'onClick'");
    target.mBtnAddDevNextStep = Utils.castView(view, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep'", Button.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDevInfoActivity target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mEtDeviceId = null;
    target.mIbtnQrScan = null;
    target.mEtDeviceName = null;
    target.mBtnAddDevNextStep = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    viewQrScan.setOnClickListener(null);
    viewQrScan = null;
    viewDeviceName.setOnClickListener(null);
    viewDeviceName = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
