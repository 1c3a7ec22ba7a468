/*
 * Finds an NVR's memory-card videos of one day between two times (yyyyMMddHHmmss) and of a record
 * type (0xff all, 1 alarm, 3 scheduled), reading the day's file list page by page from the newest
 * until the pages are older than the span; and plays one of them on a channel's card stream
 * through an NvrPlayer.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.text.TextUtils;

import com.gos.avplayer.render.VideoSink;
import com.gos.avplayer.type.RecordEventType;
import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.bean.FileForDay;
import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.result.ConnectResult;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetFileForDayResult;
import com.zaldefen.media.player.nvr.NvrPlayer;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.nvr.experience.NvrFourExpActivity;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds one search at a time in the fields below: search registers this presenter as the
 * connection's listener, onDevEvent advances page by page until finishSearch, and play and
 * stopPlay reuse the connection, device and channel the last search set, so play needs a search
 * that found the device first.
 */
public class BackListPresenter extends BasePresenter<BackListContract.View> {
    /**
     * Matches from every page go here, one page after the next, and the view is handed this same
     * list rather than a copy.
     */
    private final List<FileForDay.FileItem> found = new ArrayList<>();
    private Device device;
    private DeviceConnection connection;
    private int searchChannel;
    private int recordType;
    private String startTime;
    private String endTime;
    /**
     * True from search until finishSearch; while it is false, onDevEvent only reports a failed
     * playTfRecord from play.
     */
    private boolean searching;
    private NvrPlayer player;

    /** The account's device, or the demo NVR when that is the one asked for. */
    private static Device findDevice(String uid) {
        Device device = DeviceManager.getInstance().getDevice(uid);
        Device demo = NvrFourExpActivity.currentDevice;
        // TextUtils.equals compares the uids without failing on null.
        return device == null && demo != null && TextUtils.equals(demo.deviceUid, uid) ? demo : device;
    }

    /** The result comes to showRecordings, newest first, or to showError. */
    public void search(String uid, int channel, int type, String start, String end) {
        device = findDevice(uid);
        // With no device the view gets the list at once, with no loading shown and no listener
        // registered.
        if (device == null) {
            view.showRecordings(found);
            return;
        }
        connection = device.getConnection();
        // Registered before connecting so the connect result reaches onDevEvent; it stays
        // registered until detach.
        connection.addDevResultListener(this);
        searchChannel = channel;
        recordType = type;
        startTime = start;
        endTime = end;
        searching = true;
        showLoading();
        // A live connection asks for the first page now; otherwise the connect result in
        // onDevEvent asks for it.
        if (connection.isConnected()) {
            requestPage(null);
        } else {
            connection.connect(0);
        }
    }

    /** From the newest file of the day with null, else the page older than fileName. */
    private void requestPage(String fileName) {
        // The day is the first eight characters of startTime, its yyyyMMdd part; null selects the
        // day's newest page (flag 0), and a file name selects the page after it (flag 1).
        connection.getFileList(searchChannel, 0, startTime.substring(0, 8), fileName == null ? 0 : 1, fileName, 1);
    }

    private boolean matches(FileForDay.FileItem item) {
        // Any alarm type other than normal counts as an alarm recording.
        boolean alarm = item.alarmType != FileForDay.ALARM_TYPE_NORMAL;
        // String comparison gives time order because all three times share the fixed-width
        // yyyyMMddHHmmss form. Type 0xff takes every item, 1 only alarm items, and any other type
        // only normal items: for 3, (3 == 1) is false, which equals alarm only for a normal item.
        return item.time.compareTo(startTime) >= 0 && item.time.compareTo(endTime) <= 0
                && (recordType == 0xff || (recordType == 1) == alarm);
    }

    private void finishSearch(int code) {
        searching = false;
        hideLoading();
        // NO_DATA counts as a finished search, so the view gets what was found instead of an
        // error.
        if (code == 0 || code == DevResult.NO_DATA) {
            view.showRecordings(found);
        } else {
            view.showError(ErrorMessages.getMessage(code));
        }
    }

