/*
 * Shows the Wi-Fi of AddDeviceInfo (ssid, wifiPsw) as a Wi-Fi QR code for the camera's lens. When
 * adding (AddDevNoticeActivity), it then waits for the camera on that Wi-Fi and adds it to the
 * account; when setting up the Wi-Fi of a camera already added (ConfigPresenter, addType 5), the
 * button leads back to the main screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.AddCameraActivity;
import com.zaldefen.ulifeplus.util.QrcodeGenerator;

public class AddQrActivityCM extends AddCameraActivity {
    private static final int QR_SIZE = 600;
    private boolean reconfigure;

    /** The common Wi-Fi QR text, WIFI:T:WPA;S:<ssid>;P:<password>;; with \ ; , : " escaped. */
    private static String wifiQrText(String ssid, String password) {
        return "WIFI:T:WPA;S:" + escape(ssid) + ";P:" + escape(password) + ";;";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replaceAll("([\\\\;,:\"])", "\\\\$1");
    }

    @Override
    protected void handleIntent(Intent intent) {
        reconfigure = AddDeviceInfo.getInfo().addType == 5;
    }

    @Override
    protected int getTitleId() {
        return R.string.add_qr_title;
    }

    @Override
    protected CharSequence getTip() {
        return getString(R.string.add_qr_tip);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        qrImage.setVisibility(View.VISIBLE);
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        new QrcodeGenerator(wifiQrText(info.ssid, info.wifiPsw), QR_SIZE, QR_SIZE, (qrcode, success) -> {
            if (success) {
                qrImage.setImageBitmap(qrcode);
            }
        }).execute();
    }

    @Override
    protected void startAdding() {
        if (reconfigure) {
            searchStatus.setVisibility(View.GONE);
            bindStatus.setVisibility(View.GONE);
            button.setText(R.string.done);
            button.setVisibility(View.VISIBLE);
        } else {
            presenter.findAndBind();
        }
    }

    @Override
    protected void onButtonClick() {
        if (reconfigure) {
            openMainActivity();
            finish();
        } else {
            super.onButtonClick();
        }
    }
}
