/*
 * Entry of the Wi-Fi the camera should join, for smart Wi-Fi and QR adding (AddWaySelectPresenter).
 * The SSID follows the phone's connection; Next hands both values to ConfigWifiPresenter.submitWifi.
 */
package com.zaldefen.ulifeplus.ui.devadd.configwifi;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class ConfigWifiActivityCM extends BaseActivity<ConfigWifiPresenter> implements ConfigWifiContract.View {
    private EditText ssidEdit;
    private EditText pswEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting_offline_config;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ssidEdit = findViewById(R.id.et_wifi_ssid);
        pswEdit = findViewById(R.id.et_wifi_psw);
        setTitleResId(R.string.add_dev_);
        findViewById(R.id.back_img).setOnClickListener(this::backClick);
        ((CheckBox) findViewById(R.id.cbox_showPwd)).setOnCheckedChangeListener((button, checked) -> {
            // Checked shows the password in plain text and unchecked masks it again.
            pswEdit.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // After the display changes, the cursor is put back at the end of the password.
            pswEdit.setSelection(pswEdit.getText().length());
        });
        // Both values are trimmed before they are submitted, so surrounding spaces never reach the
        // presenter.
        findViewById(R.id.btn_add_dev_next_step).setOnClickListener(v -> presenter.submitWifi(
                ssidEdit.getText().toString().trim(), pswEdit.getText().toString().trim()));
        // The presenter reads the phone's Wi-Fi, and the name comes back through setSsid.
        presenter.readWifi();
        // The password gets focus because the SSID is expected to be filled from the phone's
        // connection.
        pswEdit.requestFocus();
    }

    @Override
    public void setSsid(String ssid) {
        // Replaces whatever is in the field, including text the user typed.
        ssidEdit.setText(ssid);
    }
}
