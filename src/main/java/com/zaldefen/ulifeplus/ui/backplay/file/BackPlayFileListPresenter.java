/*
 * Loads, downloads, opens and deletes the image or video recordings on one device, and keeps them
 * in backPlayDataList, which it hands to the view. Requests go out through deviceData, and every
 * answer comes back through onDevEvent, which branches on the command. File-list pages are merged
 * and sorted newest first, download status updates progress, file length or completion, and delete
 * results remove rows with a notification per item. Only one file-list request runs at a time,
 * held by isReqing until any device result arrives. downloadPosition ties download callbacks to
 * the row that started them, and deleteBackPlayDataList carries the selection from
 * deleteSelectedFile to the delete result.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.gos.avplayer.AvPlayer;
import com.gos.avplayer.type.RecordEventType;
import com.gos.avplayer.jni.AvPlayerCodec;
import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.bean.FileForDay;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.DevResult.DevCmd;
import com.gos.platform.device.result.DownloadResult;
import com.gos.platform.device.result.GetFileForDayResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.StorageUtil;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.haojingled.HomeLight.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lib.log.debug.util.Logger;

public class BackPlayFileListPresenter extends BasePresenter<BackPlayFileListContract.BackPlayFileListView> {

    //文件请求类型，图片或视频
    // 0:video  1:img
    private int fileType = 1;
    //是否正在请求文件
    private boolean isReqing = false;

    //下载文件路径
    private String downloadFileParentPath;
    //正在下载的列表项位置
    private int downloadPosition;
    /**
     * Kept sorted newest first by addBackPlayData, so index 0 is the newest file and the last
     * index the oldest; refreshFile and loadMore rely on this order.
     */
    private List<BackPlayData> backPlayDataList = new ArrayList<>();
    //将要删除的数据集合
    private List<BackPlayData> deleteBackPlayDataList = new ArrayList<>();
    private String day;
    private int deviceType;

    public BackPlayFileListPresenter() {
        super();
        // Called here so that downloadFileParentPath matches the default image type; setFileType
        // must be called again when switching to video so the path follows.
        setFileType(1);//默认是图片
    }

    //第一次进来是1：即从图片开始
    public void setFileType(int fileType) {
        this.fileType = fileType;
        //如果是图片，则设置相关的图片下载路径
        if (this.fileType == 1) {
            // The folder depends on deviceId, so it is worked out when the type is set rather than
            // for each download.
            downloadFileParentPath = StorageUtil.getImageDownloadPath(deviceId);
        } else {
            //如果是视频下载路径不一样
            downloadFileParentPath = StorageUtil.getVideoDownloadPath(deviceId);
        }
        Logger.log("BackPlayFileListPresenter", "setFileType >>> downloadFileParentPath=" + downloadFileParentPath);
    }

    public int getFileType() {
        return fileType;
    }

    /**
     * 发送获取文件列表的请求
     *
     * @param fileType：   文件类型  0:视频  1：图片
     * @param fileName：
     * @param pageNum：    **0**刷新  **1**加载  更多
     * @param direction: 刷新类型  0:刷新  1：向上（ 向旧的）请求更多
     */
    public synchronized void requestFileList(int fileType, String fileName, int pageNum, int direction) {
        // The flag is cleared only in onDevEvent, so further calls are dropped until the device
        // answers; synchronized keeps two threads from both passing the check.
        if (!isReqing) {
            isReqing = true;
            Logger.log("BackPlayFileListPresenter", "getFileList >>> fileType=" + fileType + " fileName=" + fileName + " pageNum=" + pageNum + " direction=" + direction);
            showLoading();
            deviceData.getFileList(0, fileType, day, pageNum, fileName, direction);
        }
    }

    //加载更多
    public void loadMore() {
        Logger.log("BackPlayFileListPresenter", "loadMore");
        //向上（旧的文件）请求
        requestFileList(fileType, backPlayDataList.get(backPlayDataList.size() - 1).getFileName(), 1, 1);
    }

    /**
     * 刷新文件列表  初始的刷新
     * 1,如果已有数据，则以本地最新的一个去更新
     * 2,如果等于0，则直接进行向制定文件名请求数据
     */
    public void refreshFile(boolean isFirstReq) {
        // Cached for addBackPlayData and for the download-success branch, which runs playFile when
        // the product type is 2.
        deviceType = DeviceManager.getInstance().getDevice(deviceId).productType;//获取设备类型
        Logger.log("BackPlayFileListPresenter", "refreshFile >>> isFirstReq=" + isFirstReq);
        if (isFirstReq) {
            //第一次请求时以日期作为文件名参数，pageNum=0，direction=0
            requestFileList(fileType, day, 0, 0);
        } else {
            // Without local data there is no file name to page from, so this falls back to the
            // same day-based request as the first load.
            if (backPlayDataList.size() == 0) {
                requestFileList(fileType, day, 0, 0);
            } else {
                //根据旧的数据刷新新的数据
                requestFileList(fileType, backPlayDataList.get(0).getFileName(), 1, 0);
            }
        }
    }


    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public void onPlatformEvent(AccountResult result) {//请求错误监听
        if (result == null) {
            Toast.makeText(activity, activity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
        }
    }

    //设备的请求回调处理
    @Override
    public void onDevEvent(String uuid, DevResult devResult) {
        hideLoading();
        // Any device result, including a download or delete result, releases the file-list guard.
        isReqing = false;
        if (devResult == null) {
            Toast.makeText(activity, activity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        DevCmd devCmd = devResult.getDevCmd();
        //回调处理
        if (devCmd == DevCmd.getFileForDay) {//请求文件列表的回调处理
            Logger.log("BackPlayFileListPresenter", "devResult.getResponseCode()=" + devResult.getResponseCode());
            // A non-zero code ends the request without data. Code 2 only refreshes the view, while
            // every other code also shows the message from ErrorMessages.
            if (devResult.getResponseCode() != 0) {
                if (devResult.getResponseCode() != 2) {
                    String desc = ErrorMessages.getMessage(devResult.getResponseCode());
                    showToast(desc);
                }
                //刷新本地的视图，以便有可能不用数据，然显示无数据提示相关内容
                view.refreshView(true);
            } else {
                FileForDay fileForDay = ((GetFileForDayResult) devResult).getFileForDay();
                if ((fileForDay.fileList != null) && (fileForDay.fileList.size() > 0)) {
                    String fileName = fileForDay.fileList.get(0).fileName;
                    // Only the first file's suffix is checked, and it decides for the whole page;
                    // for example, a page starting with a ".mp4" name is dropped while fileType is
                    // 1.
                    String suffixName = fileName.substring(fileName.lastIndexOf("."));
                    if (this.fileType == 1) {
                        if (".jpg".equals(suffixName)) {
                            addBackPlayData(fileForDay.fileList, downloadFileParentPath);
                            Logger.log("BackPlayFileListPresenter", "mBackPlayDataList.size()=" + backPlayDataList.size());
                            //刷新视图
                            view.refreshView(true);
                        }
                    } else if (this.fileType == 0) {
                        if (".mp4".equals(suffixName)) {
                            addBackPlayData(fileForDay.fileList, downloadFileParentPath);
                            Logger.log("BackPlayFileListPresenter", "mBackPlayDataList.size()=" + backPlayDataList.size());
                            //刷新视图
                            view.refreshView(true);
                        }
                    }
                }
            }
        } else if (devCmd == DevCmd.download) {//下载文件的回调处理
            DownloadResult downloadResult = (DownloadResult) devResult;
            int downloadStatus = downloadResult.getDownloadStatus();
            int progress = downloadResult.getProgress();
            Logger.log("BackPlayFileListPresenter", "getDownloadStatus()=" + downloadStatus + " >>> getProgress()=" + progress);
            //记录文件长度
            if (DownloadResult.FILE_LENGTH == downloadStatus && progress >= 0) {
                if (progress > 0) {
                    backPlayDataList.get(downloadPosition).setFileLength(progress);
                }
            } else if (DownloadResult.PROGRESS == downloadStatus) {//更新当前item的进度
                view.updateProgress(progress);
            } else {
                //其他，即无论是否下载成功完毕，都去关闭对话框
                view.dismissDownloadDialog();
                if (downloadPosition >= 0) {
                    BackPlayData data = backPlayDataList.get(downloadPosition);
                    //如果文件下载失败
                    if (!data.isDownloaded()) {
                        File tempFile = data.getFile();
                        if (tempFile != null && tempFile.exists()) {//如果文件存在，则去删除就可以了
                            tempFile.delete();//删除之后，刷新视图，则会显示为下载按钮
                        }
                        showToast(activity.getString(R.string.download_err));
                    } else {//文件下载成功
                        // For product type 2, the media scan and finishDownload are done later by
                        // the playFile callback, which is why this branch returns before them.
                        if (2 == deviceType) {//产品类型为2时，先经播放器转录文件
                            playFile(data.getFile());
                            return;
                        }
                    }
                    //通知媒体库更新文件夹
                    StorageUtil.scanFile(activity, data.getFile().getAbsolutePath());
                }
                finishDownload();
            }
        } else if (devCmd == DevCmd.deleteFileFromDev) {//请求删除文件列表刷新本地的消息列表
            Logger.log("BackPlayFileListPresenter", "deleteFileFromDev >>> mBackPlayDataList.size()=" + backPlayDataList.size());
            Logger.log("BackPlayFileListPresenter", "deleteFileFromDev >>> mDeleteBackPlayDataList.size()=" + deleteBackPlayDataList.size() + " devResult.getResponseCode()=" + devResult.getResponseCode());
            // On a failed delete the local list is thrown away and reloaded from scratch, since it
            // is not known which files were removed.
            if (devResult.getResponseCode() != 0) {
                backPlayDataList.clear();
                deleteBackPlayDataList.clear();
                view.exitEditModel(false);
                refreshFile(true);
            } else {
                if (deleteBackPlayDataList.size() > 0) {
                    //删除之后，需要有相应的动画产生
                    for (int i = backPlayDataList.size() - 1; i >= 0; i--) {
                        int index = deleteBackPlayDataList.indexOf(backPlayDataList.get(i));
                        if (index >= 0) {
                            backPlayDataList.remove(i);
                            //刚好在指位置获取刷新该位置的对应的数据，达到删除的动画效果
                            view.onItemRemoved(i);
                        } else {
                            view.onItemChanged(i);
                        }
                    }
                    deleteBackPlayDataList.clear();
                }

                view.exitEditModel(false);
                //如果是删除了所有的数据，则去重新刷新列表
                if (backPlayDataList.size() == 0) {
                    // An emptied list is reloaded, and with no data left refreshFile falls back to
                    // the day-based request.
                    refreshFile(false);
                }
            }
        }
    }

    /**
     * Post-processes a downloaded file for product type 2 through AvPlayer. The file is renamed to
     * a "_temp" sibling, and the player plays the temp path and records back to the original path
     * at the given speed. The callback is registered before play and startRecord so the finish event
     * has a listener. On that event the player is stopped and released, the temp file is deleted,
     * the original path is scanned and finishDownload refreshes the row.
     */
    private void playFile(File file) {
        showLoading();
        final String filePath = file.getAbsolutePath();
        String parent = file.getParentFile().getAbsolutePath();
        String tmpName = file.getName() + "_temp";
        final String tmpFilePath = parent + File.separator + tmpName;
        final File tmpFile = new File(tmpFilePath);
        file.renameTo(tmpFile);
        final AvPlayer avPlayer = new AvPlayer();
        avPlayer.init();
        avPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecordEventType type, long current_sec, long total_sec) {
                if (RecordEventType.AVRetPlayRecRecordFinish == type) {
                    avPlayer.stop();
                    avPlayer.release();
                    hideLoading();
                    boolean deleted = tmpFile.delete();
                    Logger.log("I_avplayer", "del file::" + tmpFile.getAbsolutePath() + "::" + deleted);
                    StorageUtil.scanFile(activity, filePath);
                    finishDownload();
                }
            }
        });
        avPlayer.play(true, tmpFilePath, 0, -1);
        avPlayer.startRecord(filePath, false, 12);
        avPlayer.setSpeed(12);
    }

    /**
     * Builds a BackPlayData for each item with its local path under the current download folder,
     * puts the batch at the front and then re-sorts the whole list.
     */
    private void addBackPlayData(List<FileForDay.FileItem> fileList, String downloadFileParentPath) {
        List<BackPlayData> list = new ArrayList<>();
        for (FileForDay.FileItem fileItem : fileList) {
            BackPlayData data = new BackPlayData(fileItem, deviceType);
            data.setFile(downloadFileParentPath);
            list.add(data);
        }
        //添加到最顶部**顺序是从旧到新 ==》从下到上
        backPlayDataList.addAll(0, list);
        if (backPlayDataList.size() > 1) {
            // Sorts in descending order of getTime parsed as a long; for example, times 200 and
            // 100 end up as [200, 100]. A time that is not a number makes parseLong throw.
            Collections.sort(backPlayDataList, new Comparator<BackPlayData>() {
                @Override
                public int compare(BackPlayData tzData, BackPlayData tzData1) {
                    Long aLong = Long.parseLong(tzData.getTime());
                    Long aLong1 = Long.parseLong(tzData1.getTime());
                    if (aLong < aLong1) {
                        return 1;
                    } else if (aLong > aLong1) {
                        return -1;
                    } else
                        return 0;
                }
            });
        }
    }

    private void finishDownload() {
        // -1 means no download is in progress, so a second end-of-download result is ignored.
        if (downloadPosition != -1) {
            Logger.log("BackPlayFileListPresenter", "finishDownload");
            // Rebinding the row lets it show the play or download icon according to the file now
            // on disk.
            view.onItemChanged(downloadPosition);
            downloadPosition = -1;
        }
    }

    //ui相关操作
    //全选
    public void setAllItemSelected(boolean selected, boolean isSelectAll) {
        Logger.log("BackPlayFileListPresenter", "setAllItemSelectStatus");
        for (int i = 0; i < backPlayDataList.size(); i++) {
            BackPlayData data = backPlayDataList.get(i);
            data.setSelected(selected);
        }
        // Callers that change rows one by one pass false to skip the full refresh.
        if (isSelectAll) {
            //刷新所有的视图
            view.refreshView(false);
        }
    }

    //单选：选中和取消选中
    public void setItemSelected(int position, boolean selected) {
        Logger.log("BackPlayFileListPresenter", "setItemSelectStatus >>> position=" + position + " >>> selected=" + selected);
        BackPlayData data = backPlayDataList.get(position);
        data.setSelected(selected);
    }

    public int getEmptyIconRes() {
        int resId;
        if (fileType == 1) {//图片
            resId = R.drawable.ic_picture;
        } else {//视频
            resId = R.drawable.ic_video;
        }
        return resId;
    }

    public void downloadFile(int position) {
        Logger.log("BackPlayFileListPresenter", "download >>> position=" + position);
        BackPlayData data = backPlayDataList.get(position);
        downloadPosition = position;
        //确保文件夹存在
        if (!data.getFile().getParentFile().exists()) {
            data.getFile().getParentFile().mkdirs();
        }
        Log.e("DownloadTrace", "开始下载了: " + data.getFile().getAbsolutePath() + " : " + data.getFileName());
        //发送下载的命令
        deviceData.download(0, data.getFile().getAbsolutePath(), data.getFileName());
    }

    public List<BackPlayData> getBackPlayDataList() {
        return backPlayDataList;
    }

    public void stopDownload(int position) {
        Logger.log("BackPlayFileListPresenter", "stopDownload");
        // Cancels first and then removes the partial file so the row shows the download button;
        // downloadPosition is reset so later callbacks leave this row alone.
        deviceData.cancelDownload(0);
        File tempFile = backPlayDataList.get(position).getFile();
        if (tempFile != null && tempFile.exists()) {//如果文件存在，则去删除就可以了
            tempFile.delete();//删除之后，刷新视图，则会显示为下载按钮
        }
        downloadPosition = -1;
    }

    public void openFile(int position) {
        File file = backPlayDataList.get(position).getFile();
        if (!file.exists()) {
            showToast(activity.getString(R.string.file_does_not_exist_tip));
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String FileProviderStr = activity.getPackageName() + activity.getString(R.string.file_provider_auth);
            uri = FileProvider.getUriForFile(activity, FileProviderStr, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Logger.log("GalleryPresenter", "FileProvider=" + activity.getPackageName() + activity.getString(R.string.file_provider_auth));
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String mimeType;
        // The type is chosen by the .mp4 suffix alone, and any other file opens as an image.
        if (file.getName().endsWith(".mp4")) {
            mimeType = "video/*";
        } else {
            mimeType = "image/*";
        }
        Logger.log("GalleryPresenter", "openFile >>> mimeType=" + mimeType);
        i.setDataAndType(uri, mimeType);
        activity.startActivity(i);
    }

    //删除选中的文件
    public void deleteSelectedFile() {
        showLoading();
        List<String> deleteFileNames = new ArrayList<>();
        // Cleared first so that only this round's selection is matched when the delete result
        // arrives.
        deleteBackPlayDataList.clear();
        for (int i = backPlayDataList.size() - 1; i >= 0; i--) {
            BackPlayData data = backPlayDataList.get(i);
            if (data.isSelected()) {
                BackPlayData deleteData = backPlayDataList.get(i);
                deleteBackPlayDataList.add(deleteData);
                deleteFileNames.add(data.getFileName());
            }
        }
        Logger.log("BackPlayFileListPresenter", "deleteSelectedFile >>> deleteFileNames.size()=" + deleteFileNames.size());
        // With nothing selected no command is sent, so edit mode is left here instead of in
        // onDevEvent.
        if (deleteFileNames.size() > 0) {
            deviceData.deleteFile(0, deleteFileNames);
        } else {
            hideLoading();
            view.exitEditModel(false);
            view.refreshView(true);
        }
    }

    //是否是全选状态
    public boolean isAllSelected() {
        // An empty list never counts as fully selected.
        if (backPlayDataList.size() == 0) {
            return false;
        }
        for (int i = 0; i < backPlayDataList.size(); i++) {
            BackPlayData data = backPlayDataList.get(i);
            if (!data.isSelected()) {
                return false;
            }
        }
        return true;
    }
}
