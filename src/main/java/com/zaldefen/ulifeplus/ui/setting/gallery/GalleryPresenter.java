/*
 * Lists a device's files saved on the phone (StorageUtil): snapshots and recordings taken while
 * watching, and pictures and videos downloaded from its memory card; newest first.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.text.TextUtils;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the current device's files from four StorageUtil directories and gives them to the view
 * sorted newest first. With no deviceId the view gets an empty list. delete removes a file, asks
 * the media scanner to update that path, then reloads so the view gets the new list.
 */
public class GalleryPresenter extends BasePresenter<GalleryContract.View> {

    public void loadFiles() {
        List<File> files = new ArrayList<>();
        if (TextUtils.isEmpty(deviceId)) {
            view.showFiles(files);
            return;
        }
        // User name for the per-user directories; it is null when the app or its userConfig is not
        // set.
        String user = UlifeplusApp.app != null && UlifeplusApp.app.userConfig != null ? UlifeplusApp.app.userConfig.userName : null;
        // The snapshot directory is the parent of a new snapshot path.
        File[] dirs = {
                new File(StorageUtil.createSnapshotPath(user, deviceId)).getParentFile(),
                StorageUtil.getSaveDir(user, deviceId),
                new File(StorageUtil.getImageDownloadPath(deviceId)),
                new File(StorageUtil.getVideoDownloadPath(deviceId))};
        for (File dir : dirs) {
            // listFiles returns null for a missing or unreadable directory, and the loop condition
            // then skips it. Only regular files are kept; subdirectories are not searched.
            File[] list = dir.listFiles();
            for (int i = 0; list != null && i < list.length; i++) {
                if (list[i].isFile()) {
                    files.add(list[i]);
                }
            }
        }
        // Sorted by lastModified in descending order: a file modified at 2000 ms comes before one
        // modified at 1000 ms.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        view.showFiles(files);
    }

    public void delete(File file) {
        StorageUtil.deleteFile(file);
        StorageUtil.scanFile(activity, file.getAbsolutePath());
        loadFiles();
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
    }
}
