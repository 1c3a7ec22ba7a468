/*
 * First step of adding in AP mode (AddWaySelectPresenter, way 7): how to make the camera open its
 * hotspot. Once the camera says it is ready, AddDevActivity searches for the hotspot at once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.content.Intent;
import android.os.Bundle;

import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class DescriptionActivityCM extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_description;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.add_way_ap);
        findViewById(R.id.back_img).setOnClickListener(this::backClick);
        findViewById(R.id.btn_add_dev_next_step).setOnClickListener(v -> {
            AddDeviceInfo.isAddByAp = true;
            AddDevActivity.start(this, 1);
        });
    }
}
