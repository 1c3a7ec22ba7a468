/*
 * Validates and performs account login and keeps the saved account in preferences. login checks
 * the username against a phone pattern (only when phoneLoginEnabled) or an email pattern, then
 * runs checkPassword. doLogin records the credentials and either logs in directly or, when
 * PlatformManager.bsAddressAvailable is false, first requests a BS address. onPlatformEvent finishes
 * either path, and restoreCredentials reverses saveCredentials to refill the form.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.text.TextUtils;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.util.AppPrefs;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.RegexUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.haojingled.HomeLight.R;

import lib.log.debug.util.Logger;

/**
 * 账号登录 Presenter
 */

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> {

    /**
     * The last credentials passed to doLogin, kept so the asynchronous results can continue the
     * login and save them.
     */
    private String username;
    private String password;

    /**
     * 检查密码格式
     */
    private boolean checkPassword(String password) {
        // Rejects passwords made only of lowercase letters, only uppercase letters or only digits:
        // "abcdefgh" and "12345678" fail, while "abcdEFGH" passes because it mixes cases.
        String regexNumOrLetter = "^([a-z]+|[A-Z]+|[0-9]+)$";

        if (RegexUtils.matches(regexNumOrLetter, password)) {// 匹配全数字或者字母

            if (activity.getResources().getBoolean(R.bool.is_voxx)) {
                showToast(activity.getString(R.string.error_code_10110));
            } else {
                showToast(activity.getString(R.string.password_format_error_tip));
            }
            return false;

        } else {
            // Then requires 8 to 16 ASCII letters or digits: "abc12" is too short and "abc_12345"
            // fails on the underscore, while "Passw0rd" passes both checks.
            String regexNumAndLetter = "^[A-Za-z0-9]{8,16}$";

            if (!RegexUtils.matches(regexNumAndLetter, password)) {// 检测是否包含特殊符号

                if (activity.getResources().getBoolean(R.bool.is_voxx)) {
                    showToast(activity.getString(R.string.error_code_10110));
                } else {
                    showToast(activity.getString(R.string.password_format_error_tip));
                }
                return false;
            }

        }
        return true;
    }

    private boolean doLogin(String username, String password) {

        showLoading();
        this.username = username;
        this.password = password;
        // Without a known BS address, the login waits until the appGetBSAddress result arrives.
        return PlatformManager.bsAddressAvailable ? dataManager.login(username, password) : dataManager.connectDefault();
    }

    @Override
    public void onPlatformEvent(AccountResult accountResult) {
        AccountResult.ApiResponseType type = accountResult.getApiType();
        int errorCode = accountResult.getCode();

        if (AccountResult.ApiResponseType.login == type) {// 登录

            // Loading is hidden only on a login result or a failed address lookup; a successful
            // lookup leaves it showing because the login continues.
            hideLoading();
            if (errorCode == 0) {// 登录成功
                // Both values are saved whatever the box says; the remember flag decides whether
                // the password is shown again later and whether the next start logs in by itself.
                saveCredentials(username, password, view.isRememberPwdChecked());
                openActivityAndFinish(MainActivityCM.class);
            } else {// 登录失败

                showToast(ErrorMessages.getMessage(errorCode));

                view.onErrorCode(errorCode);
            }
        } else if (AccountResult.ApiResponseType.appGetBSAddress == type) {
            if (errorCode == 0) {
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    dataManager.login(username, password);
                }

            } else {
                hideLoading();
                showToast(ErrorMessages.getMessage(errorCode));
            }
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {

    }

    /**
     * 将账号和密码保存到SharedPreferences
     *
     * @param isRemPwd 是否需要记住密码
     */
    public void saveCredentials(String username, String password, boolean isRemPwd) {
        long time = System.currentTimeMillis();
        // Each save uses a new key derived from the current time, and that time is stored so the
        // key can be regenerated when reading back.
        String key = CryptoUtils.generateKey(time);

        if (!TextUtils.isEmpty(username)) {
            AppPrefs.put(AppPrefs.PrefKey.USERNAME, CryptoUtils.encrypt(username, key));
        }

        if (!TextUtils.isEmpty(password)) {
            AppPrefs.put(AppPrefs.PrefKey.PASSWORD, CryptoUtils.encrypt(password, key));
        }

        AppPrefs.put(AppPrefs.PrefKey.TIMESTAMP, String.valueOf(time));
        AppPrefs.put(AppPrefs.PrefKey.REMEMBER_PASSWORD, isRemPwd);
        AppPrefs.put(AppPrefs.PrefKey.AUTO_LOGIN, isRemPwd);
    }

    /**
     * 取已保存过的账户信息
     *
     * @return 如果之前设置过"记住密码"，则返回true，否则false
     */
    public boolean restoreCredentials() {
        String username = AppPrefs.get(AppPrefs.PrefKey.USERNAME, "");
        String password = AppPrefs.get(AppPrefs.PrefKey.PASSWORD, "");
        String timestamp = AppPrefs.get(AppPrefs.PrefKey.TIMESTAMP, "");
        boolean isRemPwd = AppPrefs.get(AppPrefs.PrefKey.REMEMBER_PASSWORD, false);

        String key = null;
        //把用户名显示到输入框
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(timestamp)) {
            // Throws NumberFormatException if the stored timestamp is not a number.
            long time = Long.parseLong(timestamp);
            key = CryptoUtils.generateKey(time);
            view.showUserName(CryptoUtils.decrypt(username, key));
        }

        //勾选记住密码才显示密码
        if (isRemPwd && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(timestamp)) {
            password = CryptoUtils.decrypt(password, key);

            view.showPassword(password);
            view.setRememberPwdChecked(true);
            // Enables the button directly because the fields are filled before the text watcher is
            // attached.
            view.enableLoginButton(true);

            return true;
        } else {
            return false;
        }
    }

    /**
     * 登录操作，会调用api
     */
    public boolean login(String username, String password) {

        // Any 11-digit string starting with 1 matches, because the 1[0-9][0-9] alternative covers
        // every other prefix.
        if (UlifeplusApp.app.phoneLoginEnabled && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", username)) {
            if (checkPassword(password)) {
                return doLogin(username, password);
            } else {
                return false;
            }
        } else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", username)) {

            // Email-shaped usernames must be 4 to 81 characters long, both ends included.
            if (username.length() < 4 || username.length() > 81) {
                showToast(activity.getString(R.string.username_format_error_tip));
                Logger.debug("LoginPresenter", "login >>> ! " + activity.getString(R.string.username_format_error_tip));
                return false;
            }

            if (checkPassword(password)) {
                return doLogin(username, password);
            } else {
                return false;
            }

        } else {
            showToast(activity.getString(R.string.username_format_error_tip));
            Logger.debug("LoginPresenter", "login >>> !! " + activity.getString(R.string.username_format_error_tip));
            return false;
        }

    }


}
