/*
 * Presenter for the LAN tips screen, with no view contract and empty device and account callbacks.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Object as the view type means no view methods are available to call.
 */
public class AddLanTipsPresenter extends BasePresenter<Object> {
    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }

    @Override
    public void onPlatformEvent(AccountResult accountResult) {

    }
}
