/*
 * Shows a notice screen titled with the camera-setting string and, when the next-step button is
 * pressed, sends the user on based on the shared AddDeviceInfo add type. Type 1 opens the Wi-Fi
 * add screen, type 2 the QR add screen, and any other value does nothing. The click reaches
 * onClick through the generated binding class.
 */
package com.zaldefen.ulifeplus.ui.devadd.way;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addwifi.AddWifiActivityCM;
import com.haojingled.HomeLight.R;

public class AddDevNoticeActivity extends BaseActivity {

public AddDevNoticeActivity() {
}
    @BindView(R.id.text_title)
    TextView mTextTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dev_notice;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.camera_setting);
    }

    @OnClick(R.id.btn_add_dev_next_step)
    public void onClick() {
        // addType is the value AddWaySelectPresenter.selectAddWay stores, so with codes 3, 6 or 7
        // a press leaves the user on this screen.
        int curAddType = AddDeviceInfo.getInfo().addType;
        if (1 == curAddType) {
            openActivity(AddWifiActivityCM.class);
        } else if (2 == curAddType) {
            openActivity(AddQrActivityCM.class);
        }
        return;
    }


}
