/*
 * Shared base for presenters, tying a view and its Activity to platform callbacks, push-message
 * data, an optional device and network changes. bind stores the view and activity and subscribes
 * to PushMessageStore and PlatformManager. It also creates DeviceData when the launching intent
 * names a known device, and registers a connectivity receiver. detach undoes each step and
 * clears view and activity. Subclasses override onDataEvent and onNetworkChanged and use the
 * helpers to navigate, toast, show dialogs or finish later.
 */
package com.zaldefen.ulifeplus.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import lib.log.debug.util.Logger;

import com.gos.platform.api.listener.PlatformListener;
import com.gos.platform.device.listener.DevResultListener;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.data.DeviceData;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.data.PushMessageStore;
import com.zaldefen.ulifeplus.data.store.event.DataListener;
import com.zaldefen.ulifeplus.data.store.event.DataResult;
import com.zaldefen.ulifeplus.util.DialogUtils;
import com.zaldefen.ulifeplus.util.NetworkType;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.haojingled.HomeLight.R;

/**
 * Implements all three listener interfaces so one object can be registered with PlatformManager,
 * DeviceData and PushMessageStore.
 */
public abstract class BasePresenter<T> implements PlatformListener, DevResultListener, DataListener {
    public T view;
    public Activity activity;
    public PlatformManager dataManager;
    public PushMessageStore dataCenter;
    public DeviceData deviceData;
    public String deviceId;
    public int channel;
    protected BroadcastReceiver networkReceiver;
    /**
     * Static, so one Handler is shared by all presenters; it is bound to the Looper of the thread
     * that first loads the class.
     */
    protected static Handler handler = new Handler();

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        activity.registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            activity.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    @Override
    public void onDataEvent(DataResult result) {

    }

    protected void showToast(CharSequence content) {
        ToastUtils.show(activity, content, Toast.LENGTH_SHORT);
    }

    protected void openActivity(Class<?> clazz) {
        Intent intent = new Intent(activity, clazz);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Must run before the other methods. activity is set first because registerNetworkReceiver
     * uses it, and channel defaults to 0 when EXTRA_DEC_CHN is absent.
     */
    public void bind(T view, Activity act) {
        this.view = view;
        this.activity = act;
        this.dataCenter = PushMessageStore.getInstance();
        if (dataCenter != null)
            this.dataCenter.addListener(this);

        deviceId = act.getIntent().getStringExtra("EXTRA_DEVICE_ID");
        channel = act.getIntent().getIntExtra("EXTRA_DEC_CHN", 0);
        // deviceData stays null for a missing id or a device DeviceManager does not know, and
        // detach then skips it.
        if (!TextUtils.isEmpty(deviceId) && DeviceManager.getInstance().getDevice(deviceId) != null) {
            deviceData = new DeviceData(deviceId);
            deviceData.addListener(this);
        }

        dataManager = PlatformManager.getInstance();
        dataManager.addCallback(this);

        registerNetworkReceiver();
    }

    protected void openActivityAndFinish(Class<?> clazz) {
        Intent intent = new Intent(activity, clazz);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void showMessage(String message) {
        DialogUtils.showMessage(activity, message, true);
    }

    public void onNetworkChanged(int netType) {

    }

    /**
     * An inner class, so it calls the owning presenter's onNetworkChanged with the NetworkType
     * code.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log("onReceive", "NET_ACTION::APP::" + intent.getAction());
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int netState = NetworkType.getType(context);
                onNetworkChanged(netState);
            }
        }
    }

    /**
     * Reverses bind. It needs activity to unregister the receiver, so view and activity are nulled
     * last, and a second call skips the receiver because networkReceiver is already null.
     */
    public void detach() {
        unregisterNetworkReceiver();
        if (dataCenter != null)
            dataCenter.removeListener(this);
        if (deviceData != null)
            deviceData.release();
        dataManager.removeCallback(this);

        hideLoading();

        this.view = null;
        this.activity = null;
    }

    public void showLoading() {
        DialogUtils.hideLoading();
        DialogUtils.showLoading(activity);
    }

    public void hideLoading() {
        DialogUtils.hideLoading();
    }

    protected void finishActivityDelayed() {
        // Checks activity at run time because detach may have nulled it during the 1000 ms
        // delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null)
                    activity.finish();
            }
        }, 1000);
    }
}
