/*
 * Runs the splash decision chain. requestServerAddress asks dataManager for the server address;
 * its appGetBSAddress result goes to onServerAddress, which sends a changed app version to the
 * login screen and otherwise calls autoLogin. autoLogin decrypts the stored account and password
 * and starts a login, whose result opens MainActivityCM on success or the login screen otherwise.
 * needAutoLogin carries the address-fetch outcome from onServerAddress to autoLogin.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.text.TextUtils;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.util.AppPrefs;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import lib.log.debug.util.Logger;

public class SplashPresenter extends BasePresenter<SplashContract.SplashView>   {

    boolean needAutoLogin;

    /**
     * Only calls dataManager.connectDefault; the rest of the chain is driven by onPlatformEvent.
     */
    public void requestServerAddress(){
        //连接服务器，获取baseUrl地址
        dataManager.connectDefault();
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        AccountResult.ApiResponseType type = result.getType();
        int errorCode = result.getCode();
        if( type == AccountResult.ApiResponseType.appGetBSAddress){//服务器地址
            onServerAddress(errorCode == 0);
        }else if (type == AccountResult.ApiResponseType.login){//自动登录返回
            // The loading indicator from autoLogin is hidden only here, once the login result
            // arrives.
            hideLoading();
            if (errorCode == 0){//自动登录成功
                openActivityAndFinish(MainActivityCM.class);
            }else {
                view.toLoginWithAnim();
            }
        }
    }

    @Override
    public void onDevEvent(String devID, DevResult result) {

    }

    public void onServerAddress(boolean isResultOK) {
        int versionCode = ApkInstaller.getVersionCode(activity);
        // Defaults to -1 when nothing was stored, so a first install always differs and goes to
        // the login screen without auto-login.
        int lastVersionCode = AppPrefs.get(AppPrefs.PrefKey.VERSION_CODE, -1);
        Logger.log("SplashPresenter", "versionCode=" + versionCode);
        Logger.log("SplashPresenter", "savedVersionCode=" + lastVersionCode);
        // Must be set before autoLogin runs, because autoLogin reads it.
        needAutoLogin = isResultOK;
        if (versionCode != lastVersionCode) {
            view.saveVersionAndLogin();
        } else {
            autoLogin();
        }
    }

    public void autoLogin(){
        //发起自动登陆
        String userName = AppPrefs.get(AppPrefs.PrefKey.USERNAME, "");
        String userPassword = AppPrefs.get(AppPrefs.PrefKey.PASSWORD, "");
        String registerTime = AppPrefs.get(AppPrefs.PrefKey.TIMESTAMP, "");
        // Goes to the login screen unless auto-login is enabled, the address fetch succeeded, and
        // account, password and timestamp are all non-empty.
        if (!AppPrefs.get(AppPrefs.PrefKey.AUTO_LOGIN, false) || !needAutoLogin
                || TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPassword) || TextUtils.isEmpty(registerTime))
            view.toLogin();
        else {
            // Long.parseLong throws if the stored timestamp is not a whole number; the same
            // derived key decrypts both values.
            String rawKey = CryptoUtils.generateKey(Long.parseLong(registerTime));
            String account = CryptoUtils.decrypt(userName, rawKey);
            String password = CryptoUtils.decrypt(userPassword, rawKey);

            showLoading();
            dataManager.login(account, password);
        }
    }

}
