/*
 * Changes the Wi-Fi of a camera that is online: the user enters the network (the phone's current
 * one is filled in) and the camera is told to join it.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

public class ConfigWifiActivityCM extends BaseActivity<ConfigWifiPresenter> implements ConfigWifiContract.View {
    /**
     * Kept as a field because setSsid writes into it after the presenter looks up the phone's
     * current network.
     */
    private EditText mEtSsid;

    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, ConfigWifiActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_wifi_online;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.wifi_online);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        mEtSsid = (EditText) findViewById(R.id.et_wifi_ssid);
        final EditText psw = (EditText) findViewById(R.id.et_wifi_psw);
        ((CheckBox) findViewById(R.id.cbox_showPwd)).setOnCheckedChangeListener((button, show) -> {
            // Checked shows the password as plain text; unchecked masks it again.
            psw.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Changing the transformation resets the cursor, so it is moved back to the end of the
            // text.
            psw.setSelection(psw.length());
        });
        // Both values are trimmed before the presenter checks them, so spaces around the password
        // never count toward its 8 to 64 character limit.
        findViewById(R.id.btn_submit).setOnClickListener(v ->
                presenter.submitWifi(mEtSsid.getText().toString().trim(), psw.getText().toString().trim()));
        // Must run after mEtSsid is bound, since the presenter answers through setSsid; the
        // filled-in name can still be overwritten by the user.
        presenter.showCurrentSsid();
    }

    @Override
    public void setSsid(String ssid) {
        mEtSsid.setText(ssid);
    }
}
