/*
 * Adds a user agreement button to the about screen. The inherited onClick is registered as that
 * button's listener, and it opens a web page built from the agreement title, URL and local URI
 * strings.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.os.Bundle;
import android.view.View;

import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.haojingled.HomeLight.R;

/**
 * @desc : 关于我们
 */
public class AboutActivityCM extends AboutActivity{
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The base setup runs first, so the title and version are already filled when the extra
        // button is wired.
        super.initData(savedInstanceState);
        findViewById(R.id.btn_user_agreement).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_user_agreement:
                //用户协议
                WebPageActivityCM.start(
                        this,
                        getString(R.string.user_agreement),
                        getString(R.string.user_agreement_url),
                        getString(R.string.local_uri)
                );
                break;
            default:
        }
    }
}
