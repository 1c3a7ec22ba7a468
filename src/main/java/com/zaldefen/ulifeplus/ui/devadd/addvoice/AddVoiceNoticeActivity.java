/*
 * Shows the voice-pairing intro screen. A question link opens the guide for type 10, and the next
 * button opens Wi-Fi setup. Neither path finishes this screen, so back returns here.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

public class AddVoiceNoticeActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_voice_notice;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_dev_by_voice);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.tv_voice_quest, R.id.btn_add_dev_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_voice_quest:
                // Type 10 selects the long-press start guide.
                AddVoiceGifActivity.startVoiceGif(this, 10);
                break;
            case R.id.btn_add_dev_next_step:
                openActivity(AddVoiceConfigWifiActivity.class);
                break;
        }
    }

}
