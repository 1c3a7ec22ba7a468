/*
 * Keeps the user's platform session alive in the background. Each onStartCommand registers the
 * service as a PlatformListener and asks PlatformManager to connect to the default server, and
 * onPlatformEvent then reacts to the results. A successful server-address lookup reads the saved
 * name, password and login time from AppPrefs, derives a key from that time with CryptoUtils,
 * decrypts both credentials and logs in, and a successful login sets AppHelper status to 1 and
 * queries online state. A failed address lookup, login or device-list fetch unregisters the
 * listener. One thread, started by the first start command and stopped in onDestroy, also logs
 * the date, app count and device list every five seconds, and onBind returns null.
 */
package com.zaldefen.ulifeplus.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import lib.log.debug.util.Logger;

import com.gos.platform.api.listener.PlatformListener;
import com.gos.platform.api.result.AccountResult;
import com.gos.platform.api.result.AccountResult.ApiResponseType;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.util.AppHelper;
import com.zaldefen.ulifeplus.util.AppPrefs;
import com.zaldefen.ulifeplus.util.CryptoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CoreService extends Service implements PlatformListener {
    private static boolean skipInit = false;
    /** The one logging thread of this service; started by the first start command, ended by onDestroy. */
    private Thread logThread;

    @Override
    public void onPlatformEvent(AccountResult accountResult) {
        ApiResponseType apiType = accountResult.getType();
        int code = accountResult.getCode();

        if (ApiResponseType.appGetBSAddress == apiType && code == 0) {
            // Log in again with the stored credentials once the server address is known
            String name = AppPrefs.getString(AppPrefs.PrefKey.USERNAME, "");
            String password = AppPrefs.getString(AppPrefs.PrefKey.PASSWORD, "");
            String loginTmpStr = AppPrefs.getString(AppPrefs.PrefKey.TIMESTAMP, "");

            // All three stored values must be non-empty; if any is missing, no login is attempted
            // and the service stays registered for later events.
            if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(loginTmpStr)) {
                // Long.parseLong throws NumberFormatException on a non-numeric stored time, and
                // nothing here catches it.
                long loginTime = Long.parseLong(loginTmpStr);
                String salt = CryptoUtils.generateKey(loginTime);
                String decryptedName = CryptoUtils.decrypt(name, salt);
                String decryptedPwd= CryptoUtils.decrypt(password, salt);

                PlatformManager.getInstance().login(decryptedName, decryptedPwd);
            }

        } else if (ApiResponseType.login == apiType && code == 0) {
            //登录成功
            AppHelper.getInstance().setStatus(1);
            PlatformManager.getInstance().isUserOnline();
        } else if ((ApiResponseType.appGetBSAddress == apiType ||
                ApiResponseType.login == apiType || ApiResponseType.getDeviceList == apiType) &&
                (code != 0)) {
            // After this, further platform events are not handled until onStartCommand registers
            // the service again.
            PlatformManager.getInstance().removeCallback(this);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.log("CoreService", "onBind");
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Logger.log("CoreService", "onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("CoreService", "onStartCommand:" + skipInit);

        if (logThread == null) {
            logThread = new Thread() {
                @Override
                public void run() {
                    // The logging loop runs until onDestroy interrupts it and sleeps 5000 ms between
                    // snapshots.
                    while (!isInterrupted()) {
                        long t = System.currentTimeMillis();
                        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
                        String prefix = "--";
                        Logger.log("CoreService", prefix + "date=" + format.format(new Date(t))
                                + ",appCt=" + UlifeplusApp.appCount);
                        Logger.log("CoreService", "Manager=" + DeviceManager.getInstance() + ",Devs=" + DeviceManager.getInstance().getDevices());

                        SystemClock.sleep(5000);
                    }
                }
            };
            logThread.start();
        }

        if (!skipInit) {
            PlatformManager.getInstance().addCallback(this);
            PlatformManager.getInstance().connectDefault();
        }
        skipInit = false;

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (logThread != null) {
            logThread.interrupt();
            logThread = null;
        }
        super.onDestroy();
    }
}
