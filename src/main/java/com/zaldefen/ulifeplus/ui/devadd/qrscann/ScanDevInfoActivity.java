/*
 * Add-device screen where the user scans a device QR code, sees its UID and a default name, may
 * rename the device, then taps next. initData clears AddDeviceInfo and network state, disables
 * next and lets the presenter prefill the name. The scan result comes back through
 * onActivityResult to presenter.checkScanCode, which answers through showDeviceId. Tapping next
 * hands the trimmed name to presenter.onNameSelected.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.capture.ZXingCaptureActivity;
import com.zaldefen.ulifeplus.ui.setting.devinfo.ModifyDevNameActivityCM;
import com.zaldefen.ulifeplus.util.NetworkUtils;
import com.haojingled.HomeLight.R;

/**
 * @描述 扫描二维码， 用户输入名称，点击添加按钮
 */
public class ScanDevInfoActivity extends BaseActivity<ScanDevInfoPresenter> implements ScanDevInfoContract.View {


    /**
     * Assigned from layout ids by ScanDevInfoActivity_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.btn_add_dev_next_step)
    Button mBtnAddDevNextStep;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.ibtn_qr_scan)
    ImageButton mIbtnQrScan;
    @BindView(R.id.et_device_name)
    EditText mEtDeviceName;
    @BindView(R.id.et_device_id)
    TextView mEtDeviceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_dev_info2;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //清空添加信息
        AddDeviceInfo.release();
        NetworkUtils.resetConnections(ScanDevInfoActivity.this);
        //初始化ActionBar
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.GONE);
        mTextTitle.setText(R.string.add_device);
        NetworkUtils.checkNetwork(ScanDevInfoActivity.this);
        //初始化UI
        mBtnAddDevNextStep.setEnabled(false);
        // Prefills the name field through showDeviceName; next stays disabled until a scan reaches
        // showDeviceId with a non-empty UID.
        presenter.resetAndShowDefaultName();
    }

    @Override
    public void showDeviceId(String uid) {
        // Every reject path in the presenter passes null, which disables next again.
        mBtnAddDevNextStep.setEnabled(!TextUtils.isEmpty(uid));
        mEtDeviceId.setText(uid);
    }

    @Override
    public boolean isSupportScan() {
        // Always true, so the presenter treats a code without scan-to-connect Wi-Fi as not
        // supporting the QR method.
        return true;
    }

    @Override
    public void showDeviceName(String name) {
        mEtDeviceName.setText(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1005 carries the name chosen on the rename screen. Any other result with
        // data is treated as a scan and its EXTRA_CODE is validated. A result with null data is
        // ignored.
        if (resultCode == 1005) {
            String devName = data.getStringExtra("EXTRA_SELECTED_DEV_NAME");
            showDeviceName(devName);
        } else {
            if (null != data) {
                String code = data.getStringExtra("EXTRA_CODE");
                presenter.checkScanCode(code);
            }
        }
    }

    @OnClick({R.id.ibtn_qr_scan, R.id.et_device_name, R.id.btn_add_dev_next_step})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_qr_scan:
                Intent intent = new Intent(this, ZXingCaptureActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.et_device_name:
                //引导用户去修改摄像头名称
                ModifyDevNameActivityCM.startForResult(this, mEtDeviceName.getText().toString().trim());
                break;
            case R.id.btn_add_dev_next_step:
                String deviceName = mEtDeviceName.getText().toString().trim();
                presenter.onNameSelected(deviceName);
                break;
        }
    }
}
