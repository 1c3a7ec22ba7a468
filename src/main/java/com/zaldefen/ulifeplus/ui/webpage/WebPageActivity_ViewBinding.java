/*
 * Binds WebPageActivity's title, back image and WebView from its layout and routes back image
 * clicks to onViewClicked(). unbind() reverses all of it.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class WebPageActivity_ViewBinding implements Unbinder {
  private WebPageActivity target;

  private View backView;

  @UiThread
  public WebPageActivity_ViewBinding(final WebPageActivity target, View source) {
    this.target = target;

    View view;
    // The back image is looked up once and then used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backView = view;
    // The debouncing listener filters out rapid repeat clicks before onViewClicked() runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebPageActivity target = this.target;
    // A second unbind() finds target already null and returns, so nothing is cleared twice.
    if (target == null) {
      return;
    }
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mWebView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
