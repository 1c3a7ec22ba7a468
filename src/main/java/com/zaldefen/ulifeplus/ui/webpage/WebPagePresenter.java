/*
 * Keeps the fallback URI for WebPageActivity and applies its WebView settings. It ignores platform
 * and device events.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.webkit.WebSettings;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class WebPagePresenter extends BasePresenter<Object> {

    /**
     * Holds the fallback URI. It stays null until setLocalUri() runs, and the activity checks it
     * for empty before loading it.
     */
    private String localUri;

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public String getLocalUri() {
        return localUri;
    }

    /**
     * Precondition: the presenter's activity must already be attached, because the app cache path
     * is read from it.
     */
    public void configureSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        // Wide viewport and overview mode together make a page open zoomed out to its full width.
        // Pinch zoom is enabled, but the on-screen zoom buttons are hidden.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // The app cache lives under the activity's external cache directory.
        settings.setAppCachePath(activity.getExternalCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
    }

    @Override
    public void onPlatformEvent(AccountResult event) {

    }

    @Override
    public void onDevEvent(String id, DevResult devResult) {

    }
}
