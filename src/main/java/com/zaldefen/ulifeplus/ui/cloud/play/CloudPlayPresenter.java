/*
 * Drives the cloud playback screen: the last DAYS days to choose from, the chosen day's recordings on
 * the time scale and playback from a time. In cloud mode (backPlayMode 0) the recordings are found by
 * asking the cloud span by span whether it holds any, and one is played by downloading it piece by
 * piece and playing each file; the device's cloud service is checked first. In card mode (1) the
 * recordings are the SD card's video files, played through the live view's card stream.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.google.gson.Gson;
import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.bean.FileForDay;
import com.gos.platform.device.result.ConnectResult;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetDevRecordDurationResult;
import com.gos.platform.device.result.GetFileForDayResult;
import com.zaldefen.ulifeplus.data.CloudServiceManager;
import com.zaldefen.ulifeplus.data.cloud.CloudManager;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.CloudServiceResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivity;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.views.timescale.model.TimeScaleRecord;
import com.haojingled.HomeLight.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for one playback screen. The records list is filled by loadDay (by the cloud scan or
 * by card file pages) and is then read by find, playAt, onPlayTime and openSaveVideo. Every time
 * here is in Unix seconds.
 */
public class CloudPlayPresenter extends BasePresenter<CloudPlayContract.View> {
    /**
     * Number of day entries offered. Index 0 is today and index DAYS-1 is six days back.
     */
    static final int DAYS = 7;
    /**
     * Seconds in a day. The time scale and the cloud scan of a day both cover [dayStart, dayStart
     * + DAY).
     */
    private static final long DAY = 86400;
    /**
     * Seconds of a recording downloaded at a time, and of each piece handed to the save screen: one
     * second, as the cloud's files may begin at any second and a piece must lie within one.
     */
    private static final long PIECE = 30;
    private static final long SAVE_PIECE = 1;
    /**
     * Longest clip, in seconds, handed to the save screen from the start time. For example, from
     * 100 in a recording ending at 2000, the clip ends at 700.
     */
    private static final long SAVE_MAX = 600;

    Device device;
    int backPlayMode;
    /**
     * Selected entry of dayLabels, counted in days back from today.
     */
    int dayIndex;
    /**
     * Local midnight of the selected day, set by loadDay. The card file request formats it as
     * yyyyMMdd.
     */
    private long dayStart;
    private final List<String> dayLabels = new ArrayList<>();
    private final List<TimeScaleRecord> records = new ArrayList<>();
    private final List<TimeScaleRecord> events = new ArrayList<>();
    /**
     * True while the day's records are being gathered. playAt only stores its time in pendingPlay
     * while this is set, and onCardFiles drops pages that arrive after it is cleared.
     */
    private boolean loading;
    /**
     * Set when the cloud service is asked for in start, so that onPlatformEvent handles only the
     * first matching reply.
     */
    private boolean servicePending;
    /**
     * Set when the card list had to wait for a connection. The connect event in onDevEvent either
     * resumes the list or ends loading.
     */
    private boolean cardListPending;
    /**
     * fileName of the oldest file on the last card page, used to ask for the next page. Null asks
     * for the first page.
     */
    private String lastFileName;
    /**
     * Seconds each card file is taken to last, because a card file item has only a start time. The
     * device's getDevRecordDuration reply replaces the default.
     */
    private int recordDuration = 10;
    /**
     * Time to play once loading ends, or -1. Only the latest playAt call made during loading is
     * kept.
     */
    private long pendingPlay = -1;
    /** The time playing (-1: none), and the cloud piece playing: [pieceStart, pieceEnd) of a recording ending at recordEnd. */
    private long playTime = -1;
    private long pieceStart;
    private long pieceEnd;
    private long recordEnd;
    /**
     * True from the moment a piece is asked for until it starts playing. This keeps onPlayTime
     * from asking for the next piece more than once.
     */
    private boolean nextRequested;
    /**
     * Increased by each playPiece, startLive and detach. A download that finishes with an older
     * token is thrown away and its file deleted.
     */
    private int playToken;
    /**
     * Cache file of the piece now playing. It is deleted when the next piece is ready and on
     * detach.
     */
    private File pieceFile;

