/*
 * Validates sign-up input and sends the verification-code and registration requests through
 * dataManager, reporting problems as toasts. An account is routed by format: in overseas mode an
 * 11-digit number starting with 1 takes the phone branch (type 3), otherwise an email-shaped
 * string of 4 to 81 characters takes the email branch (type 2). Both request paths then wait for
 * onPlatformEvent, which switches on the response type to update the view or go back to the login screen.
 * lastClickTime is the only state it keeps, and it limits how often verification codes can be
 * requested.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.net.ConnectivityManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.RegexUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.haojingled.HomeLight.R;
import lib.log.debug.util.Logger;

/**
 * 注册-Presenter
 */
public class SignUpPresenter extends BasePresenter<SignUpContract.SignUpView> {

    /**
     * Starts at 0, so the first request always passes the 2000 ms check in isClickAllowed.
     */
    private long lastClickTime = 0;

    private boolean  isClickAllowed(){
        long time = System.currentTimeMillis();
        // Example: an accepted click at t=10000 sets lastClickTime to 10000; a click at t=11500
        // gives 1500, which is not above 2000, so it is rejected and lastClickTime stays 10000. A
        // click at t=12001 passes.
        if (time - lastClickTime > 2000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }else
            return false;
    }

    private boolean requestVerifyCode(int type, String account, int sendType) {
        // A throttled request returns false without a toast, so the caller cannot tell it apart
        // from a failed format check by the return value alone.
        if (!isClickAllowed())
            return false;
        // The button stays disabled until onPlatformEvent re-enables it on a failed getVerifyCode
        // response; a successful send leaves re-enabling to the view.
        view.enableButton(false);
        return dataManager.requestVerifyCode( type, account,sendType);
    }

    private boolean register( int type, String account, String password, String email, String phone, String code) {
        // The loading indicator is hidden only in onPlatformEvent, so it stays up until a regist response
        // arrives.
        showLoading();
        return dataManager.signUp(type,account, password,  email,phone,code);
    }

    /**
     * 是否具有良好的密码格式，既要密码二次输入一致并在范围内
     * @param password 输入的密码首次
     * @param passwordVerify 密码再次输入的密码
     * @return true或false
     */
    private boolean checkPassword(String password, String passwordVerify) {
        // password must not be null, or equals throws; a mismatch is reported before the format is
        // checked.
        if (!password.equals(passwordVerify)) {
            showToast(activity.getString(R.string.sign_up_input_password_again_error_tip));
        } else if (!RegexUtils.matches("^([a-z]+|[A-Z]+|[0-9]+)$", password) && RegexUtils.matches("^[A-Za-z0-9]{8,16}$", password)) {
            return true;
        } else {
            showToast(activity.getString(R.string.password_format_error_tip));
        }
        return false;
    }

