package com.zaldefen.ulifeplus.data.cloud.response;

/** The createWeixinOrder reply: the new order's id. */
public class CreateWeixinOrderResponse extends CreateOrderResponse {
    public CreateWeixinOrderResponse(int code, String orderId) {
        super(ApiResponseType.createWeixinOrder, code, orderId);
    }
}
