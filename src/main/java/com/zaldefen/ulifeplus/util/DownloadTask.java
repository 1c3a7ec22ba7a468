package com.zaldefen.ulifeplus.util;

import com.zaldefen.ulifeplus.data.cloud.CloudManager;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.io.File;
import java.util.List;

/**
 * Downloads cloud clips one after another on a worker thread, each to its CloudPlayInfo's file path,
 * or, when it has none, to a file in dir (the cache when dir is null) that then becomes its path.
 */
public class DownloadTask {
    public interface DownloadCallback {
        /** Called on the worker thread after each clip; returning false stops the task. */
        boolean onFileDownload(boolean result, CloudPlayInfo downloadInfo);
    }

    private final File dir;
    private final List<CloudPlayInfo> infoList;
    private final DownloadCallback callback;
    private volatile boolean cancelled;

    public DownloadTask(File dir, List<CloudPlayInfo> infoList, DownloadCallback callback) {
        this.dir = dir;
        this.infoList = infoList;
        this.callback = callback;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File folder = dir != null ? dir : new File(AppPrefs.getContext().getCacheDir(), "cloud");
                folder.mkdirs();
                for (CloudPlayInfo info : infoList) {
                    if (info.getFilePath() == null) {
                        info.setFilePath(new File(folder, info.getDeviceId() + "_" + info.getStartTime()).getAbsolutePath());
                    }
                    boolean ok = !cancelled && CloudManager.getInstance().downloadCloudRecord(info.getDeviceId(),
                            info.getStartTime(), info.getEndTime(), new File(info.getFilePath()));
                    if (cancelled || !callback.onFileDownload(ok, info)) {
                        return;
                    }
                }
            }
        }, "DownloadTask").start();
    }

    /** Stops after the clip being downloaded; no callback follows. */
    public void cancel() {
        cancelled = true;
    }
}