    /** Shows the device and today (or the day of time, when time is not negative) and plays at time or, if showLive, live. */
    public void start(int mode, long time, boolean showLive, boolean cloudEnabled) {
        backPlayMode = mode;
        // When no device has this id, only the error dialog is shown. device stays null, so
        // selectDay and playAt do nothing afterwards.
        device = DeviceManager.getInstance().getDevice(deviceId);
        if (device == null) {
            view.showErrorDialog(R.string.error_code_10093);
            return;
        }
        view.onDeviceLoaded(device);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // dayIndex ends at the largest i whose day ends after time, which is the day holding time.
        // For example, a time of yesterday afternoon passes for i = 0 and i = 1 but fails for i =
        // 2, giving 1. A time older than every day passes for all i and gives DAYS-1.
        for (int i = 0; i < DAYS; i++) {
            dayLabels.add(format.format(new Date(dayStart(i) * 1000)));
            if (time >= 0 && time < dayStart(i) + DAY) {
                dayIndex = i;
            }
        }
        view.showItems(new ArrayList<>(dayLabels), true);
        // Cloud mode checks the service only when the caller says cloud is enabled. Card mode asks
        // for the file length now only if already connected; otherwise onDevEvent asks for it
        // after connecting.
        if (mode == 0 && cloudEnabled) {
            servicePending = true;
            CloudServiceManager.getInstance().getCloudCurrentService(deviceId);
        } else if (mode == 1 && device.getConnection().isConnected()) {
            deviceData.getDevRecordDuration(0);
        }
        // Stored before loadDay so that onRecordsLoaded plays it when the records are in. A
        // negative time leaves nothing to play.
        pendingPlay = time;
        loadDay();
        if (time < 0 && showLive) {
            startLive();
        }
    }

