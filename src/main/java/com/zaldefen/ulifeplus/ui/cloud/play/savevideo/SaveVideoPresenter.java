/*
 * Cuts a clip out of either cloud playback or memory-card playback and saves it as an MP4 in a
 * per-user, per-device folder. setExtraInfo must run first: it reads the mode, the start and end
 * times and, in cloud mode, a JSON list of segments, then caps the clip length that the minute and
 * second wheels may offer. saveVideo then takes one of two paths. In cloud mode it downloads the
 * segments that cover the clip, joins them into a temp file and trims that with a converter. In
 * card mode it connects to the device and records a seeked card playback. Both paths end in
 * showSaveResult, and detach tears down the card connection.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gos.avplayer.type.RecordEventType;
import com.gos.avplayer.type.TfEventType;
import com.gos.avplayer.jni.AvPlayerCodec;
import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.media.player.ConverterBase;
import com.zaldefen.media.player.StreamController;
import com.zaldefen.media.player.VideoConverter;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.zaldefen.ulifeplus.util.DownloadTask;
import com.zaldefen.ulifeplus.util.StorageUtil;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.haojingled.HomeLight.R;

import lib.log.debug.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SaveVideoPresenter extends BasePresenter<SaveVideoContract.View> {

    public final String logTag = "CloudSaveVideoPresenter";

    /**
     * SimpleDateFormat pattern appended to the clip name; it starts with a dash so it joins the
     * device name that comes before it.
     */
    public final String fileNameDateFormat = "-HHmmss-MM-dd-yyyy";

    private final String videoSuffix = ".mp4";

    /**
     * 截取的最大时长（秒）*
     */
    private int maxTotalSeconds = 10 * 60;

    /**
     * 要截取的时分*
     */
    private int minute = 0;
    /**
     * The default clip length is 0 min 20 s; computeTotalTime lowers second when the available
     * span is shorter.
     */
    private int second = 20;

    /**
     * 要截取时分的总时长*
     */
    private int totalTime = 0;

    /**
     * 下载完成的文件的总数*
     */
    private int downloadedCount = 0;

    private StreamController tfPlayer;// 存储卡回放的播放器
    private DeviceConnection connection; // 连接设备
    private Device device;
    /**
     * Holds the joined cloud segments before conversion; mergeFile writes it and cancelSave
     * deletes it.
     */
    private File tempFile;
    private ConverterBase converter;
    private DownloadTask downloader;
    /**
     * Target of the current save; the card-mode record-finish callback reports on this field, so
     * it must be set before recording starts.
     */
    private File saveFile;

    /*** 从云录像列表页面传递过来的开始播放的时间点*/
    private long indicateTime;
    /**
     * 从多媒体文件列表页面传递过来的开始播放的时间点
     */
    private long cameraEventStartTime;
    private long cameraEventEndTime;

    /**
     * 从云录像列表页面传递过来的云录像列表对象，用于合成视频*
     */
    private List<CloudPlayInfo> cloudPlayInfoList;

    /**
     * 回放模式，0表示云点播回放，1表示多媒体文件回放*
     */
    private int backPlayMode;

    public final String timeFormat = "HH:mm:ss yyyy/MM/dd";

    /**
     * 是否为第一次加载，即从其它页面跳转到截取视频页面*
     */
    protected boolean isFirstLoad = true;

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }

    @Override
    public void onPlatformEvent(AccountResult result) {

    }

    /**
     * Builds a default clip name from mode, device name, start time and chosen length. For
     * example, 1 min 5 s ends the name in "-65S". If no device was found, a string resource stands
     * in for the device name.
     */
    public String getDefaultVideoName() {
        StringBuilder sb = new StringBuilder();
        sb.append(backPlayMode == 0 ? "CLOUD" : "TF").append("-");
        sb.append(device != null ? device.deviceName : activity.getString(R.string.old_device));
        Date date = new Date(indicateTime * 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat(fileNameDateFormat);
        sb.append(DateUtils.format(date, dateFormat));
        sb.append("-").append(minute * 60 + second).append("S");
        return sb.toString();
    }

    /**
     * 设置传递过来的值*
     */
    public void setExtraInfo(Intent intent) {
        // All times are in seconds, which is why indicateTime is multiplied by 1000 before it is
        // turned into a Date.
        backPlayMode = intent.getIntExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", 0);
        indicateTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", 0L);
        cameraEventStartTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0L);
        cameraEventEndTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 20l);
        // deviceId is inherited from the base presenter, so the device must already be known to
        // DeviceManager when the intent arrives.
        device = DeviceManager.getInstance().getDevice(deviceId);
        Logger.debug(logTag, "setExtraInfo >>> mBackPlayMode=" + backPlayMode + " >>> mIndicateTime=" + indicateTime + " >>> mCameraEventStartTime="
                + cameraEventStartTime + " >>> mCameraEventEndTime=" + cameraEventEndTime + " >>> mTotalTime=" + totalTime);
        if (backPlayMode == 0) {  // 云点播视频回放模式，获取列表并合成视频，最大10分钟
            String cloudPlayListStr = intent.getStringExtra("EXTRA_CLOUD_PLAY_INFO");
            Gson gson = new Gson();
            cloudPlayInfoList = gson.fromJson(cloudPlayListStr, new TypeToken<List<CloudPlayInfo>>() {
            }.getType());
            Logger.debug(logTag, "setExtraInfo >>> mCloudPlayInfoList.size()=" + cloudPlayInfoList.size());
            // On a reload rather than the first entry, the start point is reset to the start of
            // the first cloud segment.
            if (!isFirstLoad) {
                indicateTime = cloudPlayInfoList.get(0).getStartTime();
            }
        } else { // 存储卡视频回放模式，最大30秒
            if (!isFirstLoad) {
                indicateTime = cameraEventStartTime;
            }
            // Card clips are capped at 30 seconds instead of the 600 seconds used in cloud mode.
            maxTotalSeconds = 30;
            // Of this player's callbacks, only onTfEvent acts: when the device reports the
            // recording finished, the player is released and the saved file is reported.
            tfPlayer = new StreamController(device.productType) {
                @Override
                public void onStreamReady() {
                }

                @Override
                public void onStatus(int playState) {
                }

                @Override
                public void onProgress(int packetSize, int totalFrame, int lostFrame) {
                }

                @Override
                public void onTfEvent(TfEventType decType) {
                    Logger.debug(logTag, "onTFCallbackEvent >>> decType=" + decType);
                    if (decType == TfEventType.TF_RECORD_FINISH) {  // 保存完成
                        release();
                        if (saveFile != null) {
                            showSaveResult(saveFile);
                        }
                    }
                }

                @Override
                public void onRecordEvent(RecordEventType recordType, long param1, long param2) {

                }
            };
        }
        // totalTime is the span in seconds from the start point to the event end; computeTotalTime
        // then caps it and may lower second.
        totalTime = (int) (cameraEventEndTime - indicateTime);
        computeTotalTime();
    }

    public String getIndicateTimeText() {
        Date date = new Date(indicateTime * 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat);
        return DateUtils.format(date, dateFormat);
    }

    public void setMinute(String min) {
        minute = Integer.parseInt(min);
    }

    /**
     * Fills both wheels from totalTime. With totalTime 125 the minute wheel gets 0, 1 and 2.
     * maxSecond is 126, capped to 60, and with minute 0 the second wheel gets 1 to 59.
     */
    public synchronized void loadDefaultWheelData() {
        int theMinute = 10 * 60;
        if (totalTime < theMinute) {
            theMinute = totalTime;
        }
        theMinute = theMinute / 60;
        // 填充分钟
        List<String> minuteList = new ArrayList<>();
        List<String> secondList = new ArrayList<>();
        Logger.debug(logTag, "loadDefaultWheelViewData >>> maxMinute=" + theMinute);
        for (int i = 0; i <= theMinute; i++) {
            minuteList.add(String.valueOf(i));
        }

        // 填充秒
        int minSecond = 0;
        int maxSecond = totalTime + 1;
        // When minute is 0, seconds start at 1 so that a zero-length clip cannot be picked.
        if (minute == 0) {
            minSecond = 1;
        }
        if (maxSecond > 60) {
            maxSecond = 60;
        }
        // This keeps at least one entry. For example, totalTime 0 with minute 0 gives min 1 and
        // max 1, which widens to the single value "1".
        if (minSecond == maxSecond) {
            maxSecond = maxSecond + 1;
        }
        Logger.debug(logTag, "loadDefaultWheelViewData >>> minSecond=" + minSecond + " >>> maxSecond=" + maxSecond);
        for (int i = minSecond; i < maxSecond; i++) {
            secondList.add(String.valueOf(i));
        }
        // indexOf gives -1 when the current minute or second is not in its list.
        view.setDefaultWheelData(minuteList, secondList, minuteList.indexOf(String.valueOf(minute)), secondList.indexOf(String.valueOf(second)));
        view.showTimeText(formatMinuteSecond());
    }

    public void setSecond(String second) {
        this.second = Integer.parseInt(second);
        view.showTimeText(formatMinuteSecond());
    }

    /**
     * Rebuilds only the second wheel after a minute change, limited to what remains of totalTime.
     * With totalTime 125 and minute 2, maxSecond is 126 - 120 = 6, giving 0 to 5.
     */
    public synchronized void reloadSecondWheelData() {
        int minSecond = 0;
        int maxSecond = totalTime + 1 - (minute * 60);
        if (maxSecond > 60) {
            maxSecond = 60;
        }
        if (minute == 0) {
            minSecond = 1;
        }
        // The selected second is reset to the smallest allowed value, so an earlier choice that
        // would now exceed the span is dropped.
        second = minSecond;
        List<String> secondList = new ArrayList<>();
        if (minSecond == maxSecond) {
            maxSecond = maxSecond + 1;
        }
        Logger.debug(logTag, "reloadSecondWheelViewData >>> minSecond=" + minSecond + " >>> maxSecond=" + maxSecond);
        for (int i = minSecond; i < maxSecond; i++) {
            secondList.add(String.valueOf(i));
        }
        view.setSecondWheelData(secondList, secondList.indexOf(String.valueOf(second)));
        view.showTimeText(formatMinuteSecond());
    }

    private String formatMinuteSecond() {
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * 保存视频*
     */
    public void saveVideo(String name) {
        Logger.debug(logTag, "saveVideo >>> saveName=" + name);
        // An empty name only shows a notice; nothing is cancelled or created.
        if (TextUtils.isEmpty(name)) {
            showToast(activity.getString(R.string.title_name_is_empty_notice));
            return;
        }
        showLoading();
        Logger.debug(logTag, "saveVideo >>> mBackPlayMode=" + backPlayMode);
        File dir = StorageUtil.getSaveDir(UlifeplusApp.app.userConfig.userName, deviceId);
        // Any file already at this path is deleted next, so a save always overwrites an earlier
        // clip of the same name.
        saveFile = new File(dir.getAbsolutePath() + File.separator + name + videoSuffix);
        int theTotalTime = (minute * 60) + second;
        if (saveFile != null) {
            StorageUtil.deleteFile(saveFile);
        }
        // In cloud mode a running download is cancelled and the converter stopped before a new
        // download starts, so two saves do not write at the same time.
        if (backPlayMode == 0) {
            if (downloader != null) {
                downloader.cancel();
            }
            if (converter != null) {
                converter.stop();
            }
            downloadFile(saveFile, theTotalTime);
        } else {
            // The device connects only once per presenter. The time zone is sent as whole hours of
            // the raw offset plus 24, so UTC+8 gives 32 and UTC-5 gives 19.
            if (connection == null) {
                connection = device.getConnection();
                int seconds = (int) (System.currentTimeMillis() / 1000);
                int timeZone = TimeZone.getDefault().getRawOffset() / 3600000;
                timeZone += 24;
                connection.connect(0, 4, device.getStreamPsw(), seconds, timeZone, tfPlayer);
            }
            // Recording to saveFile starts before the seek, so the stream produced by the seek is
            // captured from its start.
            tfPlayer.stop();
            tfPlayer.startRecord(saveFile.getAbsolutePath(), 1);
            // For product type 2 the seek duration is fixed at 1 instead of the chosen length.
            if (device.productType == 2) {
                // 该产品类型只录制1秒
                deviceData.seekRecord(0, (int) indicateTime, 2, 1);
            } else {
                deviceData.seekRecord(0, (int) indicateTime, 2,
                        theTotalTime);
            }
        }
    }

    /**
     * Only the cloud path is undone here: the download stops, the converter is released and the
     * temp file is removed. Card mode is left untouched.
     */
    public void cancelSave() {
        if (backPlayMode == 0) {  // 云点播视频回放模式
            if (downloader != null) {
                downloader.cancel();
            }
            if (converter != null) {
                converter.release();
            }
            if (tempFile != null) {
                StorageUtil.deleteFile(tempFile);
            }
        }
    }

    @Override
    public void detach() {
        // Card mode disconnects with the same first two arguments used in connect, then releases
        // the player.
        if (backPlayMode != 0) {
            if (connection != null) {
                connection.disconnect(0, 4, tfPlayer);
            }
            tfPlayer.release();
        }
        super.detach();
    }

    /**
     * 下载文件*
     *
     * @param file      保存的文件
     * @param totalTime 需要合成视频的总时长
     */
    private void downloadFile(final File file, int totalTime) {
        // The counter is reset because the callback compares it with the filtered list size to
        // decide when to merge.
        downloadedCount = 0;
        Logger.debug(logTag, "downloadFile >>> mCloudPlayInfoList.size()=" + cloudPlayInfoList.size());
        Logger.debug(logTag, "downloadFile >>> mIndicateTime=" + indicateTime);
        Logger.debug(logTag, "downloadFile >>> totalTime=" + totalTime);
        int index = cloudPlayInfoList.size();
        // Keeps segments up to and including the first one whose end lies at least totalTime after
        // the start, or all of them when none does. For example, with indicateTime 1000, totalTime
        // 65 and ends 1030, 1060, 1090, index becomes 3.
        for (int i = 0; i < cloudPlayInfoList.size(); i++) {
            CloudPlayInfo cloudPlayInfo = cloudPlayInfoList.get(i);
            Logger.debug(logTag, "downloadFile >>> cloudPlayInfo.getStartTime()=" + cloudPlayInfo.getStartTime() +
                    " >>> cloudPlayInfo.getEndTime()=" + cloudPlayInfo.getEndTime());
            Logger.debug(logTag, "downloadFile >>> (cloudPlayInfo.getEndTime() - mIndicateTime)=" + (cloudPlayInfo.getEndTime() - indicateTime));
            if ((cloudPlayInfo.getEndTime() - indicateTime) >= totalTime) {
                index = i + 1;
                break;
            }
        }
        Logger.debug(logTag, "downloadFile >>> index=" + index + " >>> mCloudPlayInfoList.size()=" + cloudPlayInfoList.size());
        final List<CloudPlayInfo> filteredInfoList = cloudPlayInfoList.subList(0, index);

        Logger.debug(logTag, "downloadFile >>> totalTime=" + totalTime);
        Logger.debug(logTag, "downloadFile >>> index=" + index + " >>> ListTotalTime=" +
                (filteredInfoList.get(filteredInfoList.size() - 1).getEndTime() - filteredInfoList.get(0).getStartTime()));

        downloader = new DownloadTask(null, filteredInfoList, new DownloadTask.DownloadCallback() {
            @Override
            public boolean onFileDownload(boolean result, CloudPlayInfo downloadInfo) {
                // A single failed download reports the result at once, and since the output file
                // was deleted beforehand, that shows the failure notice.
                if (result) {
                    downloadedCount++;
                    //当所有文件下载完毕，合并文件
                    if (downloadedCount == filteredInfoList.size()) {
                        mergeFile(file, totalTime, filteredInfoList);
                    }
                    return true;
                } else {
                    showSaveResult(file);
                    return false;
                }
            }
        });
        downloader.start();
    }

    /**
     * 合并视频文件
     *
     * @param outFile   保存的文件
     * @param totalTime 需要合成视频的总时长
     */
    private void mergeFile(final File outFile, int totalTime, List<CloudPlayInfo> cloudInfoList) {
        String saveDir = StorageUtil.getSavePath(UlifeplusApp.app.userConfig.userName, deviceId);
        tempFile = new File(saveDir + File.separator + "temp" + videoSuffix);
        Logger.debug(logTag, "mergeFile >>> saveFile.getAbsolutePath()=" + outFile.getAbsolutePath());
        Logger.debug(logTag, "mergeFile >>> mTempFile.getAbsolutePath()=" + tempFile.getAbsolutePath());

        // seekTo is the clip's offset inside the joined file. For example, a first segment
        // starting at 1000 with indicateTime 1030 gives 30.
        long beginTime = cloudInfoList.get(0).getStartTime();
        int seekTo = (int) (indicateTime - beginTime);

        OutputStream out = null;
        try {
            out = new FileOutputStream(tempFile);
            for (int i = 0; i < cloudInfoList.size(); i++) {
                CloudPlayInfo cloudPlayInfo = cloudInfoList.get(i);
                File localFile = new File(cloudPlayInfo.getFilePath());
                // Missing or unreadable segments are skipped, so the joined file can be shorter
                // than the segments listed.
                if (!StorageUtil.exists(localFile)) {
                    continue;
                }
                byte[] data = readFileBytes(localFile);
                if (data == null) {
                    continue;
                }
                out.write(data);
                out.flush();
            }
        } catch (FileNotFoundException e) {
            StorageUtil.deleteFile(tempFile);
            e.printStackTrace();
        } catch (IOException e) {
            StorageUtil.deleteFile(tempFile);
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The temp file is deleted on any write error, so a failed join goes straight to the
        // result display, which then reports failure.
        if (StorageUtil.exists(tempFile)) {
            convertVideo(tempFile, outFile, seekTo, totalTime);
        } else {
            showSaveResult(outFile);
        }
    }

    /**
     * 转换视频*
     *
     * @param rawFile   需要转换的临时文件
     * @param outFile   保存的文件
     * @param seekTo    转换的起始时间点
     * @param totalTime 需要转换的总时长
     */
    private void convertVideo(final File rawFile, final File outFile, int seekTo, int totalTime) {
        // The old output is removed so that showSaveResult judges only the new conversion by
        // whether the file exists.
        StorageUtil.deleteFile(outFile); // 先删除旧文件
        if (converter == null) {
            converter = new VideoConverter();
        }
        // The converter is reused, but its callback is replaced on each call; only the
        // record-finish event leads to the result display.
        converter.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecordEventType eventType, long param1, long param2) {
                Logger.print(new Object[]{logTag, "recCallBack >>> type = " + eventType + ";data=" + param1 + ";flag=" + param2});
                switch (eventType) {
                    case AVRetPlayRecRecordFinish:
                        showSaveResult(outFile);
                        break;
                }
            }
        });
        Logger.debug(logTag, "convertVideo >>> seekTo=" + seekTo);
        Logger.debug(logTag, "convertVideo >>> totalTime=" + totalTime);
        converter.convert(rawFile.getAbsolutePath(), outFile.getAbsolutePath(), seekTo, totalTime);
    }

    /**
     * 读取文件字节数组*
     */
    private byte[] readFileBytes(File file) {
        Logger.debug(logTag, "getDataFromFile >>> path=" + file.getAbsolutePath());
        // A 10 KB chunk buffer is reused for reading, then replaced by the whole file content once
        // reading ends, or by null when reading fails.
        byte[] byteData = new byte[10240];
        InputStream is = null;
        ByteArrayOutputStream buff = null;
        try {
            buff = new ByteArrayOutputStream();
            is = new FileInputStream(file);
            int length = -1;
            while ((length = is.read(byteData)) != -1) {
                buff.write(byteData, 0, length);
            }
            byteData = buff.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            byteData = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (buff != null) {
                try {
                    buff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return byteData;
    }

    /**
     * 显示保存结果*
     *
     * @param saveFile 保存的文件
     */
    private void showSaveResult(final File saveFile) {
        // This method is reached from download, converter and player callbacks, so the UI work is
        // posted to the activity's main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // Success is judged only by whether the file exists; when it does, the media store
                // is refreshed so the clip becomes visible to other apps.
                if (StorageUtil.exists(saveFile)) {
                    StorageUtil.scanFile(activity, saveFile.getAbsolutePath());
                    showToast(activity.getString(R.string.save_video_path) + saveFile.getAbsolutePath());
                } else {
                    showToast(activity.getString(R.string.message_save_failed));
                    StorageUtil.deleteFile(saveFile);
                }
                // The page closes after both success and failure.
                activity.onBackPressed();// 保存完成后关闭该页面
            }
        });
    }

    /**
     * 计算要截取的总时长，确保不超过最大时长*
     */
    private void computeTotalTime() {
        // Caps the span at the mode's maximum. A cloud span of 900 becomes 600. When the span is
        // shorter than the chosen second, as with 12 against 20, second drops to 12.
        if (totalTime >= maxTotalSeconds) {
            totalTime = maxTotalSeconds;
        }
        if (totalTime < second) {
            second = totalTime;
        }
        Logger.debug(logTag, "computeTotalTime >>> totalTime >>> " + totalTime);
    }
}
