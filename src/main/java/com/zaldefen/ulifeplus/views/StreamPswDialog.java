/*
 * A dialog for entering a device's stream password, bound to one device that is looked up by id at
 * construction. The confirm button is enabled only while the trimmed input is non-empty, and the
 * checkbox switches between plain and masked text. Clicking confirm registers the dialog as a
 * result listener on the device's connection and sends the trimmed password to the device for a
 * check. A setStreamPsw result for this device with code 0 removes the listener, dismisses the
 * dialog, stores the password on the device and calls onPasswordSaved. Any other code re-enables
 * the input and shows a toast with the error text. Subclasses supply onPasswordSaved.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.gos.platform.device.listener.DevResultListener;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.haojingled.HomeLight.R;

public abstract class StreamPswDialog extends Dialog implements DialogInterface.OnDismissListener,
        TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener, DevResultListener {

    private EditText passwordEditText;
    private CheckBox showPasswordCheckBox;
    private Button confirmButton;
    /**
     * Looked up once from DeviceManager and used without null checks, so deviceId must name a
     * known device.
     */
    private Device device;
    private String deviceId;

    public StreamPswDialog(Context context, String deviceId) {
        super(context, R.style.loading_dialog);
        device = DeviceManager.getInstance().getDevice(deviceId);
        this.deviceId = deviceId;
        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_stream_psw_setting);
        passwordEditText = (EditText) findViewById(R.id.et_wifi_psw);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.cbox_showPwd);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        showPasswordCheckBox.setOnCheckedChangeListener(this);
        passwordEditText.addTextChangedListener(this);
        confirmButton.setOnClickListener(this);
        // Starts disabled; afterTextChanged turns it on once there is non-blank text.
        confirmButton.setEnabled(false);
        setOnDismissListener(this);
    }

    public abstract void onPasswordSaved();

    @Override
    public void onDevEvent(String deviceId, DevResult value) {
        // Results for other device ids are ignored.
        if (this.deviceId.equals(deviceId)) {
            DevResult.DevCmd devCmd = value.getDevCmd();
            int responseCode = value.getResponseCode();
            if (DevResult.DevCmd.setStreamPsw == devCmd) {
                if (responseCode == 0) {
                    // The listener is removed before dismissing; onDismiss then removes it a
                    // second time.
                    device.getConnection().removeDevResultListener(this);
                    StreamPswDialog.this.dismiss();
                    // The field is read again here, so the stored value is the text present when
                    // the reply arrives.
                    String password = passwordEditText.getText().toString().trim();
                    device.setStreamPsw(password);
                    StreamPswDialog.this.onPasswordSaved();
                } else {
                    // Both controls are enabled so the user can edit and retry after the error
                    // toast.
                    passwordEditText.setEnabled(true);
                    confirmButton.setEnabled(true);
                    Toast.makeText(getContext(), ErrorMessages.getMessage(responseCode), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String password = passwordEditText.getText().toString().trim();
        // Whitespace-only input counts as empty, so "  " keeps the button disabled.
        confirmButton.setEnabled(!TextUtils.isEmpty(password));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the caret after the last character once the transformation has changed.
        passwordEditText.setSelection(passwordEditText.getText().length());
    }

    @Override
    public void onClick(View view) {
        // Registration happens on every click, so repeated clicks register the listener again.
        device.getConnection().addDevResultListener(this);
        String password = passwordEditText.getText().toString().trim();
        // The password is stored and onPasswordSaved called only once the device accepts it.
        device.getConnection().setStreamPsw(0, password);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal, including the back key, so no result is handled after the
        // dialog closes.
        device.getConnection().removeDevResultListener(this);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
