/* Stand-in for the vendor platform SDK: the appGetBSAddress reply, the servers to use. */
package com.gos.platform.api.response;

import com.gos.platform.api.bean.ServerInfo;
import com.gos.platform.api.result.AccountResult;

import java.util.List;

public class BsAddressResult extends AccountResult {
    public final List<ServerInfo> servers;

    public BsAddressResult(int code, List<ServerInfo> servers) {
        super(ApiResponseType.appGetBSAddress, code);
        this.servers = servers;
    }
}
