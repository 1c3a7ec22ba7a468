/* Stand-in for the vendor platform SDK: the netConnect message (state 0 = connected to the server). */
package com.gos.platform.api.response;

import com.gos.platform.api.result.AccountResult;

public class NetConnectResult extends AccountResult {
    private final int state;

    public NetConnectResult(int code, int state) {
        super(ApiResponseType.netConnect, code);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
