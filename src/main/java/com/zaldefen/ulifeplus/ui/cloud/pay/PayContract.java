/*
 * View callbacks that PayPresenter drives: show an order id, parameters or a payment URL, and
 * report when payment starts, succeeds or fails.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import org.json.JSONObject;

public class PayContract {

    interface View{
        void showOrderId(String orderId);
        void showPayParams(JSONObject params);
        void showPayUrl(String payUrl);
        void onPayStart();
        void onPaySuccess();
        void onPayFailure();
    }
}
