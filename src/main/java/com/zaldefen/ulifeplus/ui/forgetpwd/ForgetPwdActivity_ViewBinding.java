/*
 * Wires ForgetPwdActivity's layout views into its fields and routes clicks on the back image, the
 * submit button and the code button to its onViewClicked. The constructor looks each id up in
 * source and casts it to the field's type. It keeps the three clickable views so unbind can detach
 * their listeners later. unbind then clears the activity's fields and may run only once.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the binding as already released.
     */
    private ForgetPwdActivity target;

    /**
     * Kept only so unbind can remove the click listener without going through the activity's
     * field, which unbind has already nulled by then.
     */
    private View backImgView;
    private View submitView;
    private View getVerifyCodeView;

    @UiThread
    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with a message naming the field and method when the id is
        // missing from source, so a layout without back_img fails here instead of later with a
        // null field.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        // DebouncingOnClickListener ignores further clicks, on any debounced view, until a re-enable
        // posted to the main thread runs, so a quick double tap yields one onViewClicked call and
        // one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without click handling are found and cast in one step; a view of the wrong type in
        // the layout throws here.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
        target.mEtverifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'mEtverifyCode'", EditText.class);
        target.mEtInputPwd = Utils.findRequiredViewAsType(source, R.id.et_inputPwd, "field 'mEtInputPwd'", EditText.class);
        target.mEtInputPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_inputPwdAgain, "field 'mEtInputPwdAgain'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode' and method 'onViewClicked'");
        target.mBtnGetVerifyCode = Utils.castView(view, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode'", Button.class);
        getVerifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvVerifyCodeTip = Utils.findRequiredViewAsType(source, R.id.tv_verifyCodeTip, "field 'mTvVerifyCodeTip'", TextView.class);
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so the check above catches any repeated call.
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mEtAccount = null;
        target.mEtverifyCode = null;
        target.mEtInputPwd = null;
        target.mEtInputPwdAgain = null;
        target.mBtnSubmit = null;
        target.mBtnGetVerifyCode = null;
        target.mTvVerifyCodeTip = null;

        // Listeners are removed through the stored views because the matching activity fields were
        // nulled just above.
        backImgView.setOnClickListener(null);
        backImgView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        getVerifyCodeView.setOnClickListener(null);
        getVerifyCodeView = null;
    }
}
