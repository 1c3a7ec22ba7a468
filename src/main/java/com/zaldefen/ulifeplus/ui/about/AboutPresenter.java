/*
 * Presenter for the about screen; it overrides the account and device result callbacks to do
 * nothing.
 */
package com.zaldefen.ulifeplus.ui.about;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class AboutPresenter extends BasePresenter<Object> {
    @Override
    public void onPlatformEvent(AccountResult result) {

    }

    @Override
    public void onDevEvent(String s, DevResult result) {

    }
}
