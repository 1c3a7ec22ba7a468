/*
 * The view callbacks SignUpPresenter calls on the sign-up screen.
 */
package com.zaldefen.ulifeplus.ui.signup;

public class SignUpContract {
    interface SignUpView {
        void enableButton(boolean enabled);

        void onVerifyCodeSent();

        void onErrorCode(int error);
    }
}
