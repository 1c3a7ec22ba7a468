/*
 * Sets UlifeplusApp.app.overseas from SdkConfig.serverType before the base setup runs.
 * SignUpPresenter reads that flag to decide whether phone accounts are accepted.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.os.Bundle;

import com.gos.platform.api.SdkConfig;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.util.AppHelper;

public class SplashActivityCM extends SplashActivity {


    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Value 100 copies AppHelper's flag, 101 forces false, 102 forces true; any other value
        // leaves the current flag unchanged.
        if ( SdkConfig.serverType == 100){
            UlifeplusApp.app.overseas = AppHelper.getInstance().overseas;
        }else if ( SdkConfig.serverType == 101){
            UlifeplusApp.app.overseas = false;
        }else if ( SdkConfig.serverType == 102){
            UlifeplusApp.app.overseas = true;
        }
        super.initData(savedInstanceState);
    }

}
