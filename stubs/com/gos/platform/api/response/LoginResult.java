/* Stand-in for the vendor platform SDK: the login reply with the session token. */
package com.gos.platform.api.response;

import com.gos.platform.api.result.AccountResult;

public class LoginResult extends AccountResult {
    public final String userName;
    public final String token;

    public LoginResult(int code, String userName, String token) {
        super(ApiResponseType.login, code);
        this.userName = userName;
        this.token = token;
    }
}
