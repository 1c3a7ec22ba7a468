/*
 * Runs the LAN discovery and binding sequence for the device described in AddDeviceInfo.
 * startScan starts LanScanner for the device's uid, with this presenter as the
 * listener. On the first match it stops the scan, then binds right away or first asks the server
 * to force-unbind, depending on mode and hard-unbind support. Server replies arrive in
 * onPlatformEvent, which chains a successful force-unbind into the bind call. The bind reply
 * becomes a toast, a dialog or a retry state on the view. The scanning flag and lanScanMode are
 * shared between these callbacks.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.app.Dialog;
import android.goscam.net.LanScan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.LanScanner;
import com.haojingled.HomeLight.R;
import lib.log.debug.util.Logger;

public class AddLanPresenter extends BasePresenter<AddLanContract.View> implements LanScanner.LanScanListener {
    /**
     * True between startScan and stopScan, so that starting and stopping are each done at most
     * once.
     */
    boolean scanning;
    /**
     * Mode from the first scan match; read later when the bind reply is -10101.
     */
    int lanScanMode;

    public void startScan() {
        if (!scanning) {
            Logger.log("ADD_DEV", "start_scan_lan");
            view.showScanning();
            String devUid = AddDeviceInfo.getInfo().devUid;
            Log.e("ADD_DEV", "startScanLan: " + devUid);
            LanScanner.getInstance().startScan(devUid, this);
            scanning = true;
        }
    }


    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }

    @Override
    public void onPlatformEvent(AccountResult accountResult) {
        AccountResult.ApiResponseType apiType = accountResult.getApiType();
        int responseCode = accountResult.getCode();
        if (AccountResult.ApiResponseType.bindSmartDevice == apiType) {
            // Every bind reply ends the loading indicator, whichever branch follows.
            hideLoading();
            if (responseCode == 0) {
                this.showToast(activity.getString(R.string.bind_dev_success));
                view.scheduleRestart();
            } else if (responseCode == -10101 && lanScanMode == 0 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                final Dialog dialog = new Dialog(this.activity, R.style.Dialog_FS);
                // The dialog ignores back presses and outside taps, so the confirm button is the
                // only way out, and it also finishes the activity.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View contentView = View.inflate(this.activity, R.layout.dialog_dev_un_reset, null);
                dialog.setContentView(contentView);
                contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        AddLanPresenter.this.activity.finish();
                    }
                });
                dialog.show();
            } else if (responseCode == -10091) {
                final Dialog dialog = new Dialog(this.activity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View contentView = View.inflate(this.activity, R.layout.dialog_dev_un_reset, null);
                ((TextView) contentView.findViewById(R.id.tv_msg)).setText(R.string.dev_already_bind_yourself);
                dialog.setContentView(contentView);
                contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        AddLanPresenter.this.openActivityAndFinish(MainActivityCM.class);
                    }
                });
                dialog.show();
            } else {
                this.showToast(ErrorMessages.getMessage(responseCode));
                this.view.showScanFailed();
            }
        } else if (AccountResult.ApiResponseType.forceUnbindDevice == apiType) {
            // Both 0 and -10093 count as a cleared device and lead on to the bind. Any other code
            // stops here with an error toast and the retry state.
            if (responseCode != 0 && responseCode != -10093) {
                hideLoading();
                this.showToast(ErrorMessages.getMessage(responseCode));
                this.view.showScanFailed();
            } else {
                String devName = AddDeviceInfo.getInfo().devName;
                int m_DevType = AddDeviceInfo.getInfo().devType;
                String m_DevUid = AddDeviceInfo.getInfo().devUid;
                // Same bind call as the direct path in onLanScanMatched; its reply comes back to
                // the bindSmartDevice branch above.
                this.dataManager.bindSmartDevice(m_DevUid, true, devName, m_DevType);
            }
        }
    }

    @Override
    public void onLanScanMatched(boolean firstMatch, String localIp, String devUid, int mode) {
        Log.e("ADD_DEV", "onLanScanMatched: " + devUid);
        // Only the first match acts; later matches from the same scan are ignored.
        if (firstMatch) {
            // The scan is stopped before any server call, so further matches cannot start a second
            // bind.
            stopScan();
            showLoading();
            this.lanScanMode = mode;

            // Mode 1 with hard-unbind support takes the two-step path: forceUnbindDevice first,
            // then the bind once its reply arrives.
            if (this.lanScanMode == 1 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                dataManager.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
            } else {
                String devName = AddDeviceInfo.getInfo().devName;
                int m_DevType = AddDeviceInfo.getInfo().devType;
                String m_DevUid = AddDeviceInfo.getInfo().devUid;
                this.dataManager.bindSmartDevice(m_DevUid, true, devName, m_DevType);
            }
        }
    }

    public void stopScan() {
        if (scanning) {
            Logger.log("ADD_DEV", "stop_scan_lan");
            LanScanner.getInstance().stopScan();
            scanning = false;
        }
    }

    /**
     * Releases LanScan itself, not LanScanner, and leaves the scanning flag unchanged.
     */
    public void releaseScan() {
        LanScan.getInstance().release();
    }

    /**
     * Called when the scanner ends without a match. Clearing the flag lets the next
     * startScan start a fresh scan.
     */
    @Override
    public void onScanStopped() {
        stopScan();
        view.showScanError();
    }
}
