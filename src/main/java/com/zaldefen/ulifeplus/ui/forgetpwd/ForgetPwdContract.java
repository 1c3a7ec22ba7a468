/*
 * The view callback ForgetPwdPresenter calls once a verification code was sent.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

public class ForgetPwdContract {
    interface View {
        void showVerifyCodeSent();
    }
}
