/*
 * Collects a Wi-Fi SSID and password for offline device configuration. The presenter fills in the
 * SSID through setSsid. A checkbox toggles whether the password is visible. The next-step button
 * passes both trimmed values to presenter.submitWifi, which validates them. start launches
 * ConfigActivityCM, not this class.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

public class ConfigActivity extends BaseActivity<ConfigPresenter> implements ConfigContract.SsidView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    /**
     * Declared as TextView and cast to that type in the binding, so only setText and getText are
     * used on it.
     */
    @BindView(R.id.et_wifi_ssid)
    TextView mEtWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;

    public static void start(Activity activity,String deviceId) {
        Intent intent = new Intent(activity, ConfigActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting_offline_config;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.wifi_setting_offline_config_page_title);
        // Focus goes to the password because the presenter normally fills the SSID from the
        // current connection.
        mEtWifiPsw.requestFocus();
    }

    @Override
    public void setSsid(String ssid) {
        // Called from the presenter whenever it reads the current connection, so it overwrites
        // anything typed in this field.
        mEtWifiSsid.setText(ssid);
    }

    @OnCheckedChanged(R.id.cbox_showPwd)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbox_showPwd:
                if (isChecked) {
                    //显示密码
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the password after the display mode changes.
                // Without this, typing could continue at the wrong position.
                mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
                break;
        }
    }

    @OnClick({R.id.btn_add_dev_next_step,R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_add_dev_next_step:
                // Both values are trimmed before validation, so a password of "  1234567 " counts
                // as 7 characters and is rejected as too short.
                String wifiSsid = mEtWifiSsid.getText().toString().trim();// wifi名
                String wifiPsw = mEtWifiPsw.getText().toString().trim();// wifi密码
                presenter.submitWifi(wifiSsid, wifiPsw);
                break;
        }
    }


}
