/*
 * Binds the back-play file list screen's views onto the activity's fields with ButterKnife and
 * sends clicks from four of them to the activity's onClick. The constructor looks up every view in
 * the given source view. A missing view or one of the wrong type fails with the quoted field
 * description. It keeps the clickable views so unbind can detach their listeners later. unbind
 * must be called once after binding, and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.haojingled.HomeLight.R;

public class BackPlayFileListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as cleared.
   */
  private BackPlayFileListActivity target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the three view fields
   * below.
   */
  private View backImgView;

  private View rightTextView;

  private View selectAllView;

  private View deleteView;

  @UiThread
  public BackPlayFileListActivity_ViewBinding(final BackPlayFileListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if back_img is absent, and castView then checks that it is an
    // ImageView; the description string appears only in those error messages.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener ignores a tap that follows too closely on an earlier one, so a
    // double tap reaches target.onClick once. All four clickable views share this one onClick,
    // which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLrvFileList = Utils.findRequiredViewAsType(source, R.id.lrv_file_list, "field 'mLrvFileList'", GosSwipeMenuRecyclerView.class);
    target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'mBtnSelectAll' and method 'onClick'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSelectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'mSelectMenu'", RelativeLayout.class);
    target.mTvNoFilesTip = Utils.findRequiredViewAsType(source, R.id.tv_noFilesTip, "field 'mTvNoFilesTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackPlayFileListActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws here before it reaches the
    // field clearing below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity outlives
    // them.
    target.mBackImg = null;
    target.mLeftText = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mRightText = null;
    target.mLrvFileList = null;
    target.mSwipeRefreshLay = null;
    target.mBtnSelectAll = null;
    target.mBtnDelete = null;
    target.mSelectMenu = null;
    target.mTvNoFilesTip = null;

    // Removing the listeners drops the anonymous listeners, which each hold the activity through
    // target.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
