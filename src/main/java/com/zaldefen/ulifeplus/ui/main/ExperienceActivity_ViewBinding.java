/*
 * Connects ExperienceActivity to its layout in the ButterKnife manner. The constructor finds each
 * view by id in source, stores it in the target's fields, and gives the four clickable containers
 * listeners that all call onViewClicked. unbind clears those fields and listeners again. It keeps
 * its own references to the containers, so they can still be detached after the target's fields
 * are nulled.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class ExperienceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and returns at once.
   */
  private ExperienceActivity target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View itemOneView;
  private View itemTwoView;
  private View itemThrView;
  private View itemFouView;

  @UiThread
  public ExperienceActivity_ViewBinding(final ExperienceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type; the message string
    // names the field in that error.
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", ImageView.class);
    // One lookup serves both the field and the click handler; castView checks that it is a
    // RelativeLayout.
    View view = Utils.findRequiredView(source, R.id.item_one, "field 'mItemOne' and method 'onViewClicked'");
    target.mItemOne = Utils.castView(view, R.id.item_one, "field 'mItemOne'", RelativeLayout.class);
    itemOneView = view;
    // DebouncingOnClickListener routes the click through doClick. All four containers share
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mItemImageTwo = Utils.findRequiredViewAsType(source, R.id.item_image_two, "field 'mItemImageTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_two, "field 'mItemTwo' and method 'onViewClicked'");
    target.mItemTwo = Utils.castView(view, R.id.item_two, "field 'mItemTwo'", RelativeLayout.class);
    itemTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mItemImageThr = Utils.findRequiredViewAsType(source, R.id.item_image_thr, "field 'mItemImageThr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_thr, "field 'mItemThr' and method 'onViewClicked'");
    target.mItemThr = Utils.castView(view, R.id.item_thr, "field 'mItemThr'", RelativeLayout.class);
    itemThrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mItemImageFou = Utils.findRequiredViewAsType(source, R.id.item_image_fou, "field 'mItemImageFou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_fou, "field 'mItemFou' and method 'onViewClicked'");
    target.mItemFou = Utils.castView(view, R.id.item_fou, "field 'mItemFou'", RelativeLayout.class);
    itemFouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first means any later unbind call does nothing.
    ExperienceActivity target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.mItemImage = null;
    target.mItemOne = null;
    target.mItemImageTwo = null;
    target.mItemTwo = null;
    target.mItemImageThr = null;
    target.mItemThr = null;
    target.mItemImageFou = null;
    target.mItemFou = null;

    // Removing each listener drops the inner-class reference back to the activity.
    itemOneView.setOnClickListener(null);
    itemOneView = null;
    itemTwoView.setOnClickListener(null);
    itemTwoView = null;
    itemThrView.setOnClickListener(null);
    itemThrView = null;
    itemFouView.setOnClickListener(null);
    itemFouView = null;
  }
}
