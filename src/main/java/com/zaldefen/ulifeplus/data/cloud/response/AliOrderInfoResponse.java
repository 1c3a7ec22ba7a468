package com.zaldefen.ulifeplus.data.cloud.response;

import com.gos.platform.api.result.AccountResult;

/** The getAliOrderInfo reply: code 0 when the order can be paid through Alipay. */
public class AliOrderInfoResponse extends AccountResult {
    public AliOrderInfoResponse(int code) {
        super(ApiResponseType.getAliOrderInfo, code);
    }
}
