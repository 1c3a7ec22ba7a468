/*
 * Common base for the app's screens, wiring each activity to a presenter and to app-wide state.
 * onCreate first checks AppHelper status: -1 sends the user back to the splash screen in a fresh
 * task. Otherwise it inflates getLayoutId(), creates a presenter with PresenterFactory, binds
 * views and the presenter, calls handleIntent and then initData, and registers with AppHelper.
 * onDestroy undoes this by releasing the presenter and unregistering. attachBaseContext may wrap
 * the context with a stored locale, and static helpers test which activity is in front.
 */
package com.zaldefen.ulifeplus.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gos.platform.api.SdkConfig;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.data.PushMessageStore;
import com.zaldefen.ulifeplus.data.store.event.DataListener;
import com.zaldefen.ulifeplus.data.store.event.DataResult;
import com.zaldefen.ulifeplus.util.AppHelper;
import com.zaldefen.ulifeplus.util.DialogUtils;
import com.zaldefen.ulifeplus.util.LocaleUtil;
import com.zaldefen.ulifeplus.util.PresenterFactory;
import com.zaldefen.ulifeplus.util.StatusBarUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.haojingled.HomeLight.R;

import java.util.List;
import java.util.Locale;

import lib.log.debug.util.Logger;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements DataListener {
    public Handler handler = new Handler();
    protected abstract int getLayoutId();

    protected abstract void initData(Bundle saveBundleState);

    protected abstract void handleIntent(Intent intent);

    /**
     * Null until the normal onCreate path runs, null if the factory returns none, and null again
     * after onDestroy.
     */
    public T presenter;


    public static boolean isTopActivity(Activity context) {
        return isTopActivityClass(context, context.getClass().getName());
    }

    /**
     * Compares the full class name with the top activity of the most recent running task, and
     * returns false for a null context, an empty name or no task info. On API 21 and later,
     * getRunningTasks only reports the caller's own tasks.
     */
    public static boolean isTopActivityClass(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) return false;
        boolean result = false;
        ActivityManager cmg = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = cmg.getRunningTasks(1);
        if (taskList != null && taskList.size() > 0) {
            ComponentName componentInfo = taskList.get(0).topActivity;
            String topClassName = componentInfo.getClassName();
            if (className.equals(topClassName))
                result = true;
        }
        return result;
    }



    protected void showToast(CharSequence content) {
        ToastUtils.show(this, content, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataEvent(DataResult result) {

    }

    public void openActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Logger.log("AppStatus", "act attachBaseContext:" + getClass().getName());

        // The locale is applied only for server types 100, 101 or 102 with user_type 1 or 9 and a
        // non-null locale; for example, server type 101 with user_type 12 still looks up and logs
        // the locale but keeps newBase.
        int type = newBase.getResources().getInteger(R.integer.user_type);
        boolean supportsLocale = SdkConfig.serverType == 101 || SdkConfig.serverType == 102
                || SdkConfig.serverType == 100;
        Locale locale = null;
        if (supportsLocale) {
            locale = LocaleUtil.getLocale(newBase);
            Logger.log("AppStatus", "act attachBaseContext:" + locale);
        }
        if ((9 == type || 1 == type) && locale != null && supportsLocale)
            super.attachBaseContext(LocaleUtil.applyLocale(newBase, locale));
        else
            super.attachBaseContext(newBase);
    }



    protected void openActivityAndFinish(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        finish();
    }

    /**
     * Expects the current layout to contain a TextView with id text_title.
     */
    public void setTitleText(String title) {
        ((TextView) ButterKnife.findById(this, R.id.text_title)).setText(title);
    }

    public void backClick(View view) {
        finish();
    }
    
    public void showLoadingDialog() {
        DialogUtils.showLoading(this);
    }

    public void hideLoadingDialog() {
        DialogUtils.hideLoading();
    }

    public void setTitleResId(int resId) {
        ((TextView) ButterKnife.findById(this, R.id.text_title)).setText(resId);
    }

    protected void applyStatusBarColor() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorAccent));
    }

    protected void hideSystemUi() {
        int flags = 0;
        // On API 19 and later, the bars become translucent and immersive fullscreen flags are set;
        // older versions only hide the navigation bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
        } else {
            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    protected void openMainActivity() {
        Intent intent = new Intent(this, MainActivityCM.class);
        intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1001);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-runs LocaleUtil after every configuration change so the activity's locale is
        // refreshed.
        LocaleUtil.updateLocale(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyStatusBarColor();

        String language = AppHelper.getInstance().language;
        boolean appKilled = AppHelper.getInstance().getStatus() == -1;
        Logger.log("AppStatus", "act:" + getClass().getName() + " ,act_stack:" + AppHelper.activityStack + ",status:" + AppHelper.getInstance().getStatus() + ",lan=" + language + ",now=" + LocaleUtil.getCurrentTime());
        if (appKilled) {
            // The app was killed in the background: restart from the splash screen
            AppHelper.getInstance().reset();
            AppHelper.clearActivities();
            AppHelper.getInstance();
            PlatformManager.bsAddressAvailable = false;
            if (!appKilled)
                PlatformManager.getInstance().logout(this, true);
            // On this path no layout is set and no presenter is created. The splash screen starts
            // with NEW_TASK and CLEAR_TASK, so it becomes the root of a new task and earlier
            // activities are dropped.
            this.finish();
            Intent intent = new Intent(this, SplashActivityCM.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            // The layout must be set before ButterKnife.bind, which looks up views in it; the
            // presenter is created and bound before handleIntent and initData so subclasses can
            // use it there.
            setContentView(getLayoutId());
            presenter = (T) PresenterFactory.create(this, 0);
            ButterKnife.bind(this);
            // A null presenter from the factory is allowed, and the activity then runs without
            // one.
            if (presenter != null)
                presenter.bind(this, this);
            handleIntent(getIntent());
            initData(savedInstanceState);
            // Paired with unregister in onDestroy.
            AppHelper.getInstance().register(this);

            Logger.log("AppStatus", "act 1111:" + getClass().getName());
            int userType = getResources().getInteger(R.integer.user_type);
            // Only builds with user_type 12 subscribe to PushMessageStore, and onDestroy removes
            // the listener under the same check. onDataEvent is empty here, so subclasses override
            // it to react.
            if (12 == userType && PushMessageStore.getInstance() != null) {
                PushMessageStore.getInstance().addListener(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("AppStatus", "act onDestroy:" + getClass().getName());
        // detach unregisters the presenter's receiver and listeners; nulling the field stops
        // later use of the released presenter.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        AppHelper.getInstance().unregister(this);
        int userType = getResources().getInteger(R.integer.user_type);
        if (12 == userType && PushMessageStore.getInstance() != null) {
            PushMessageStore.getInstance().removeListener(this);
        }
    }

    /**
     * Pause, resume and stop only log the class name under the AppStatus tag before delegating.
     */
    @Override
    protected void onPause() {
        Logger.log("AppStatus", "act onPause:" + getClass().getName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.log("AppStatus", "act onResume:" + getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStop() {
        Logger.log("AppStatus", "act onStop:" + getClass().getName());
        super.onStop();
    }
}
