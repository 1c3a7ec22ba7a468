package com.zaldefen.ulifeplus.data.cloud.response;

import com.gos.platform.api.result.AccountResult;

/** The getPaypalToken reply: the token that paypalServerPay names the payment by. */
public class PaypalTokenResponse extends AccountResult {
    public final String token;

    public PaypalTokenResponse(int code, String token) {
        super(ApiResponseType.getPaypalToken, code);
        this.token = token;
    }
}
