/*
 * Shows a titled web page in a WebView and falls back to a local URI when the remote page fails.
 * Three intent extras supply the title, the remote URL and the local URI. handleIntent() stores
 * the local URI in the presenter first, applies the presenter's WebView settings, installs clients
 * that drive the loading indicator and the fallback, then loads the remote URL. A load error or an
 * error-like page title both trigger the fallback. The back key walks WebView history except when
 * the fallback page is showing.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.log.debug.util.Logger;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

public class WebPageActivity extends BaseActivity<WebPagePresenter> {

    public static final String EXTRA_PAGE_TITLE = "EXTRA_PAGE_TITLE";
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_LOCAL_URI = "EXTRA_LOCAL_URI";

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.webView)
    WebView mWebView;

    /**
     * The intent targets WebPageActivityCM, not this class, so the extras are read wherever that
     * class handles them.
     */
    public static void start(Activity context, String title, String url, String localUri) {
        Intent starter = new Intent(context, WebPageActivityCM.class);
        starter.putExtra(EXTRA_PAGE_TITLE, title);
        starter.putExtra(EXTRA_URL, url);
        starter.putExtra(EXTRA_LOCAL_URI, localUri);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webpage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void handleIntent(Intent intent) {
        //WebView 加载web资源
        presenter.setLocalUri(intent.getStringExtra(EXTRA_LOCAL_URI));
        mTextTitle.setText(intent.getStringExtra(EXTRA_PAGE_TITLE));
        // Settings must be applied before loadUrl() at the end of this method, so the first page
        // already loads with them.
        presenter.configureSettings(mWebView.getSettings());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.debug("WebPageActivity", "onPageFinished");
                super.onPageFinished(view, url);
                hideLoadingDialog();
                Logger.debug("WebPageActivity", "dismissLoading");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.debug("WebPageActivity", "onPageStarted");
                // The indicator is hidden before it is shown, so each page start ends with exactly
                // one show call.
                hideLoadingDialog();
                super.onPageStarted(view, url, favicon);
                showLoadingDialog();
                Logger.debug("WebPageActivity", "showLoading");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.debug("WebPageActivity", "onReceivedError >>> errorCode=" + errorCode);
                // With no local URI the error is only logged, and the failed page stays on screen.
                if (!TextUtils.isEmpty(presenter.getLocalUri())) {
                    view.loadUrl(presenter.getLocalUri());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Logger.debug("WebPageActivity", "shouldOverrideUrlLoading");
                // Returning false lets the WebView itself load the link in this page.
                return false;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger.debug("WebPageActivity", "onProgressChanged >>> newProgress=" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.debug("WebPageActivity", "onReceivedTitle >>> title=" + title);
                if (!TextUtils.isEmpty(presenter.getLocalUri())) {
                    if (!TextUtils.isEmpty(title)) {
                        // The title is matched in lower case, so "Error 500" becomes "error 500"
                        // and matches both "500" and "error".
                        title = title.toLowerCase();
                        if (title.contains("404") || title.contains("500") || title.contains("error")) {
                            view.loadUrl(presenter.getLocalUri());
                        }
                    }
                }
            }
        });
        mWebView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy(), while the view field is still set.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug("WebPageActivity", "mWebView.getUrl()=" + mWebView.getUrl());
        // The EXTRA_LOCAL_URI extra may be absent, so getLocalUri() may be null here.
        Logger.debug("WebPageActivity", "mPresenter.getLocalUri()=" + presenter.getLocalUri());
        // Falls through to the default handling when the fallback page is showing, the key is not
        // Back, or there is no history. So Back on the fallback page closes the screen instead of
        // returning to the failed page.
        if (TextUtils.equals(mWebView.getUrl(), presenter.getLocalUri()) || keyCode != KeyEvent.KEYCODE_BACK || !mWebView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        } else {
            mWebView.goBack();
            return true;
        }

    }
}
