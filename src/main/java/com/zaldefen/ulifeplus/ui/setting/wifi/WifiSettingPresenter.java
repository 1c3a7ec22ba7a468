/*
 * Presenter for the Wi-Fi settings screen, with no view type. The device-result and account-event
 * callbacks are both empty.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class WifiSettingPresenter extends BasePresenter<Object> {

    @Override
    public void onDevEvent(String devUid, DevResult devResult) {

    }

    @Override
    public void onPlatformEvent(AccountResult result) {

    }
}