    /**
     * 注册协议
     */
    public SpannableStringBuilder buildAgreementText(String[] content, View.OnClickListener[] listeners) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        String tip = activity.getResources().getString(R.string.sign_up_agreements_tip);
        String and = activity.getResources().getString(R.string.and);
        result.append(tip);
        for (int i = 0, n = content.length; i < n; i++) {
            // Writes the lowercased text back into the caller's content array. listeners must have
            // at least content.length entries, or the index throws.
            content[i] = content[i].toLowerCase();
            result.append(ApkInstaller.createClickableSpan(activity, content[i], listeners[i]));
            // The "and" text goes only between items: two items give tip + first + and + second.
            if (i < n - 1)
                result.append(and);
        }
        return result;
    }

    public String getAccountTip(String account){
        // The phone pattern is tried only in overseas mode, so outside that mode a phone number
        // falls through to the email test and gets "".
        if (UlifeplusApp.app.overseas &&  RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$",account)){
            return activity.getString(R.string.phone);
        }else if(RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",account)){
            return activity.getString(R.string.email);
        }else
            return "";
    }

    @Override
    public void onNetworkChanged(int state) {
        //网络可用且服务器地址不可用时，重新连接服务器
        if ((state == ConnectivityManager.TYPE_MOBILE || state == ConnectivityManager.TYPE_WIFI) && PlatformManager.bsAddressAvailable == false) {
            if (dataManager != null)
                dataManager.connectDefault();
        }
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        // Runs for every result type, including ones this presenter ignores.
        hideLoading();
        AccountResult.ApiResponseType type = result.getType();
        int errorCode = result.getCode();
        if (AccountResult.ApiResponseType.getVerifyCode == type) {
            if(errorCode == 0){//发送验证码成功
                view.onVerifyCodeSent();
            }else{//发送验证码失败
                // Re-enabled only on failure, so the user can retry after the error toast.
                view.enableButton(true);
                showToast(ErrorMessages.getMessage(errorCode));
                view.onErrorCode(errorCode);
            }
        } else if (AccountResult.ApiResponseType.regist == type) {
            if (errorCode == 0) {// 注册成功
                showToast(activity.getString(R.string.sign_up_sign_up_success));
                // Closes sign-up, back to the login screen that opened it.
                activity.finish();
            } else {//注册失败
                showToast(ErrorMessages.getMessage(errorCode));
                view.onErrorCode(errorCode);
            }
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {

    }

    /**
     * sign up request
     *
     * @param account         account
     * @param verifyCode      verify code
     * @param password        password
     * @param passwordVerify  password again
     * @return whether the request was sent
     */
    public boolean signUp(String account, String verifyCode, String password, String passwordVerify) {
        //当前全球模式
        if (UlifeplusApp.app.overseas  &&  RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$",account) ) {
            // Uses the same branch order as sendVerifyCode, so an account accepted there is
            // accepted here too. A password failure shows its own toast and falls through to
            // return false.
            if ( checkPassword(password,passwordVerify))
                return register(3,account,password,account,"",verifyCode);
        }else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",account)){
            // Length bounds are inclusive: 4 and 81 characters pass, 82 fails.
            if (account.length() >= 4 && account.length() <= 81){
                if ( checkPassword(password,passwordVerify))
                    return register(2,account,password,"",account,verifyCode);
            }else {
                showToast(activity.getString(R.string.account_format_error_tip));
                Logger.log("SignUpPresenter", "signUp >>> ! " + activity.getString(R.string.account_format_error_tip));
            }
        }else {
            showToast(activity.getString(R.string.account_format_error_tip));
            Logger.log("SignUpPresenter", "signUp >>> !! " + activity.getString(R.string.account_format_error_tip));
        }
        // false means validation failed and nothing was sent; otherwise the result of
        // dataManager.signUp is returned.
        return false;
    }

    /**
     * 发送验证码
     *
     * @param account         account
     * @return true是验证格式达到要求，网络请求会进行
     */
    public boolean sendVerifyCode(String account) {
        // Checked first so an empty field gets its own prompt instead of the format-error toast.
        if (TextUtils.isEmpty(account)) {
            showToast(activity.getString(R.string.sign_up_input_phone_number_or_email));
            return false;
        }
        if (UlifeplusApp.app.overseas && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$",account)){
            // The last argument is 1 in both branches; only the account type, 3 or 2, differs.
            return requestVerifyCode(3, account,1);
        }else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",account)){
            if (account.length() >= 4 && account.length() <= 81){
                return requestVerifyCode(2, account,1);
            }else {
                showToast(activity.getString(R.string.account_format_error_tip));
                Logger.log("SignUpPresenter", "sendVerifyCode >>> ! " + activity.getString(R.string.account_format_error_tip));
            }
        }else {
            showToast(activity.getString(R.string.account_format_error_tip));
            Logger.log("SignUpPresenter", "sendVerifyCode >>> !! " + activity.getString(R.string.account_format_error_tip));
        }
        return false;

    }
}
