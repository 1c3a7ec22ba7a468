/*
 * Password-reset screen where the user enters an account, a verification code and the new password
 * twice, then hands the input to ForgetPwdPresenter, which answers through the View callbacks.
 * All clicks go through onViewClicked. One shared textWatcher keeps submit enabled only while
 * every field holds text. showVerifyCodeSent locks the code button and starts a 60-second
 * countdown whose ticks relabel the button until resetVerifyCodeButton restores it.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.util.CountdownHelper;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

/**
 * 忘记密码
 */

public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements CountdownHelper.CountdownListener, ForgetPwdContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_verifyCode)
    EditText mEtverifyCode;
    @BindView(R.id.et_inputPwd)
    EditText mEtInputPwd;
    @BindView(R.id.et_inputPwdAgain)
    EditText mEtInputPwdAgain;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.btn_getVerifyCode)
    Button mBtnGetVerifyCode;
    @BindView(R.id.tv_verifyCodeTip)
    TextView mTvVerifyCodeTip;

    /**
     * One watcher is shared by all four inputs, so an edit in any field rechecks every field, not
     * just the one that changed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Submit is disabled whenever ApkInstaller.isAnyEmpty returns true for the four inputs
            // and enabled otherwise, so a tap on it normally comes with every field filled.
            if (ApkInstaller.isAnyEmpty(mEtAccount, mEtverifyCode, mEtInputPwd, mEtInputPwdAgain)) {
                mBtnSubmit.setEnabled(false);
            } else {
                mBtnSubmit.setEnabled(true);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.login_forget_password));
        mEtAccount.addTextChangedListener(textWatcher);
        mEtverifyCode.addTextChangedListener(textWatcher);
        // The code field gets a phone-style keypad set here in code, whatever input type the
        // layout declares.
        mEtverifyCode.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtInputPwd.addTextChangedListener(textWatcher);
        mEtInputPwdAgain.addTextChangedListener(textWatcher);
        // The size is applied with COMPLEX_UNIT_PX because getDimensionPixelSize already returns
        // pixels, so the value is not scaled a second time.
        if (ApkInstaller.needsSmallerText()) {
            mBtnGetVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.w_18px));
        }
    }

    @OnClick({R.id.back_img, R.id.btn_submit, R.id.btn_getVerifyCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // Raw field texts go to the presenter unchecked; format, length and password-match
                // validation all happen there.
                presenter.modifyPassword(ApkInstaller.getText(mEtAccount), ApkInstaller.getText(mEtverifyCode),
                        ApkInstaller.getText(mEtInputPwd), ApkInstaller.getText(mEtInputPwdAgain));
                break;
            case R.id.btn_getVerifyCode:
                // Validity checks and the 2-second request throttle are handled by the presenter;
                // the button is disabled only after the server confirms through
                // showVerifyCodeSent.
                presenter.sendVerifyCode(ApkInstaller.getText(mEtAccount));
                break;
        }
    }

    @Override
    public void showVerifyCodeSent() {
        String account = ApkInstaller.getText(mEtAccount);
        // The account is read again rather than passed in; if the field was cleared in the
        // meantime, nothing changes and the button stays enabled.
        if (!TextUtils.isEmpty(account)) {
            mBtnGetVerifyCode.setEnabled(false);
            // 60000 ms in 1000 ms steps gives about 60 onCountdownTick calls, with this activity
            // as the listener.
            CountdownHelper.start(60000L, 1000L, this);
            // The tip fills its two placeholders with the account kind from getAccountTypeHint,
            // which may be an empty string, and with the account itself.
            String format = String.format(getResources().getString(R.string.send_verify_code_success_tip), presenter.getAccountTypeHint(account), account);
            mTvVerifyCodeTip.setText(format);
        }
    }

    @Override
    public void resetVerifyCodeButton() {
        mBtnGetVerifyCode.setText(getString(R.string.get_verify_code));
        mBtnGetVerifyCode.setEnabled(true);
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Integer division floors the seconds, so 59999 ms left shows as 59. When is_voxx is set,
        // the label is just the number with "s"; otherwise re_get_verify_code_tip is appended to
        // the number.
        if (getResources().getBoolean(R.bool.is_voxx)) {
            mBtnGetVerifyCode.setText(millisUntilFinished / 1000L + "s");
        } else {
            mBtnGetVerifyCode.setText(millisUntilFinished / 1000L + getString(R.string.re_get_verify_code_tip));
        }

    }
}
