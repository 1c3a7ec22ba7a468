/*
 * Lists the navigation callbacks SplashPresenter invokes on SplashActivity.
 */
package com.zaldefen.ulifeplus.ui.splash;

public class SplashContract {
    interface SplashView {
        void saveVersionAndLogin();

        void toLogin();

        void toLoginWithAnim();
    }
}
