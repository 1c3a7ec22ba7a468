/*
 * Holds a createOrder reply: the platform result code and the id of the order that the server
 * created.
 */
package com.zaldefen.ulifeplus.data.cloud.response;

import com.gos.platform.api.result.AccountResult;

/** The createOrder reply: the new order's id. */
public class CreateOrderResponse extends AccountResult {
    public final String orderId;

    public CreateOrderResponse(int code, String orderId) {
        this(ApiResponseType.createOrder, code, orderId);
    }

    /**
     * Lets a subclass such as the Weixin order reply keep orderId under its own reply type.
     */
    protected CreateOrderResponse(ApiResponseType type, int code, String orderId) {
        super(type, code);
        this.orderId = orderId;
    }
}
