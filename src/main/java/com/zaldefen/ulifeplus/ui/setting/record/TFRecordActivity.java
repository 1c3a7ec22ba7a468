/*
 * Shows and edits the device's TF-card recording switch. initData sets up the title, the save text
 * and a description with an inline card image, then asks the presenter for the current state,
 * which comes back through showRecordState. Saving sends the switch's checked state to the
 * presenter, and the answer returns through onSaveResult or, on failure, through showRecordState.
 * Leaving with unsaved changes either saves at once or asks in a dialog first, depending on a
 * boolean resource; finishAfterSave links that dialog choice to the later closing of the screen.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.haojingled.HomeLight.R;

public class TFRecordActivity extends BaseActivity<TFRecordPresenter> implements TFRecordContract.TFRecordView, SettingItemView.OnCheckedChangeListener {

    @BindView(R.id.tv_tf_description)
    TextView tv_tf_description;//tf 描述
    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.right_text)
    TextView mRightText;

    @BindView(R.id.siv_tf_record)
    SettingItemView sivTfRecord;
    /**
     * Set only by the dialog's save choice; once true, the next onSaveResult or showRecordState
     * call closes the screen, so a dialog-triggered save ends the activity whether the device
     * accepts or rejects it.
     */
    boolean finishAfterSave = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tf_record;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.setting_tf_record);
        mRightText.setText(R.string.save);
        mRightText.setVisibility(View.VISIBLE);
        sivTfRecord.setOnCheckedChangeListener(this);
        // The image source is a drawable resource id, resolved by the ImageGetter below
        String text = getResources().getString(R.string.tf_description) + "<img src='" + R.drawable.ic_tf_card + "'>";
        tv_tf_description.setText(Html.fromHtml(text, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable drawable = ContextCompat.getDrawable(TFRecordActivity.this, id);
                // Scales the image to two thirds of its intrinsic size; for example, a 90×60
                // drawable is drawn at 60×40, and integer division drops any remainder.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                return drawable;
            }
        }, null));
        // The stored state arrives later through showRecordState; the presenter sends no request
        // for a device the user does not own, and the switch then keeps its layout default.
        presenter.loadRecordState();
    }

    @Override
    public void onCheckedChanged(SettingItemView itemView, boolean isOn) {
        // Any toggle leaves the save action shown; nothing is sent to the device until it is
        // tapped.
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveResult(boolean success) {
        if (finishAfterSave) {
            finish();
        }

    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveSettings();
                break;
        }
    }

    public void saveSettings() {
        presenter.setRecordEnabled(sivTfRecord.isChecked());
    }

    @Override
    public void showRecordState(boolean recordEnabled) {
        sivTfRecord.setChecked(recordEnabled);
        if (finishAfterSave) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // hasChanged compares against the state the device last confirmed, so toggling the switch
        // back to its loaded value counts as no change. With is_voxx set, changes are sent without
        // asking and the screen is left at once, without waiting for the device's reply.
        if (getResources().getBoolean(R.bool.is_voxx)) {
            if (presenter.hasChanged(sivTfRecord.isChecked())) {
                saveSettings();
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else {
            if (presenter.hasChanged(sivTfRecord.isChecked())) {
                // The first listener saves and leaves closing to the save result; the second drops
                // the change and finishes directly.
                ApkInstaller.showDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishAfterSave = true;
                        saveSettings();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                super.onBackPressed();
            }
        }
    }
}
