/*
 * Change-password screen, opened from the main drawer: old password, new password twice, submit.
 */
package com.zaldefen.ulifeplus.ui.modifypsw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.ApkInstaller;

public class ModifyPswActivityCM extends BaseActivity<ModifyPswPresenter> implements ModifyPswContract.View {
    /**
     * The three fields are read as text on each submit and passed in order: old, new, repeated
     * new.
     */
    private EditText mEtOldPwd;
    private EditText mEtNewPwd;
    private EditText mEtNewPwdAgain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_psw;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.modify_password);
        mEtOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        mEtNewPwd = (EditText) findViewById(R.id.et_inputPwd);
        mEtNewPwdAgain = (EditText) findViewById(R.id.et_inputPwdAgain);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from the title bar behaves like the system back key.
                onBackPressed();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All checks live in the presenter, which refuses empty, mismatched or badly
                // formed passwords with a toast and sends nothing in those cases.
                presenter.modifyPassword(ApkInstaller.getText(mEtOldPwd), ApkInstaller.getText(mEtNewPwd),
                        ApkInstaller.getText(mEtNewPwdAgain));
            }
        });
    }

    @Override
    public void onPasswordModified() {
        finish();
    }
}