    @Override
    public void onDevEvent(String uid, DevResult result) {
        // The listener outlives the search, so after it ends every other result is dropped.
        if (!searching) {
            if (result.getDevCmd() == DevResult.DevCmd.playTfRecord && result.getResponseCode() != 0) {
                view.showError(ErrorMessages.getMessage(result.getResponseCode()));
            }
            return;
        }
        if (result.getDevCmd() == DevResult.DevCmd.connect) {
            // Connect status 0 is success and starts the first page; any other status ends the
            // search with the response code.
            if (((ConnectResult) result).getConnectStatus() == 0) {
                requestPage(null);
            } else {
                finishSearch(result.getResponseCode());
            }
        } else if (result.getDevCmd() == DevResult.DevCmd.getFileForDay) {
            // A failed page ends the whole search with its error, and the items already matched
            // are not shown.
            if (result.getResponseCode() != 0) {
                finishSearch(result.getResponseCode());
                return;
            }
            List<FileForDay.FileItem> page = ((GetFileForDayResult) result).getFileForDay().fileList;
            for (FileForDay.FileItem item : page) {
                if (matches(item)) {
                    found.add(item);
                }
            }
            // The page's last item is taken as its oldest.
            FileForDay.FileItem oldest = page.isEmpty() ? null : page.get(page.size() - 1);
            // Another page is requested only while the oldest item is still later than startTime.
            // For example, with a start at 08:00 and an oldest item at 09:30, the page before
            // 09:30 is asked for. An empty page, or one that reaches back to the start, ends the
            // search.
            if (oldest != null && oldest.time.compareTo(startTime) > 0) {
                requestPage(oldest.fileName);
            } else {
                finishSearch(0);
            }
        }
    }

    /** Plays the recording on the searched channel's card stream into sink, ending any earlier one. */
    public void play(FileForDay.FileItem item, VideoSink sink) {
        // Stopping first keeps a single player and card stream on the channel.
        stopPlay();
        player = new NvrPlayer() {
            @Override
            public void onParamReceived(int size) {
            }

            @Override
            public void onFirstFrame() {
            }

            @Override
            public void onScreenModeChanged(int mode) {
            }

            @Override
            public void onRecordFrame(RecordEventType eventType, long present, long timeUsed) {
            }
        };
        // The sink is bound to the searched channel before the stream starts.
        player.setVideoSink(sink, searchChannel);
        player.start();
        // The pattern has no zone set, so the item's time is read in the phone's default time
        // zone.
        Date date = DateUtils.parse(item.time, new SimpleDateFormat("yyyyMMddHHmmss"));
        int now = (int) (System.currentTimeMillis() / 1000);
        // Whole hours of the raw offset plus 24. For example, UTC+8 gives 32 and UTC-5 gives 19.
        // getRawOffset leaves out daylight saving.
        int timeZone = 24 + TimeZone.getDefault().getRawOffset() / 3600000;
        // The card stream is opened with the player as its receiver before the recording is
        // requested on it.
        connection.startVideo(searchChannel, DeviceConnection.STREAM_TF, device.getStreamPsw(), now, timeZone, player);
        // The file's start goes as epoch seconds parsed from item.time.
        connection.playTfRecord(searchChannel, (int) (date.getTime() / 1000), 1, 0, item.fileName);
    }

    public void stopPlay() {
        // Does nothing unless play has run. It stops the card record, then the stream and its
        // listener, then the player and its audio.
        if (player != null) {
            connection.stopTfRecord(searchChannel);
            connection.stopVideo(searchChannel, DeviceConnection.STREAM_TF, player);
            connection.removeStreamListener(player);
            player.stop();
            player.releaseAudio();
            // Cleared so that a later stopPlay or detach does nothing.
            player = null;
        }
    }

    @Override
    public void detach() {
        stopPlay();
        // connection stays null when no search has found a device.
        if (connection != null) {
            connection.removeDevResultListener(this);
        }
        super.detach();
    }

    /**
     * Account events are not used by this presenter.
     */
    @Override
    public void onPlatformEvent(AccountResult result) {
    }
}
