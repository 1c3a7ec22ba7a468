/*
 * Finds AddDevNoticeActivity's title TextView and next-step button in a root view, and routes
 * debounced clicks on that button to the activity's onClick. unbind may run only once: it nulls
 * the activity's field, detaches the listener and drops its own references, and a second call
 * throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.devadd.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class AddDevNoticeActivity_ViewBinding implements Unbinder {
  private AddDevNoticeActivity target;

  private View nextStepView;

  @UiThread
  public AddDevNoticeActivity_ViewBinding(final AddDevNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // findRequiredView throws if the layout lacks this id, so the activity's layout must contain
    // both the title and the button.
    view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "method 'onClick'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) { target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDevNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;

    // Removing the listener drops the anonymous listener's hold on the captured target activity.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
