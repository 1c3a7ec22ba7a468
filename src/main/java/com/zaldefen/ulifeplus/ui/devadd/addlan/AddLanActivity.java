/*
 * Screen that finds a just-added device on the local network and reports the outcome. Scanning
 * starts in onResume and from the scan button, and stops in onStop, both through the presenter.
 * The presenter's scanning flag keeps repeated starts from launching a second scan. The presenter
 * sets the button's text and enabled state through showScanning, showScanError and showScanFailed.
 * After a successful bind, scheduleRestart returns to the main screen, and onDestroy releases the
 * scanner.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

public class AddLanActivity extends BaseActivity<AddLanPresenter> implements AddLanContract.View {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.tv_tag_msg_1)
    TextView mTvTagMsg1;
    @BindView(R.id.tv_tag_msg)
    TextView mTvTagMsg;
    @BindView(R.id.btn_lan_scan)
    Button mBtnLanScan;
    @BindView(R.id.tv_error_msg)
    TextView mTvErrorMsg;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lan;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.add_dev_lan);

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * Called after the scan stops without a match; re-enables the button with the retry-scan
     * label.
     */
    @Override
    public void showScanError() {
        mBtnLanScan.setText(R.string.retry_scan_add_connect);

        mBtnLanScan.setEnabled(true);
        showToast(getString(R.string.add_dev_lan_add_error_msg));
    }

    /**
     * The button is disabled while scanning so the user cannot restart a scan that is already
     * running.
     */
    @Override
    public void showScanning() {
        mBtnLanScan.setText(R.string.scan_starting_connect);

        mBtnLanScan.setEnabled(false);
    }

    /**
     * Called when binding fails, as opposed to the scan itself; the label becomes a plain retry.
     */
    @Override
    public void showScanFailed() {
        mBtnLanScan.setText(R.string.retry);
        mBtnLanScan.setEnabled(true);
        showToast(getString(R.string.add_dev_lan_add_error_msg));
    }

    /**
     * Waits one second, leaving time for the success toast, before opening the main activity.
     */
    @Override
    public void scheduleRestart() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AddLanActivity.this.openMainActivity();
            }
        }, 1000);
    }

    /**
     * Both ids share one handler and are told apart by getId; any other id does nothing.
     */
    @OnClick({R.id.btn_lan_scan, R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_lan_scan:
                // Same call as in onResume; it is ignored if a scan is already running.
                presenter.startScan();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.releaseScan();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.startScan();
        }
    }

    @Override
    protected void onStop() {
        // Stopping in onStop and starting in onResume means a scan runs only while the screen is
        // visible, and it restarts each time the user comes back.
        super.onStop();
        if (presenter != null) {
            presenter.stopScan();
        }
    }
}
