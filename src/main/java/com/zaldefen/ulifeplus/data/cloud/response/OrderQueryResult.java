package com.zaldefen.ulifeplus.data.cloud.response;

import com.gos.platform.api.result.AccountResult;

/** The queryOrder reply: orderStatus "1" is paid, anything else not. */
public class OrderQueryResult extends AccountResult {
    public final String orderStatus;

    public OrderQueryResult(int code, String orderStatus) {
        super(ApiResponseType.queryOrder, code);
        this.orderStatus = orderStatus;
    }
}
