/*
 * Gives CaptureActivity a presenter whose device and account result callbacks are left empty,
 * because scanning reacts to neither.
 */
package com.zaldefen.ulifeplus.ui.devadd.capture;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class CapturePresenter extends BasePresenter<Object> {
    @Override
    public void onDevEvent(String methodName, DevResult result) {

    }

    @Override
    public void onPlatformEvent(AccountResult result) {

    }
}
