package com.zaldefen.ulifeplus.ui.feedback;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Presenter for the feedback screen with an untyped view and no behaviour: both the account and
 * the device-command callbacks are empty.
 */
public class FeedbackPresenter extends BasePresenter<Object> {

    @Override
    public void onPlatformEvent(AccountResult response) {
    }

    @Override
    public void onDevEvent(String device, DevResult devResult) {
    }
}
