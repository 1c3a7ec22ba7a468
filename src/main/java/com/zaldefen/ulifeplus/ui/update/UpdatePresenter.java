/*
 * Downloads an app update with the system DownloadManager; receiver.DownloadBroadcastReceiver
 * installs the APK when the download completes.
 */
package com.zaldefen.ulifeplus.ui.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class UpdatePresenter extends BasePresenter<Object> {

    /** Queues the download of the offered APK; false when there is nothing to download. */
    public boolean download(UpdateInfo info) {
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            return false;
        }
        // Version 12 of package p becomes p_12.apk, so each offered version downloads to its own
        // file.
        String fileName = activity.getPackageName() + "_" + info.getNewVersionCode() + ".apk";
        // The file lands in the app's own external Downloads folder; the APK MIME type and the
        // completion notification let the finished file be opened as an installable package.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.getUrl()))
                .setTitle(activity.getString(R.string.app_name))
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the new download's id; a non-negative id counts as queued.
        return manager.enqueue(request) >= 0;
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
    }
}