    /**
     * Unix seconds of local midnight daysBack calendar days before today. The calendar day is
     * subtracted after the clock is set to midnight.
     */
    private static long dayStart(int daysBack) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        return c.getTimeInMillis() / 1000;
    }

    public void selectDay(int index) {
        // Choosing the day already shown, or choosing before a device is loaded, reloads nothing.
        if (index != dayIndex && device != null) {
            dayIndex = index;
            loadDay();
        }
    }

    private void loadDay() {
        // The time scale is cleared and given the new range first, so the old day's records never
        // show against the new day.
        dayStart = dayStart(dayIndex);
        records.clear();
        events.clear();
        view.showTimeRange(dayStart, dayStart + DAY);
        view.updateRecordLists(records, events);
        loading = true;
        view.showLoading();
        if (backPlayMode == 1) {
            // Resetting the cursor makes requestCardFiles ask for the day's first page.
            lastFileName = null;
            requestCardFiles();
            return;
        }
        // Captured so that a scan finishing after the user picked another day is dropped at the
        // check below.
        final int day = dayIndex;
        final long from = dayStart;
        // scan makes blocking cloud queries, so it runs on its own thread. Its spans are handed
        // back to the main thread through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<long[]> spans = new ArrayList<>();
                scan(from, from + DAY, spans);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // view is null once detached. A changed dayIndex means this scan is stale.
                        if (view != null && day == dayIndex) {
                            for (long[] span : spans) {
                                records.add(new TimeScaleRecord(span[0], span[1], 0));
                            }
                            onRecordsLoaded();
                        }
                    }
                });
            }
        }, "CloudRecords").start();
    }

    /** Adds the seconds of [begin, end) that hold cloud recordings to spans, joining neighbours. */
    private void scan(long begin, long end, List<long[]> spans) {
        // Halves the range until it reaches single seconds, stopping as soon as a range holds
        // nothing. Spans come out in time order because the left half is always scanned first. For
        // example, [0,4) with recordings in seconds 1 and 2 asks [0,4), [0,2), [0,1), [1,2),
        // [2,4), [2,3) and [3,4), and gives the one span {1,3}.
        if (!dataManager.queryCloudRecords(deviceId, begin, end)) {
            return;
        }
        // A one-second range that the query above found filled.
        if (end - begin == 1) {
            long[] last = spans.isEmpty() ? null : spans.get(spans.size() - 1);
            // Seconds arrive in order, so a second that starts where the last span ends extends
            // that span.
            if (last != null && last[1] == begin) {
                last[1] = end;
            } else {
                spans.add(new long[]{begin, end});
            }
            return;
        }
        // A day is 86400 seconds, so a filled second is reached after about 17 halvings.
        long mid = (begin + end) / 2;
        scan(begin, mid, spans);
        scan(mid, end, spans);
    }

    private void requestCardFiles() {
        // While disconnected, the request waits for the connect event in onDevEvent, which calls
        // this method again.
        if (!device.getConnection().isConnected()) {
            cardListPending = true;
            device.getConnection().connect(0);
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(dayStart * 1000));
        // The fourth argument is 0 for the first page and 1 when lastFileName names the file to
        // continue after.
        deviceData.getFileList(0, 0, day, lastFileName == null ? 0 : 1, lastFileName, 1);
    }

    /**
     * Shared end of both modes. It is also reached with whatever records exist when the card
     * connection or file list fails.
     */
    private void onRecordsLoaded() {
        loading = false;
        view.hideLoading();
        view.showRecordLists(records, events);
        // The day's label followed by the number of records in parentheses.
        view.showTextAt(dayIndex, dayLabels.get(dayIndex) + " (" + records.size() + ")");
        if (pendingPlay >= 0) {
            // playAt sees loading cleared here, so it plays the time and resets pendingPlay.
            playAt(pendingPlay);
        } else if (records.isEmpty()) {
            view.showError(activity.getString(R.string.no_data));
        }
    }

    /** The recording holding time, else the first one after it, else null. */
    private TimeScaleRecord find(long time) {
        TimeScaleRecord next = null;
        for (TimeScaleRecord r : records) {
            if (r.contains(time)) {
                return r;
            }
            if (r.getStartTime() > time && (next == null || r.getStartTime() < next.getStartTime())) {
                next = r;
            }
        }
        return next;
    }

    /** Plays the recording at time, or the next one after it. */
    public void playAt(long time) {
        if (device == null) {
            return;
        }
        // While records are still loading, the request is kept and replayed by onRecordsLoaded.
        if (loading) {
            pendingPlay = time;
            return;
        }
        pendingPlay = -1;
        TimeScaleRecord record = find(time);
        if (record == null) {
            view.showError(activity.getString(R.string.no_data));
            return;
        }
        // A time in a gap moves to the next record's start. For example, 100 with the next record
        // starting at 130 plays from 130.
        long from = Math.max(time, record.getStartTime());
        playTime = from;
        view.setPlayTime(true, from);
        if (backPlayMode == 1) {
            // In card mode, the view's stream seeks only when the device is connected; otherwise
            // checkState shows the offline text.
            if (view.checkState(device.getConnection().isConnected(), activity.getString(R.string.dev_off_line), false)) {
                view.seekTo(from);
            }
            return;
        }
        view.checkState(true, null, true);
        // Kept so that onPlayTime can chain pieces up to the end of this recording.
        recordEnd = record.getEndTime();
        playPiece(from);
    }

    /** Downloads from from on (shorter when the cloud cannot give that much in one file) and plays it. */
    private void playPiece(final long from) {
        // Any earlier download still running becomes stale, and its result is deleted when it
        // arrives.
        final int token = ++playToken;
        final long end = recordEnd;
        // One cache file per device and start second.
        final File file = new File(activity.getCacheDir(), "cloud_" + deviceId + "_" + from);
        nextRequested = true;
        view.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Asks for up to PIECE seconds and halves the length after each failure. For
                // example, from 1000 with the recording ending at 1100, it tries to = 1030, 1015,
                // 1007, 1003 and 1001, then stops with failure at 1000.
                long to = Math.min(end, from + PIECE);
                boolean ok = false;
                while (!ok && to > from) {
                    ok = CloudManager.getInstance().downloadCloudRecord(deviceId, from, to, file);
                    if (!ok) {
                        to = from + (to - from) / 2;
                    }
                }
                final boolean done = ok;
                final long pieceTo = to;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stale or detached: the downloaded file is not used.
                        if (view == null || token != playToken) {
                            file.delete();
                            return;
                        }
                        view.hideLoading();
                        // On failure, nextRequested stays set and the previous piece stays
                        // current, so onPlayTime will not ask again for this piece.
                        if (!done) {
                            view.showError(activity.getString(R.string.download_err));
                            return;
                        }
                        // The previous piece is deleted only once its successor is ready to play.
                        if (pieceFile != null) {
                            pieceFile.delete();
                        }
                        pieceFile = file;
                        pieceStart = from;
                        pieceEnd = pieceTo;
                        nextRequested = false;
                        view.getPlayer().play(file.getAbsolutePath());
                    }
                });
            }
        }, "CloudPiece").start();
    }

    /** The time (s) of the cloud frame shown; near the end of a piece the next one is fetched. */
    public void onPlayTime(long time) {
        // Ignored while live (playTime is -1) and for times outside the current piece, such as
        // frames from a piece already replaced.
        if (view == null || playTime < 0 || time < pieceStart || time > pieceEnd) {
            return;
        }
        playTime = time;
        view.setPlayTime(false, time);
        // Fires one second before the piece ends. For example, piece [1000,1030) fires at 1029. A
        // piece ending inside the recording continues with the next piece; a piece that reaches
        // recordEnd moves on to the next record through playAt.
        if (!nextRequested && time + 1 >= pieceEnd) {
            nextRequested = true;
            if (pieceEnd < recordEnd) {
                playPiece(pieceEnd);
            } else if (find(pieceEnd) != null) {
                playAt(pieceEnd);
            }
        }
    }

    public void startLive() {
        // Makes any cloud download in flight stale, and playTime -1 makes onPlayTime ignore cloud
        // frames.
        ++playToken;
        playTime = -1;
        if (view.checkState(device.isPlatDevOnline(), activity.getString(R.string.dev_off_line), false)) {
            view.startPlay();
        }
        view.setPlayTime(true, System.currentTimeMillis() / 1000);
    }

    /** Opens the save screen for the recording at the time playing, else at time. */
    public void openSaveVideo(long time) {
        // The point of the cloud or card playback wins over the time passed in.
        long at = playTime >= 0 ? playTime : time;
        TimeScaleRecord record = find(at);
        if (record == null) {
            view.showError(activity.getString(R.string.no_data));
            return;
        }
        long from = Math.max(at, record.getStartTime());
        if (backPlayMode == 1) {
            // Card mode passes the recording's bounds and no piece list.
            SaveVideoActivity.start(activity, deviceId, 1, from, record.getStartTime(), record.getEndTime(), null);
            return;
        }
        long end = Math.min(record.getEndTime(), from + SAVE_MAX);
        List<Map<String, Object>> pieces = new ArrayList<>();
        // One entry per SAVE_PIECE seconds, with the last entry cut at end. For example, from 100
        // to 103 gives [100,101), [101,102) and [102,103).
        for (long t = from; t < end; t += SAVE_PIECE) {
            Map<String, Object> piece = new LinkedHashMap<>();
            piece.put("deviceId", deviceId);
            piece.put("startTime", t);
            piece.put("endTime", Math.min(end, t + SAVE_PIECE));
            pieces.add(piece);
        }
        // The start time is passed as both time and eventStart. The JSON list is the cloudPlayInfo
        // of the save screen.
        SaveVideoActivity.start(activity, deviceId, 0, from, from, end, new Gson().toJson(pieces));
    }

    @Override
    public void onDevEvent(String uid, DevResult result) {
        // Device events matter only in card mode.
        if (view == null || backPlayMode != 1) {
            return;
        }
        int code = result.getResponseCode();
        switch (result.getDevCmd()) {
            case connect:
                // Connect status 0 resumes a waiting list and also fetches the file length. Any
                // other status ends loading with the records gathered so far.
                if (cardListPending && ((ConnectResult) result).getConnectStatus() == 0) {
                    cardListPending = false;
                    deviceData.getDevRecordDuration(0);
                    requestCardFiles();
                } else if (cardListPending) {
                    cardListPending = false;
                    onRecordsLoaded();
                }
                break;
            case getDevRecordDuration:
                if (code == 0) {
                    // A failed reply keeps the previous duration.
                    recordDuration = ((GetDevRecordDurationResult) result).getDuration();
                }
                break;
            case getFileForDay:
                onCardFiles((GetFileForDayResult) result);
                break;
            default:
                break;
        }
    }

    /** A page of the day's card videos, newest first; the next older page is asked for until none is left. */
    private void onCardFiles(GetFileForDayResult result) {
        int code = result.getResponseCode();
        // Pages arriving after loading ended are ignored.
        if (!loading) {
            return;
        }
        if (code == DevResult.NO_SD_CARD) {
            view.hideLoading();
            view.showErrorDialog(R.string.no_sd_card);
            return;
        }
        // A failed reply counts as an empty page. Its code is reported below.
        List<FileForDay.FileItem> items = code == 0 ? result.getFileForDay().fileList : new ArrayList<FileForDay.FileItem>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        for (FileForDay.FileItem item : items) {
            // Items whose time does not parse as yyyyMMddHHmmss are skipped.
            Date date = DateUtils.parse(item.time, format);
            if (date != null) {
                long start = date.getTime() / 1000;
                // Each file is assumed to last recordDuration seconds from its start. For example,
                // with the default 10, a file at second s covers [s, s+10).
                TimeScaleRecord record = new TimeScaleRecord(start, start + recordDuration, item.alarmType);
                records.add(record);
                // Files with any alarm type other than normal are also shown as events.
                if (item.alarmType != FileForDay.ALARM_TYPE_NORMAL) {
                    events.add(record);
                }
            }
        }
        // A non-empty page shows the records so far and asks for the page after its last file. The
        // chain ends at the first empty or failed page.
        if (!items.isEmpty()) {
            lastFileName = items.get(items.size() - 1).fileName;
            view.updateRecordLists(records, events);
            requestCardFiles();
            return;
        }
        // 0 (an empty page) and NO_DATA are normal ends of the list.
        if (code != 0 && code != DevResult.NO_DATA) {
            view.showError(ErrorMessages.getMessage(code));
        }
        onRecordsLoaded();
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        // Only the reply to start's own request is handled, once.
        if (view == null || !servicePending || result.getResponseType() != AccountResult.ApiResponseType.getCloudCurrentService) {
            return;
        }
        servicePending = false;
        // A failed reply is treated as having no package.
        CloudSetMenuInfo info = result.getCode() == 0 ? ((CloudServiceResult) result).getInfo() : null;
        if (info == null) {
            view.showOfflineDialog(R.string.cloud_disable);
        } else if (!"1".equals(info.getStatus())) {
            view.showOfflineDialog(R.string.out_of_date);
        }
    }

    @Override
    public void detach() {
        // Downloads still running become stale and delete their own files. The piece in use is
        // deleted here.
        ++playToken;
        if (pieceFile != null) {
            pieceFile.delete();
        }
        super.detach();
    }
}
