/*
 * The packages on offer for the device, for the package menu screen.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.CloudServiceManager;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.CloudStoreServiceResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

/**
 * Requests the packages and turns the reply into hideMenu or showMenuItems, in the same way as the
 * menu branch of PackageOrderPresenter.
 */
public class PayMenuPresenter extends BasePresenter<PayMenuContract.View> {

    public void loadMenu() {
        // Loading shows before the request; hideLoading runs when the getCloudstoreService reply
        // arrives.
        showLoading();
        CloudServiceManager.getInstance().getCloudstoreService(deviceId);
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        // Replies of any other type, and all replies once the view is gone, are dropped without
        // touching loading.
        if (view == null || result.getResponseType() != AccountResult.ApiResponseType.getCloudstoreService) {
            return;
        }
        hideLoading();
        // A non-zero code is treated like an empty list, so an error also ends in hideMenu.
        List<CloudSetMenuInfo> menus = result.getCode() == 0 ? ((CloudStoreServiceResult) result).getInfoList() : null;
        if (menus == null || menus.isEmpty()) {
            view.hideMenu();
        } else {
            view.showMenuItems(menus);
        }
    }

    /**
     * Device events play no part in the menu.
     */
    @Override
    public void onDevEvent(String deviceId, DevResult result) {
    }
}
