package com.zaldefen.ulifeplus.ui.play;

import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;

/** What PlayPresenter asks of the live view screen. */
public interface PlayContract {
    interface View {
        void handleDeviceLoaded(Device device);

        void onDevCapReady(DevCap devCap);

        /** Every reply of the device, after the presenter has handled it. */
        void handleDevResult(DevResult devResult);

        void showDeviceOffline(boolean offline);

        void setControlsEnabled(boolean enable);

        /** Starts (isRecording) or stops recording to recordPath; isBack: the screen is being left. */
        boolean handleRecordState(boolean isRecording, String recordPath, boolean isBack);

        void setSoundState(boolean openSound);

        boolean takeSnapshot(String path);

        boolean startTalk();

        void stopTalk();

        void showTalkSending();

        void showStreamPswDialog();

        void showCloudAd();

        void hideCloudAd();
    }
}
