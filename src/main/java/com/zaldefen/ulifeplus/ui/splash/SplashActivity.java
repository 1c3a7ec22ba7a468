/*
 * Shows the splash image, then starts the server connection that decides whether to auto-login or
 * go to the login screen. Once the app is the task root and, by default, a 2000 ms fade has
 * finished, it calls presenter.requestServerAddress, but only if the network is connected. A
 * result of the permission request with code 5 either starts the same call or shows a dialog to
 * exit or open app settings. The presenter calls back through the SplashView methods, each of
 * which opens LoginActivityCM and finishes.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.util.AppHelper;
import com.zaldefen.ulifeplus.util.AppPrefs;
import com.zaldefen.ulifeplus.util.DialogUtils;
import com.zaldefen.ulifeplus.util.NetworkUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.haojingled.HomeLight.R;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.SplashView {
    @BindView(R.id.iv_splash)
    ImageView mIvSplash;

    /**
     * Defaults to true; handleIntent can turn the fade off with the "isShowAnim" extra.
     */
    boolean showAnim = true;
    /**
     * Holds the network connectivity result from onStart.
     */
    boolean isNetworkConnected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void handleIntent(Intent intent) {
        showAnim = intent.getBooleanExtra("isShowAnim", true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void saveVersionAndLogin() {
        // Stores the running version code so that on the next launch SplashPresenter sees a match
        // and tries auto-login.
        AppPrefs.put(AppPrefs.PrefKey.VERSION_CODE, ApkInstaller.getVersionCode(this));
        openActivityAndFinish(LoginActivityCM.class);
    }

    @Override
    public void toLogin() {
        openActivityAndFinish(LoginActivityCM.class);
    }

    @Override
    public void toLoginWithAnim() {
        openActivityAndFinish(LoginActivityCM.class);
        // Must follow the activity start to replace the default transition with the fade.
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppHelper.getInstance().setStatus(1);
        // Called before super.onCreate, so the UI is hidden before the base class sets up the
        // layout.
        hideSystemUi();
        super.onCreate(savedInstanceState);
        // A splash that is not the root of its task finishes at once instead of starting the
        // server connection again.
        if (!isTaskRoot()) {
            finish();
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 5:
                boolean allowAll = true;
                // An empty permissions array leaves allowAll true, so it is treated as fully
                // granted.
                for (int i = 0, n = permissions.length; i < n; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allowAll = false;
                        break;
                    }
                }
                if (allowAll) {//已允许所有权限
                    presenter.requestServerAddress();
                } else {//权限被拒绝
                    // The dialog cannot be cancelled (false); "exit" finishes, the middle button
                    // is left out (-1, null), and "set up" opens this app's system details page
                    // without closing the splash.
                    DialogUtils.showDialog(SplashActivity.this, R.string.help, R.string.permission_notice, false, R.string.exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }, -1, null, R.string.set_up, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    }, android.R.style.Theme_DeviceDefault_Light_Dialog);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isNetworkConnected = NetworkUtils.isNetworkConnected(this);
        if (!showAnim) {
            if (isNetworkConnected)
                presenter.requestServerAddress();
        } else {
            // Fades from 0.9 to 1.0 alpha over 2000 ms; the connection starts only in
            // onAnimationEnd, so the splash shows for at least that long.
            AlphaAnimation anim = new AlphaAnimation(0.9f, 1.0f);
            anim.setDuration(2000);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isNetworkConnected)
                        presenter.requestServerAddress();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mIvSplash.startAnimation(anim);
        }
    }
}
