/* Stand-in for the vendor platform SDK: the getShareUserList reply, the accounts a device is shared with. */
package com.gos.platform.api.result;

import java.util.List;

public class ShareUserListResult extends AccountResult {
    public final List<String> users;

    public ShareUserListResult(int code, List<String> users) {
        super(ApiResponseType.getShareUserList, code);
        this.users = users;
    }
}
