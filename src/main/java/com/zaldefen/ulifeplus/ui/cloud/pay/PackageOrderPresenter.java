/*
 * PayPresenter for the order screen, which also shows the packages on offer for the device and
 * starts an order of the chosen one: the free package through the free-order path, any other by
 * creating an order and paying it through PayPal. A failed step, or an order still unpaid after the
 * presenter's last query, reaches the view as onPayFailure.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.api.result.AccountResult.ApiResponseType;
import com.zaldefen.ulifeplus.data.CloudServiceManager;
import com.zaldefen.ulifeplus.data.cloud.CloudManager;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.response.OrderQueryResult;
import com.zaldefen.ulifeplus.data.cloud.result.CloudStoreServiceResult;

import java.util.EnumSet;
import java.util.List;

public class PackageOrderPresenter extends PayPresenter {
    /** The id the cloud gives its free package. */
    static final String FREE_MENU = "free";
    private static final EnumSet<ApiResponseType> PAY_STEPS = EnumSet.of(ApiResponseType.createOrder,
            ApiResponseType.freeOrderCreate, ApiResponseType.paymentFree, ApiResponseType.getPaypalToken,
            ApiResponseType.paypalServerPay, ApiResponseType.queryOrder);
    /** PayPresenter queries an unpaid order again after each of its first three unpaid replies. */
    private static final int QUERIES = 3;
    private int unpaidReplies;

    public void loadMenu() {
        showLoading();
        CloudServiceManager.getInstance().getCloudstoreService(deviceId);
    }

    public void order(CloudSetMenuInfo menu) {
        unpaidReplies = 0;
        if (FREE_MENU.equals(menu.getId())) {
            CloudManager.getInstance().freeOrderCreate(deviceId);
        } else {
            CloudManager.getInstance().createOrder(deviceId, menu.getId());
        }
    }

    public void pay() {
        CloudManager.getInstance().getPaypalToken(orderId);
    }

    /** Hands the PayPal token of the order to the cloud server, which takes the payment. */
    public void submitPayment(String payToken) {
        CloudManager.getInstance().paypalServerPay(orderId, payToken);
    }

    public void queryOrder() {
        dataManager.queryCloudPlayback(orderId);
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        if (view == null) {
            return;
        }
        ApiResponseType type = result.getResponseType();
        if (type == ApiResponseType.getCloudstoreService) {
            hideLoading();
            List<CloudSetMenuInfo> menus = result.getCode() == 0 ? ((CloudStoreServiceResult) result).getInfoList() : null;
            if (menus == null || menus.isEmpty()) {
                ((PayMenuContract.View) view).hideMenu();
            } else {
                ((PayMenuContract.View) view).showMenuItems(menus);
            }
            return;
        }
        super.onPlatformEvent(result);
        if (!PAY_STEPS.contains(type)) {
            return;
        }
        if (result.getCode() != 0) {
            view.onPayFailure();
        } else if (type == ApiResponseType.queryOrder && !"1".equals(((OrderQueryResult) result).orderStatus)
                && ++unpaidReplies > QUERIES) {
            view.onPayFailure();
        }
    }
}
