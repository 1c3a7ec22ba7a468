/*
 * Sound wave adding: prepare turns the Wi-Fi of AddDeviceInfo (ssid, wifiPsw) into sound at voiceHZ;
 * startScan plays it while looking for the camera on that Wi-Fi, then adds the camera to the account.
 * The view hears onScanStarted, onScanProgress once the sound was played whole, and
 * onScanResult(true) once the camera is added; onScanFailed when it did not come up, onScanResult(false)
 * when adding it failed.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.CameraBindPresenter;

public class AddVoiceScanPresenter extends CameraBindPresenter<AddVoiceScanContract.IView> {
    private VoiceSender sender;

    public void prepare() {
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        sender = new VoiceSender(info.ssid + "\n" + info.wifiPsw, info.voiceHZ);
    }

    public void startScan() {
        view.onScanStarted();
        sender.play(() -> {
            if (view != null) {
                view.onScanProgress();
            }
        });
        findAndBind();
    }

    public void stopScan() {
        stopFind();
        release();
    }

    /** Stops the sound. */
    public void release() {
        if (sender != null) {
            sender.stop();
        }
    }

    @Override
    protected void onCameraFound() {
        release();
        view.onScanProgress();
    }

    @Override
    protected void onCameraNotFound() {
        release();
        view.onScanFailed();
    }

    @Override
    protected void onBound(int code) {
        if (code != 0) {
            showBindError(code);
        }
        view.onScanResult(code == 0);
    }

    @Override
    public void detach() {
        release();
        super.detach();
    }
}
