/*
 * Drives the cloud payment screen. Platform replies arrive in onPlatformEvent, are switched on their
 * response type and are turned into calls on the PayContract.View held in view. A createOrder
 * reply stores orderId, and a later verifyAliOrder reply reuses it to ask PlatformManager for
 * cloud playback, so those two replies must arrive in that order. A PayResult built from a map
 * sent to handler2 is checked for its status and, when accepted, forwarded to PlatformManager
 * through savePayResult.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.data.cloud.response.AliOrderInfoResponse;
import com.zaldefen.ulifeplus.data.cloud.response.CreateOrderResponse;
import com.zaldefen.ulifeplus.data.cloud.response.CreateWeixinOrderResponse;
import com.zaldefen.ulifeplus.data.cloud.response.FreeOrderResponse;
import com.zaldefen.ulifeplus.data.cloud.response.OrderQueryResult;
import com.zaldefen.ulifeplus.data.cloud.response.PaypalTokenResponse;
import com.zaldefen.ulifeplus.data.cloud.response.VerifyAliOrderResponse;
import com.zaldefen.ulifeplus.utils.PayResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.Map;

public class PayPresenter extends BasePresenter<PayContract.View> {

    /**
     * Set only by a successful createOrder reply. It stays null until then, and the verifyAliOrder
     * branch passes it on as it is.
     */
    String orderId;

    /**
     * Called from the getAliOrderInfo branch of onPlatformEvent with the reply cast to
     * AliOrderInfoResponse; each call starts a new thread.
     */
    public void startAliPay(final AliOrderInfoResponse orderInfo){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Counts the delayed retries made by the queryOrder branch. It only grows, so one presenter
     * instance retries at most three times in total.
     */
    private int queryCount = 0;
    /**
     * Built with the no-argument Handler constructor, so messages and posted runnables run on the
     * looper of the thread that creates the presenter. The queryOrder retries are posted here as
     * well.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only what equal to 1 is handled, and msg.obj is cast unchecked to
                    // Map<String, String>, so the sender must put such a map there.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // TextUtils.equals accepts a null status, which counts as failure here; only
                    // the exact string 9000 leads to savePayResult.
                    if(TextUtils.equals(resultStatus, "9000")){
                        savePayResult(payResult);
                    } else {
                        view.onPayFailure();
                    }
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Every branch sits under getCode() == 0, so a reply with a nonzero code makes no view call at
     * all. Each reply is cast to the subclass that matches its type.
     */
    @Override
    public void onPlatformEvent(AccountResult response) {
        AccountResult.ApiResponseType type = response.getType();
        if(response.getCode() == 0){
            if(type == AccountResult.ApiResponseType.createOrder) {
                CreateOrderResponse r = (CreateOrderResponse) response;
                orderId = r.orderId;
                view.showOrderId(orderId);
            }
            else if(type == AccountResult.ApiResponseType.createWeixinOrder){
                CreateWeixinOrderResponse r = (CreateWeixinOrderResponse) response;
                view.showOrderId(r.orderId);
            }
            else if(type == AccountResult.ApiResponseType.getPaypalToken){
                PaypalTokenResponse r = (PaypalTokenResponse) response;
                view.showPayUrl(r.token);
            }else if (type == AccountResult.ApiResponseType.paypalServerPay) {
                view.onPayStart();
            }
            else if(type == AccountResult.ApiResponseType.getAliOrderInfo){
                startAliPay((AliOrderInfoResponse) response);
            }
            else if(type == AccountResult.ApiResponseType.verifyAliOrder){
                VerifyAliOrderResponse r = (VerifyAliOrderResponse) response;
                if(response.getCode() == 0){
                    // Uses the orderId kept from the earlier createOrder reply, not any field of
                    // the verify reply.
                    PlatformManager.getInstance().queryCloudPlayback(orderId);
                }
            }
            else if(type == AccountResult.ApiResponseType.queryOrder){
                OrderQueryResult orderQueryResult = (OrderQueryResult) response;
                // Status is compared as the string 1; anything else, including null, counts as not
                // yet paid.
                if("1".equals(orderQueryResult.orderStatus)) {
                    view.onPaySuccess();
                }
                else{
                    // not paid yet: retry up to three times, two seconds apart
                    if(queryCount < 3){
                        queryCount ++;
                        // After 2000 ms this calls view.onPayStart rather than querying directly.
                        // For example, the first three unpaid replies each schedule a retry, and a
                        // fourth unpaid reply schedules none.
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.onPayStart();
                            }
                        }, 2000);
                    }
                }
            }
            else if(type == AccountResult.ApiResponseType.freeOrderCreate){
                if(response.getCode() == 0){
                    FreeOrderResponse r = (FreeOrderResponse) response;
                    // A null or empty order id skips the deleteCloud call.
                    if(!TextUtils.isEmpty(r.getOrderId())){
                        PlatformManager.getInstance().deleteCloud(r.getOrderId());
                    }
                }
                else{
                    view.onPayFailure();
                }

            }
            else if(type == AccountResult.ApiResponseType.paymentFree){
                if(response.getCode() == 0) {
                    view.onPaySuccess();
                }
                else{
                    view.onPayFailure();
                }
            }
        }
    }

    @Override
    public void onDevEvent(String uid, DevResult devResult) {

    }

    /**
     * Passes the fields to bindCloudDevice in the order result, memo, status, which differs from
     * the order they are read in.
     */
    public void savePayResult(PayResult payResult){
        String result = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        String memo = payResult.getMemo();
        PlatformManager.getInstance().bindCloudDevice(result, memo, resultStatus);
    }
}
