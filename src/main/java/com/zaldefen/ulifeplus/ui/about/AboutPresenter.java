/*
 * Presenter for the about screen; it overrides the account and device result callbacks to do
 * nothing.
 */
package com.zaldefen.ulifeplus.ui.about;

import com.gos.platform.api.entity.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class AboutPresenter extends BasePresenter<Object> {
    @Override
    public void onDeviceStatus(AccountResult result) {

    }

    @Override
    public void onResult(String s, DevResult result) {

    }
}
