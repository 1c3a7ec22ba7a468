/*
 * The same sharing screen as ShareActivity, with the second notice text replaced after the base
 * setup has run.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.os.Bundle;
import android.widget.TextView;

import com.haojingled.HomeLight.R;

public class ShareActivityCM extends ShareActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ((TextView) findViewById(R.id.tv_share_dev_notice_2)).setText(R.string.share_ste2_tip);
    }
}
