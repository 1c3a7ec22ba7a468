/*
 * Finds FeedbackActivity's back image and title in a root view. The back image is both a field and
 * a click target, so a single lookup is cast to ImageView and also given a debounced listener that
 * calls onViewClicked. unbind clears the fields and the listener, and throws IllegalStateException
 * if run twice.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View backImgView;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView; the uncast view is kept in
    // backImgView so unbind can remove its listener.
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) { target.onViewClicked();
      }
    });
    // The title has no click handler, so it is looked up and cast in one step.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
