/*
 * Changes the logged-in account's password: checks the input, sends old and new password through
 * PlatformManager.modifyPassword, and on success keeps the new password wherever the login
 * screen had saved the old one, so the next login uses it.
 */
package com.zaldefen.ulifeplus.ui.modifypsw;

import android.text.TextUtils;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.AppPrefs;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.RegexUtils;

public class ModifyPswPresenter extends BasePresenter<ModifyPswContract.View> {
    private String newPassword;

    /** False when the input is refused (a toast says why) and nothing is sent. */
    public boolean modifyPassword(String oldPassword, String password, String passwordAgain) {
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(password)) {
            showToast(activity.getString(R.string.password_empty_tip));
        } else if (!password.equals(passwordAgain)) {
            showToast(activity.getString(R.string.sign_up_input_password_again_error_tip));
        } else if (RegexUtils.matches("^([a-z]+|[A-Z]+|[0-9]+)$", password)
                || !RegexUtils.matches("^[A-Za-z0-9]{8,16}$", password)) {
            showToast(activity.getString(R.string.password_format_error_tip));
        } else {
            newPassword = password;
            showLoading();
            return dataManager.modifyPassword(oldPassword, password);
        }
        return false;
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        if (result.getResponseType() != AccountResult.ApiResponseType.modifyUserPassword) {
            return;
        }
        hideLoading();
        if (result.getCode() == 0) {
            saveNewPassword();
            showToast(activity.getString(R.string.modify_psw_success));
            view.onPasswordModified();
        } else {
            showToast(ErrorMessages.getMessage(result.getCode()));
        }
    }

    /** Re-encrypts the saved credentials with the new password, if the login screen saved any. */
    private void saveNewPassword() {
        if (TextUtils.isEmpty(AppPrefs.getString(AppPrefs.PrefKey.PASSWORD, null)) || UlifeplusApp.app.userConfig == null) {
            return;
        }
        long time = System.currentTimeMillis();
        String key = CryptoUtils.generateKey(time);
        AppPrefs.put(AppPrefs.PrefKey.USERNAME, CryptoUtils.encrypt(UlifeplusApp.app.userConfig.userName, key));
        AppPrefs.put(AppPrefs.PrefKey.PASSWORD, CryptoUtils.encrypt(newPassword, key));
        AppPrefs.put(AppPrefs.PrefKey.TIMESTAMP, String.valueOf(time));
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
    }
}
