/* Stand-in for the vendor platform SDK: the queryAppVersion reply, the newest app build the server offers. */
package com.gos.platform.api.result;

public class AppVersionResult extends AccountResult {
    public final int versionCode;
    public final String md5;
    public final String url;

    public AppVersionResult(int code, int versionCode, String md5, String url) {
        super(ApiResponseType.queryAppVersion, code);
        this.versionCode = versionCode;
        this.md5 = md5;
        this.url = url;
    }
}
