/*
 * Sign-up screen: an e-mail or phone account, a verification code sent to it, the password twice
 * and the user agreement. SignUpPresenter checks the input and sends the requests; a sent code locks
 * its button for a 60-second countdown.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.util.CountdownHelper;
import com.zaldefen.ulifeplus.util.ErrorMessages;

/**
 * The activity is its own click listener for back, get-code and sign-up, its own text watcher for
 * the four fields, and its own countdown listener for the code button.
 */
public class SignUpActivity extends BaseActivity<SignUpPresenter>
        implements SignUpContract.SignUpView, CountdownHelper.CountdownListener, View.OnClickListener, TextWatcher {
    EditText mEtAccount;
    EditText mEtVerifyCode;
    EditText mEtPwd;
    EditText mEtPwdAgain;
    Button mBtnGetVerifyCode;
    Button mBtnSignUp;
    TextView mTvVerifyCodeTip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.sign_up);
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtVerifyCode = (EditText) findViewById(R.id.et_verifyCode);
        mEtPwd = (EditText) findViewById(R.id.et_inputPwd);
        mEtPwdAgain = (EditText) findViewById(R.id.et_inputPwdAgain);
        mBtnGetVerifyCode = (Button) findViewById(R.id.btn_getVerifyCode);
        mBtnSignUp = (Button) findViewById(R.id.btn_signUp);
        mTvVerifyCodeTip = (TextView) findViewById(R.id.tv_verifyCodeTip);
        // One watcher on all four fields re-checks the sign-up button after any edit in any of
        // them.
        for (EditText editText : new EditText[]{mEtAccount, mEtVerifyCode, mEtPwd, mEtPwdAgain}) {
            editText.addTextChangedListener(this);
        }
        findViewById(R.id.back_img).setOnClickListener(this);
        mBtnGetVerifyCode.setOnClickListener(this);
        mBtnSignUp.setOnClickListener(this);

        TextView agreement = (TextView) findViewById(R.id.tv_agreement);
        // Passes one link text with one click listener at the same index; the click opens the
        // agreement in WebPageActivityCM with its title, URL and local URI.
        agreement.setText(presenter.buildAgreementText(new String[]{getString(R.string.user_agreement)},
                new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebPageActivityCM.start(SignUpActivity.this, getString(R.string.user_agreement),
                                getString(R.string.user_agreement_url), getString(R.string.local_uri));
                    }
                }}));
        // Without LinkMovementMethod the clickable spans in a TextView do not respond to taps.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_getVerifyCode:
                // Only the account is sent; the presenter checks it and answers through the
                // SignUpView callbacks such as onVerifyCodeSent or onErrorCode.
                presenter.sendVerifyCode(ApkInstaller.getText(mEtAccount));
                break;
            case R.id.btn_signUp:
                // All four fields go to the presenter for checking; this button can only be
                // pressed while none of them is empty, as afterTextChanged keeps it.
                presenter.signUp(ApkInstaller.getText(mEtAccount), ApkInstaller.getText(mEtVerifyCode),
                        ApkInstaller.getText(mEtPwd), ApkInstaller.getText(mEtPwdAgain));
                break;
            default:
                break;
        }
    }

    @Override
    public void enableButton(boolean enabled) {
        // Affects only the get-code button; the sign-up button follows the field contents instead.
        mBtnGetVerifyCode.setEnabled(enabled);
    }

    @Override
    public void onVerifyCodeSent() {
        String account = ApkInstaller.getText(mEtAccount);
        // Counts down 60 seconds in 1-second ticks with this activity as listener, so
        // onCountdownTick relabels the button each second.
        CountdownHelper.start(60000L, 1000L, this);
        // The tip names the account only when the field still holds one; getAccountTip supplies
        // the wording placed before it.
        if (!TextUtils.isEmpty(account)) {
            mTvVerifyCodeTip.setText(getString(R.string.send_verify_code_success_tip, presenter.getAccountTip(account), account));
        }
    }

    @Override
    public void onErrorCode(int error) {
        // Errors go to the same tip line that reports a sent code.
        mTvVerifyCodeTip.setText(ErrorMessages.getMessage(error));
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Integer division gives whole seconds left, truncated: 59,400 ms shows as 59 followed by
        // the retry text.
        mBtnGetVerifyCode.setText(millisUntilFinished / 1000L + getString(R.string.re_get_verify_code_tip));
    }

    @Override
    public void resetVerifyCodeButton() {
        // Restores the original label and re-enables the button, undoing what the countdown
        // changed.
        mBtnGetVerifyCode.setText(R.string.get_verify_code);
        mBtnGetVerifyCode.setEnabled(true);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only while all four fields are non-empty; clearing any one of them
        // disables it again.
        mBtnSignUp.setEnabled(!ApkInstaller.isAnyEmpty(mEtAccount, mEtVerifyCode, mEtPwd, mEtPwdAgain));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
