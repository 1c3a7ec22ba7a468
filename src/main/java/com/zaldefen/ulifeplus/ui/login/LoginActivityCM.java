/*
 * Login screen variant that can switch between server types, reusing LoginActivity for the form
 * and LoginPresenter for the login. When AppHelper reports isOverseas, the switch button is shown
 * and labelled from SdkConfig.serverType; otherwise it is hidden. Pressing it changes serverType,
 * stores it under SP_SERVER_TYPE and changes the app locale to match. It then tears down the
 * presenter and cached state and restarts from SplashActivityCM.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.gos.platform.api.SdkConfig;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.util.AppHelper;
import com.zaldefen.ulifeplus.util.AppPrefs;
import com.zaldefen.ulifeplus.util.LocaleUtil;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.haojingled.HomeLight.R;

import java.util.Locale;

/**
 * 可切换服务器的登录页面, 登录操作在LoginPresenter中实现
 *
 */
public class LoginActivityCM extends LoginActivity {

    Button changeServerButton;
    boolean isOverseas;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_goscomm;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The parent binds the fields and restores saved credentials first; this override only
        // adds the server button.
        super.initData(savedInstanceState);
        changeServerButton = (Button) findViewById(R.id.btn_change_server);
        isOverseas = AppHelper.getInstance().overseas;
        if(!isOverseas){
            changeServerButton.setVisibility(View.GONE);
        } else {
            if (SdkConfig.serverType == 100) {
                // This branch runs only when isOverseas is true, so type 100 gets the
                // overseas_login label.
                changeServerButton.setText(isOverseas ? R.string.overseas_login : R.string.domestic_login);
            } else if (SdkConfig.serverType == 102) {
                changeServerButton.setText(R.string.overseas_login);
            } else if (SdkConfig.serverType == 101) {
                changeServerButton.setText(R.string.domestic_login);
            }
        }
        changeServerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resources resources = getResources();
                DisplayMetrics metrics = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                // Cleared first, so a serverType other than 100, 101 or 102 stays unchanged and
                // reaches updateLocale with a null locale.
                config.locale = null;
                // 切换服务器类型, 同时切换语言
                if (SdkConfig.serverType == 100) {
                    // Type 100 becomes 101 with English when isOverseas is true, and 102 with
                    // Chinese otherwise; after that, 101 and 102 swap on each press.
                    SdkConfig.serverType = isOverseas ? 101 : 102;
                    AppPrefs.put("SP_SERVER_TYPE", SdkConfig.serverType);
                    config.locale = isOverseas ? Locale.ENGLISH : Locale.CHINESE;
                } else if (SdkConfig.serverType == 102) {
                    SdkConfig.serverType = 101;
                    AppPrefs.put("SP_SERVER_TYPE", SdkConfig.serverType);
                    config.locale = Locale.ENGLISH;
                } else if (SdkConfig.serverType == 101) {
                    SdkConfig.serverType = 102;
                    AppPrefs.put("SP_SERVER_TYPE", SdkConfig.serverType);
                    config.locale = Locale.CHINESE;
                }
                LocaleUtil.updateLocale(UlifeplusApp.app, config, config.locale, metrics);
                if(presenter != null) {
                    presenter.detach();
                }
                // Drops helper state built for the old server; the language is set again right
                // after, from the new locale.
                AppHelper.getInstance().reset();
                AppHelper.getInstance().language = LocaleUtil.toLanguage(config.locale);
                // Cleared so that the next doLogin requests a fresh BS address before logging in
                // instead of calling login directly.
                PlatformManager.bsAddressAvailable = false;
                openActivity(SplashActivityCM.class);
            }
        });
    }

}
