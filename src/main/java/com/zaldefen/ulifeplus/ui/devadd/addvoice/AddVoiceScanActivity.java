/*
 * Shows the voice-pairing scan as three step indicators and reacts to the presenter's callbacks.
 * initData calls prepare before startScan, and onDestroy stops the scan and releases the
 * presenter. Each callback writes codes 100, 101 or 102 to the indicators: onScanStarted sets 101,
 * 100, 100, and onScanProgress sets 102, 101, 100. Success sets all three to 102 and opens the
 * main screen after a second. Both failure paths hide the indicators and show the retry button,
 * but only onScanFailed also opens the failure dialog.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.log.debug.util.Logger;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.way.AddWaySelectActivity;
import com.zaldefen.ulifeplus.views.BindStatusView;
import com.haojingled.HomeLight.R;

public class AddVoiceScanActivity extends BaseActivity<AddVoiceScanPresenter> implements AddVoiceScanContract.IView {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_time_out)
    TextView mTvTimeOut;
    @BindView(R.id.bsv_wifi_step_1)
    BindStatusView mBsvWifiStep1;
    @BindView(R.id.bsv_wifi_step_2)
    BindStatusView mBsvWifiStep2;
    @BindView(R.id.bsv_wifi_step_3)
    BindStatusView mBsvWifiStep3;
    @BindView(R.id.btn_lan_scan)
    Button mBtnLanScan;

    /**
     * Created on first use and reused, so its listeners are attached only once.
     */
    Dialog failedDialog;

    @Override
    protected int getLayoutId() {
        // Set here so the screen stays on for the whole scan.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_add_voice_scan;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_dev_by_voice);

        // prepare runs before the first startScan.
        presenter.prepare();

        Logger.log("scan", "initEventAndData");

        presenter.startScan();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onScanResult(boolean success) {
        // A false result shows the plain retry text and no dialog, unlike onScanFailed.
        if (!success) {
            mBsvWifiStep1.setBindStatus(100);
            mBsvWifiStep2.setBindStatus(100);
            mBsvWifiStep3.setBindStatus(100);

            mBsvWifiStep1.setVisibility(View.INVISIBLE);
            mBsvWifiStep2.setVisibility(View.INVISIBLE);
            mBsvWifiStep3.setVisibility(View.INVISIBLE);

            mBtnLanScan.setText(R.string.retry);
            mBtnLanScan.setEnabled(true);
            mBtnLanScan.setVisibility(View.VISIBLE);

        } else {
            mBsvWifiStep1.setBindStatus(102);
            mBsvWifiStep2.setBindStatus(102);
            mBsvWifiStep3.setBindStatus(102);
            mBsvWifiStep1.setVisibility(View.VISIBLE);
            mBsvWifiStep2.setVisibility(View.VISIBLE);
            mBsvWifiStep3.setVisibility(View.VISIBLE);

            // The one-second delay lets all three steps show as done before leaving. The Handler
            // uses the looper of the thread that calls onScanResult.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainActivity();
                }
            }, 1000);
        }
    }

    @Override
    public void onScanFailed() {
        mBsvWifiStep1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);

        mBsvWifiStep1.setVisibility(View.INVISIBLE);
        mBsvWifiStep2.setVisibility(View.INVISIBLE);
        mBsvWifiStep3.setVisibility(View.INVISIBLE);

        mBtnLanScan.setText(R.string.retry_scan_add_connect);
        mBtnLanScan.setEnabled(true);
        mBtnLanScan.setVisibility(View.VISIBLE);

        showFailedDialog();
    }

    @Override
    public void onScanStarted() {
        mBsvWifiStep1.setBindStatus(101);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);

        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);

        mBtnLanScan.setText(R.string.scan_starting_connect);
        // Disabled and hidden while scanning, so a second scan can't be started; the time-out text
        // takes its place.
        mBtnLanScan.setEnabled(false);
        mBtnLanScan.setVisibility(View.INVISIBLE);
        mTvTimeOut.setVisibility(View.VISIBLE);
        // A dialog left from an earlier failure is closed when a new scan starts.
        if (failedDialog != null && failedDialog.isShowing()) {
            failedDialog.dismiss();
        }
    }

    @Override
    public void onScanProgress() {
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep2.setBindStatus(101);
        mBsvWifiStep3.setBindStatus(100);

        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_lan_scan, R.id.tv_time_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_lan_scan:
                // The button is made visible only by the failure paths, so this acts as a retry.
                presenter.startScan();
                break;
            case R.id.tv_time_out:
                // Opens the failure dialog without stopping the running scan.
                showFailedDialog();
                break;
        }
    }

    void showFailedDialog() {
        // The listeners below read the failedDialog field, which is already set by the time they
        // run.
        if (failedDialog == null) {
            failedDialog = new Dialog(this, R.style.Dialog_FS);
            failedDialog.setCancelable(true);
            failedDialog.setCanceledOnTouchOutside(true);

            View contentView = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed, null);

            // Hides one tip line of the shared failure layout.
            contentView.findViewById(R.id.tv_ambarella_tip2).setVisibility(View.GONE);
            failedDialog.setContentView(contentView);

            // 重新设置wifi
            contentView.findViewById(R.id.btn_ambarella_tosetup_wifi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    failedDialog.dismiss();
                    // Both choices dismiss the dialog first, then replace this screen, either with
                    // Wi-Fi setup or with the add-method chooser.
                    openActivityAndFinish(AddVoiceConfigWifiActivity.class);
                }
            });

            // 重新添加设备
            contentView.findViewById(R.id.btn_ambarella_return_addcamrea).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    failedDialog.dismiss();
                    openActivityAndFinish(AddWaySelectActivity.class);
                }
            });
        }

        failedDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("scan", "onDestroy");
        // Stops the scan before release, for when the activity closes mid-scan.
        if (presenter != null) {
            presenter.stopScan();
            presenter.release();
        }
    }

}
