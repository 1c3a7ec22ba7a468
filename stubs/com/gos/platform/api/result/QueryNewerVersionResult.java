/* Stand-in for the vendor platform SDK: the queryNewerVersion reply. */
package com.gos.platform.api.result;

import com.gos.platform.api.bean.NewerVersionInfo;

public class QueryNewerVersionResult extends AccountResult {
    private final NewerVersionInfo versionInfo;

    public QueryNewerVersionResult(int code, NewerVersionInfo versionInfo) {
        super(ApiResponseType.queryNewerVersion, code);
        this.versionInfo = versionInfo;
    }

    public NewerVersionInfo getVersionInfo() {
        return versionInfo;
    }
}
