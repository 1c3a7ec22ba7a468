/* Stand-in for the vendor platform SDK: the checkDevcieBindStatus reply. */
package com.gos.platform.api.response;

import com.gos.platform.api.bean.BindInfo;
import com.gos.platform.api.result.AccountResult;

public class CheckBindResponse extends AccountResult {
    private final BindInfo bindInfo;

    public CheckBindResponse(int code, BindInfo bindInfo) {
        super(ApiResponseType.checkDevcieBindStatus, code);
        this.bindInfo = bindInfo;
    }

    public BindInfo getBindInfo() {
        return bindInfo;
    }
}
