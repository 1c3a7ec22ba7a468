/*
 * Validates forgot-password input, passes it to dataManager, and turns the AccountResult that
 * comes back into ForgetPwdActivity updates. Phone accounts (when app.phoneLoginEnabled)
 * use type 3 and email accounts type 2, for both the code request and the password change; any
 * other account gets a format toast. Verification-code requests are throttled to one per 2 seconds
 * through lastRequestTime, while password changes are not. onPlatformEvent shows the sent-code state or
 * an error toast, and after a successful reset it finishes, back to the login screen.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.RegexUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.haojingled.HomeLight.R;
import lib.log.debug.util.Logger;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View> {

    /**
     * Time in ms of the last request let through; starting at 0 means the first call always
     * passes.
     */
    private long lastRequestTime = 0L;

    private boolean isClickAllowed() {
        boolean allowed = false;
        // Returns true and stamps the time only when more than 2000 ms have passed since the last
        // accepted call; calls 1000 ms and 2500 ms after an accepted one are both refused, since
        // refusals leave the stamp unchanged.
        long elapsed = System.currentTimeMillis() - this.lastRequestTime;
        if (elapsed > 2000) {
            this.lastRequestTime = System.currentTimeMillis();
            allowed = true;
        }
        return allowed;
    }

    private boolean requestVerifyCode(int type, String account, int flag) {
        // A throttled call returns false without a toast, so the tap has no visible effect.
        return !isClickAllowed() ? false : this.dataManager.requestVerifyCode(type, account, flag);
    }

    private boolean requestModifyPassword(int type, String userName, String pwd, String verCode) {
        // The loading dialog shows while the request is out.
        showLoading();
        return this.dataManager.resetPassword(type, userName, pwd, verCode);
    }

    public String getAccountTypeHint(String account) {
        // The phone pattern accepts any 11-digit string starting with 1, because its 1[0-9][0-9]
        // branch covers the other branches; for example 13812345678 matches.
        if (UlifeplusApp.app.phoneLoginEnabled
                && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) {
            return this.activity.getString(R.string.phone);
        }
        if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {
            return this.activity.getString(R.string.email);
        }
        // Neither pattern matched, so the sent-code tip shows an empty account kind.
        return "";
    }

    public boolean modifyPassword(String username, String verifycode, String pwd1, String pwd2) {
        // The phone check comes first, so a string matching both patterns is treated as a phone
        // number; with phoneLoginEnabled off, digits fall through to the email check.
        if (UlifeplusApp.app.phoneLoginEnabled
                && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", username)) {
            if (checkPasswords(pwd1, pwd2)) {
                return requestModifyPassword(3, username, pwd1, verifycode);
            }
        } else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", username)) {
            // Email length bounds are inclusive: 4 to 81 characters pass.
            if (username.length() >= 4 && username.length() <= 81) {
                if (checkPasswords(pwd1, pwd2)) {
                    return requestModifyPassword(2, username, pwd1, verifycode);
                }
            } else {
                showToast(this.activity.getString(R.string.username_format_error_tip));
                Logger.log("ForgetPwdPresenter", "modifyPasswordByVerify >>> ! " + this.activity.getString(R.string.username_format_error_tip));
            }
        } else {
            showToast(this.activity.getString(R.string.username_format_error_tip));
            Logger.log("ForgetPwdPresenter", "modifyPasswordByVerify >>> !! " + this.activity.getString(R.string.username_format_error_tip));
        }
        return false;
    }

    public boolean sendVerifyCode(String account) {
        // Checks run in order: empty, phone, email format, email length. Each failing branch shows
        // a toast and falls through to return false.
        if (TextUtils.isEmpty(account)) {
            showToast(this.activity.getString(R.string.sign_up_input_phone_number_or_email));
        } else if (UlifeplusApp.app.phoneLoginEnabled
                && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) {
            return requestVerifyCode(3, account, 2);
        } else if (!RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {
            showToast(this.activity.getString(R.string.username_format_error_tip));
            Logger.log("ForgetPwdPresenter", "sendVerifyCode >>> !! " + this.activity.getString(R.string.username_format_error_tip));
        } else if (account.length() < 4 || account.length() > 81) {
            showToast(this.activity.getString(R.string.username_format_error_tip));
            Logger.log("ForgetPwdPresenter", "sendVerifyCode >>> ! " + this.activity.getString(R.string.username_format_error_tip));
        } else {
            return requestVerifyCode(2, account, 2);
        }
        return false;
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        // Loading is hidden for every response, including types that are otherwise ignored below.
        hideLoading();
        AccountResult.ApiResponseType responseType = result.getType();
        int errCode = result.getCode();
        if (AccountResult.ApiResponseType.getVerifyCode == responseType) {
            if (errCode == 0) {
                // Code 0 means success for both handled types; any other code is shown as a toast
                // through ErrorMessages.
                view.showVerifyCodeSent();
            } else {
                showToast(ErrorMessages.getMessage(errCode));
            }
        } else if (AccountResult.ApiResponseType.modifyPasswordByVerify == responseType) {
            if (errCode == 0) {
                showToast(this.activity.getString(R.string.forget_pwd_reset_success));
                activity.finish();
            } else {
                showToast(ErrorMessages.getMessage(errCode));
            }
        }
    }

    private boolean checkPasswords(String pwd1, String pwd2) {
        // A password passes only if it is 8 to 16 ASCII letters or digits and is not entirely
        // lowercase, entirely uppercase or entirely digits: abcdefgh and 12345678 fail, abc12345
        // passes. The format is checked before the two entries are compared.
        if (RegexUtils.matches("^([a-z]+|[A-Z]+|[0-9]+)$", pwd1) || !RegexUtils.matches("^[A-Za-z0-9]{8,16}$", pwd1)) {
            showToast(this.activity.getString(R.string.password_format_error_tip));
            return false;
        } else if (pwd1.equals(pwd2)) {
            return true;
        } else {
            showToast(this.activity.getString(R.string.sign_up_input_password_again_error_tip));
            return false;
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
    }

    @Override
    public void onNetworkChanged(int netType) {
        // connectDefault runs only for netType 0 or 1, and only while
        // PlatformManager.bsAddressAvailable is false and dataManager is not null.
        if (netType == ConnectivityManager.TYPE_MOBILE || netType == ConnectivityManager.TYPE_WIFI) {
            if (!PlatformManager.bsAddressAvailable && this.dataManager != null) {
                this.dataManager.connectDefault();
            }
        }
    }
}
