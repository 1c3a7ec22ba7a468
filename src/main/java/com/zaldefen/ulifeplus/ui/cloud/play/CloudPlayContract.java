/*
 * Declares the contract between the cloud playback screen and its presenter. TimeChangeListener
 * reports time-scale movement. View lists everything the presenter can ask of the screen: record
 * lists, playback time, device choice, dialogs and button states.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;

import com.zaldefen.media.player.ConverterBase;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.views.timescale.model.TimeScaleConfig;
import com.zaldefen.ulifeplus.views.timescale.model.TimeScaleRecord;

import java.util.List;

public interface CloudPlayContract {

    /**
     * Carries a horizontal type, the next time and a diff as longs, plus a bare refresh signal;
     * the units of the times are set by the caller.
     */
    interface TimeChangeListener{
        void onTimeChanged(int horizontalType,long nextTime, long diff);
        void onRefresh();
    }

    interface View {

        /**
         * Records and events come as separate lists, and updateRecordLists below takes the same
         * pair.
         */
        void showRecordLists(List<TimeScaleRecord> timeScaleRecordList, final List<TimeScaleRecord> eventList);
        void showImage(String name, Drawable image);
        boolean checkState(boolean self, String errorBody, boolean isCloudPlayBack);
        void showPtzPanel(int visibility);
        void setPlayTime(boolean isReset, long time);
        void showTextAt(int index,String txt);
        void showTimeText(String t);
        void startPlay();
        void stopPlay();
        /**
         * The view reports its own start and end times back to the presenter, while showTimeRange
         * pushes a range to the view.
         */
        long getStartTime();
        long getEndTime();
        void showTimeRange(long start, long end);
        void setSpeakerOn(boolean isSpeakerOn);
        void setVideoQuality(int videoQuality);
        void setRecording(boolean isRecording);
        void showOfflineDialog(int title);
        void onDeviceLoaded(Device device);
        void updateDevice(Device device);
        void setDeviceAdapter(ArrayAdapter<String> spinnerAdapter);
        void setTitle(String title);
        void setAudioOn(boolean isAudioOn);
        void showErrorDialog(int error);
        void showError(String error);
        void setCurrentDevice(Device device);
        void seekTo(long time);
        void onForward();
        void onBack();
        /**
         * Exposes the player as a ConverterBase, so the presenter can drive it directly.
         */
        ConverterBase getPlayer();
        void showLoading();
        void hideLoading();
        void showDeviceList(List<Device> list);
        void updateRecordLists(List<TimeScaleRecord> timeScaleRecordList, final List<TimeScaleRecord> eventList);
        /**
         * Looks up the record that covers a time under a given scale config. What comes back when
         * no record covers it is up to the implementation.
         */
        TimeScaleRecord findTimeRecord(TimeScaleConfig config, long time);
        void showItems(List<String> list, boolean init);
        void hideProgress();
        void setCaptureEnabled(boolean enabled);
        void setButtonsEnabled(boolean isAudioEnabled, boolean isCaptureEnabled);
    }
}
