package com.zaldefen.ulifeplus.data.cloud.response;

import com.gos.platform.api.result.AccountResult;

/** The verifyAliOrder reply: code 0 only when the server has the order paid. */
public class VerifyAliOrderResponse extends AccountResult {
    public VerifyAliOrderResponse(int code) {
        super(ApiResponseType.verifyAliOrder, code);
    }
}
