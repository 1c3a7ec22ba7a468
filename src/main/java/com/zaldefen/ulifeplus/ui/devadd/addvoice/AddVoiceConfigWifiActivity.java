/*
 * Collects the Wi-Fi name, the password and a sound frequency for voice-based device pairing, then
 * hands all three to the presenter. initData wires the show-password toggle and enables the
 * next-step button only while the trimmed SSID is non-empty. It also preselects the higher
 * frequency. The presenter calls showSsid to prefill the SSID, and a clickable span in the notice
 * text opens the system Wi-Fi settings. Pressing next reads the inputs and passes them to
 * submitWifiConfig, which does all validation.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

public class AddVoiceConfigWifiActivity extends BaseActivity<AddVoiceConfigWifiPresenter>
        implements AddVoiceConfigWifiContract.IView {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.et_wifi_ssid)
    EditText mEtWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.rg_hz)
    RadioGroup mRgHz;
    @BindView(R.id.btn_add_dev_next_step)
    Button mBtnAddDevNextStep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_voice_config_wifi;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mTextTitle.setText(R.string.add_dev_by_voice);

        setupNoticeLink();

        mCboxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cbpsw, boolean isChecked) {
                if (isChecked) {
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                String s = mEtWifiPsw.getText().toString().trim();
                // Puts the cursor at the end after the transformation changes. The trimmed length
                // is never larger than the raw text, so the index stays in range, though with
                // trailing spaces the cursor lands short of the true end.
                mEtWifiPsw.setSelection(TextUtils.isEmpty(s) ? 0 : s.length());
            }
        });

        mEtWifiSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ssid = mEtWifiSsid.getText().toString().trim();
                // Whitespace-only input counts as empty. Because setText also fires this watcher,
                // a prefill from showSsid updates the button too.
                mBtnAddDevNextStep.setEnabled(!TextUtils.isEmpty(ssid));
            }
        });

        // Unless the user picks the other button, onClick will send 12000.
        mRgHz.check(R.id.rbtn_hz_max);

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void showSsid(String s) {
        mEtWifiSsid.setText(s);
        // Guards setSelection, since the presenter passes null when there is no Wi-Fi connection.
        if (!TextUtils.isEmpty(s)) {
            mEtWifiSsid.setSelection(s.length());
        }
    }

    public void setupNoticeLink() {
        String text = getString(R.string.add_dev_config_wifi);
        String text_wifi = getString(R.string.add_dev_config_wifi_click);
        int length = text_wifi.length();
        // The click phrase must occur inside the notice string; lastIndexOf picks its last
        // occurrence, and the span covers exactly that phrase.
        int offset = text.lastIndexOf(text_wifi);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look with a fixed size and colour and no underline.
                ds.setTextSize(getResources().getDimensionPixelSize(R.dimen.w_36px));
                ds.setColor(getResources().getColor(R.color._736d90));
                ds.setUnderlineText(false);
            }
        }, offset, offset + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appends rather than sets, so any text the layout already holds stays in front of the
        // link.
        mTvNotice.append(spannableString);
        // Without LinkMovementMethod the ClickableSpan never receives touches.
        mTvNotice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.btn_add_dev_next_step)
    public void onClick() {
        String wifiSsid = mEtWifiSsid.getText().toString().trim();
        String wifiPsw = mEtWifiPsw.getText().toString().trim();
        // Any id other than rbtn_hz_max maps to 1000, including -1 when nothing is checked.
        int voiceHz = (mRgHz.getCheckedRadioButtonId() == R.id.rbtn_hz_max) ? 12000 : 1000;

        presenter.submitWifiConfig(wifiSsid, wifiPsw, voiceHz);
    }

}
