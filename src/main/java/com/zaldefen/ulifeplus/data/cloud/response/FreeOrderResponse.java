package com.zaldefen.ulifeplus.data.cloud.response;

import com.gos.platform.api.result.AccountResult;

/** The freeOrderCreate reply: the free order's id, to settle with paymentFree. */
public class FreeOrderResponse extends AccountResult {
    private final String orderId;

    public FreeOrderResponse(int code, String orderId) {
        super(ApiResponseType.freeOrderCreate, code);
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
