/*
 * Reacts to the system's download-complete broadcast. It looks up the finished download by its id
 * and takes the local file URI only when the status is successful. When that URI ends in .apk, it
 * hands the file path to ApkInstaller together with the previously saved APK path from AppPrefs.
 */
package com.zaldefen.ulifeplus.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import lib.log.debug.util.Logger;

import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.util.AppPrefs;

public class DownloadBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info("DownloadBroadcastReceiver", "action=" + action);
        // 系统广播下载完成apk
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // A missing extra yields 0, which the check below treats as no download to look up.
            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if (downloadId > 0) {
                DownloadManager mDownloadManager = (DownloadManager) context
                        .getSystemService(context.DOWNLOAD_SERVICE);
                ;
                // getUriForDownloadedFile gives a content: URI without the file name; the local file: URI ends in .apk
                Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
                // An empty cursor or any status other than successful leaves the URI null, which
                // is logged as a download error below.
                Uri downloadFileUri = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                        ? Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))) : null;
                cursor.close();
                if (downloadFileUri != null) {
                    Logger.info("DownloadBroadcastReceiver", "downloadFileUri=" + downloadFileUri.toString());
                    // Lower-casing first lets names such as update.APK pass the extension check;
                    // other completed files are ignored without logging.
                    if (downloadFileUri.toString().toLowerCase()
                            .endsWith(".apk")) {
                        String apkPath = downloadFileUri.getPath();
                        // An empty string is passed when no earlier APK path was stored.
                        String oldPath = AppPrefs.getString(AppPrefs.PrefKey.APK_PATH, "");
                        ApkInstaller.install(context, apkPath, oldPath);
                    }

                } else {
                    Logger.error(new Object[]{"DownloadManager", "download error"});
                }
            }
        }
    }

}
