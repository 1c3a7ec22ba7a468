/*
 * The view callbacks LoginPresenter calls on the login screen.
 */
package com.zaldefen.ulifeplus.ui.login;

public class LoginContract {
    interface LoginView {
        void showUserName(String username);

        void showPassword(String password);

        boolean isRememberPwdChecked();

        void setRememberPwdChecked(boolean checked);

        boolean onErrorCode(int error);

        void enableLoginButton(boolean enabled);
    }
}
