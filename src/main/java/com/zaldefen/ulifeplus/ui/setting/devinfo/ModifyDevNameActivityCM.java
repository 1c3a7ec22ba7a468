/*
 * Edits a device name and returns it to the caller with result code RESULT_NAME and the
 * EXTRA_SELECTED_DEV_NAME extra (what ScanDevInfoActivity and DevInfoActivityCM read).
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

/**
 * saveName, called from the save button, decides what happens to the name; the presenter calls
 * onNameSaved with the saved name, which ends the screen with a result.
 */
public class ModifyDevNameActivityCM extends BaseActivity<ModifyDevNamePresenter> implements ModifyDevNameContract.View {
    /**
     * Both the request code used in startForResult and the result code set in onNameSaved, so
     * callers compare resultCode against it.
     */
    public static final int RESULT_NAME = 1005;
    public static final String EXTRA_SELECTED_DEV_NAME = "EXTRA_SELECTED_DEV_NAME";
    /**
     * Carries the starting text of the edit field; it is read only in initData.
     */
    private static final String EXTRA_DEV_NAME = "EXTRA_DEV_NAME";
    private EditText mEtName;

    /** Chooses a name for a device not yet in the list. */
    public static void startForResult(Activity activity, String name) {
        // A null device id is the only difference from the other overload.
        startForResult(activity, null, name);
    }

    /** Renames the listed device deviceId on the platform. */
    public static void startForResult(Activity activity, String deviceId, String name) {
        Intent intent = new Intent(activity, ModifyDevNameActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra(EXTRA_DEV_NAME, name);
        // Started for a result, so the caller's onActivityResult receives the name.
        activity.startActivityForResult(intent, RESULT_NAME);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_dev_name;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.device_name);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        mEtName = (EditText) findViewById(R.id.et_device_name);
        // With no starting name in the intent, the field starts empty.
        mEtName.setText(getIntent().getStringExtra(EXTRA_DEV_NAME));
        // Puts the cursor after the last character, ready to edit.
        mEtName.setSelection(mEtName.length());
        TextView save = (TextView) findViewById(R.id.right_text);
        save.setText(R.string.save);
        save.setVisibility(View.VISIBLE);
        // Blanks at both ends are removed before saving, so "  Porch " is saved as "Porch".
        save.setOnClickListener(v -> presenter.saveName(mEtName.getText().toString().trim()));
    }

    @Override
    public void onNameSaved(String name) {
        // The name goes back under EXTRA_SELECTED_DEV_NAME, which the callers read.
        setResult(RESULT_NAME, new Intent().putExtra(EXTRA_SELECTED_DEV_NAME, name));
        finish();
    }
}
