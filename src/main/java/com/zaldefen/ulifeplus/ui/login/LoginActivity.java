/*
 * Login screen that passes the typed account to LoginPresenter and reacts to what the presenter
 * reports back. initData asks the presenter to fill the form from saved preferences. It then
 * attaches one text watcher to both fields, which enables the login button only while
 * ApkInstaller.isAnyEmpty finds neither field empty. The presenter calls back through the
 * LoginContract.LoginView methods to show stored values, read or set the remember box and handle
 * error codes. The buttons open the sign-up, forgotten-password and network-check screens.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.forgetpwd.ForgetPwdActivityCM;
import com.zaldefen.ulifeplus.ui.signup.SignUpActivityCM;
import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.haojingled.HomeLight.R;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity<LoginPresenter> implements CompoundButton.OnCheckedChangeListener, LoginContract.LoginView {

    @BindView(R.id.et_userName)
    EditText mEtUserName;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.btn_signUp)
    Button mBtnSignUp;
    @BindView(R.id.cbox_remPwd)
    CheckBox mCboxRemPwd;
    @BindView(R.id.btn_forgetPwd)
    Button mBtnForgetPwd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.iv_login_logo)
    ImageView mIvLoginLogo;
    @BindView(R.id.btn_getCmsaddress)
    Button mBtnGetCmsaddress;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Runs before the watchers are attached, so restoring saved text does not fire the
        // watcher; the presenter enables the button itself when it restores a password.
        presenter.restoreCredentials();
        mEtUserName.addTextChangedListener(usernameWatcher);
        // The same watcher serves both fields, so an edit in either one re-checks the button
        // against both.
        mEtPassword.addTextChangedListener(usernameWatcher);
    }

    @Override
    @OnCheckedChanged({R.id.cbox_showPwd, R.id.cbox_remPwd})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the show-password box acts here; the remember box falls to default, and its state
        // is read later through isRememberPwdChecked.
        switch (buttonView.getId()) {
            case R.id.cbox_showPwd:
                if (isChecked) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the cursor, so it is put back after
                // the last character.
                mEtPassword.setSelection(mEtPassword.getText().length());// 光标移到末尾
                break;
            default:
                break;
        }
    }
    /**
     * 用户名和密码变化监听
     */
    private TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are checked on every edit, so clearing the username disables the button
            // even while a password is present.
            if (ApkInstaller.isAnyEmpty(mEtUserName, mEtPassword)) {
                mBtnLogin.setEnabled(false);
            } else {
                mBtnLogin.setEnabled(true);
            }

        }
    };

    @Override
    public void showUserName(String username) {
        mEtUserName.setText(username);
        // Moves the cursor after the restored text so typing continues at the end.
        mEtUserName.setSelection(mEtUserName.getText().length());
    }

    @Override
    public void showPassword(String password) {
        mEtPassword.setText(password);
        mEtPassword.setSelection(mEtPassword.getText().length());
    }

    @Override
    public boolean isRememberPwdChecked() {
        return mCboxRemPwd.isChecked();
    }

    @Override
    public void setRememberPwdChecked(boolean checked) {
        mCboxRemPwd.setChecked(checked);
    }

    @Override
    public boolean onErrorCode(int error) {

        // 这两个错误码跳转到网络检测页面
        if (error == -101 || error == -105) {
            // Codes -101 and -105 also open NetCheckActivity; every other code only gets the
            // presenter's toast.
            openActivity(NetCheckActivity.class);

        }

        return true;
    }

    @Override
    public void enableLoginButton(boolean enabled) {
        mBtnLogin.setEnabled(enabled);
    }



    @OnClick({R.id.btn_signUp, R.id.btn_login, R.id.btn_forgetPwd, R.id.btn_getCmsaddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_signUp:
                openActivity(SignUpActivityCM.class);
                break;
            case R.id.btn_login:

                // The presenter validates both values first and may only show a toast, so an
                // enabled button does not guarantee a request.
                presenter.login(ApkInstaller.getText(mEtUserName), ApkInstaller.getText(mEtPassword));
                break;
            case R.id.btn_forgetPwd:
                openActivity(ForgetPwdActivityCM.class);
                break;
            case R.id.btn_getCmsaddress:
                openActivity(NetCheckActivity.class);
                break;
            default:
                break;
        }
    }
}
