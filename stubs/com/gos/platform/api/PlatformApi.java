/*
 * Stand-in for the vendor platform SDK's entry point (see README, "Stand-ins"). Each request goes to
 * the in-process PlatformStandInServer; its reply reaches the listeners later on the main looper.
 * The session token of the last login is kept here; clearSession/resumeSession drop and restore it.
 */
package com.gos.platform.api;

import android.os.Handler;
import android.os.Looper;

import com.gos.platform.api.listener.PlatformListener;
import com.gos.platform.api.response.LoginResult;
import com.gos.platform.api.response.NetConnectResult;
import com.gos.platform.api.result.AccountResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Some arguments are ignored, unlike the SDK this imitates. connect ignores the user and password
 * and only posts the server address. remoteLogin ignores the network flag, URL, port and extra
 * strings and logs in exactly as login does. startHeartbeat and stopHeartbeat ignore their type.
 */
public class PlatformApi {
    static final long HEARTBEAT_MS = 30000;
    private static PlatformApi instance;
    private final List<PlatformListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            post(PlatformStandInServer.heart(token));
            main.postDelayed(this, HEARTBEAT_MS);
        }
    };
    private volatile String token;
    private volatile String loginToken;

    public static synchronized PlatformApi getInstance() {
        if (instance == null) {
            instance = new PlatformApi();
        }
        return instance;
    }

    public void addListener(PlatformListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private boolean post(final AccountResult result) {
        return main.post(new Runnable() {
            @Override
            public void run() {
                for (PlatformListener listener : listeners) {
                    listener.onPlatformEvent(result);
                }
            }
        });
    }

    /** A message the server sends to one session; dropped unless it is this client's. */
    void notify(String sessionToken, AccountResult result) {
        if (sessionToken.equals(token)) {
            post(result);
        }
    }

    /** Forgets the session and stops the heartbeat (PlatformStandInServer.reset). */
    void reset() {
        stopHeartbeat(0);
        token = loginToken = null;
    }

    public boolean connect(String user, String password) {
        return post(PlatformStandInServer.bsAddress());
    }

    public boolean login(String userName, String password, String extra, boolean remember) {
        LoginResult result = PlatformStandInServer.login(userName, password, loginToken);
        if (result.getCode() == 0) {
            token = loginToken = result.token;
        }
        post(result);
        if (result.getCode() == 0) {
            post(new NetConnectResult(0, 0));
        }
        return true;
    }

    public boolean connectAccount(String userName, String password, boolean remember) {
        return login(userName, password, null, remember);
    }

    public boolean remoteLogin(String userName, String password, boolean sameNetwork, String url, int port,
                               String a, String b, String c) {
        return login(userName, password, null, true);
    }

    public void startHeartbeat(int type) {
        main.removeCallbacks(heartbeat);
        main.postDelayed(heartbeat, HEARTBEAT_MS);
    }

    public void stopHeartbeat(int type) {
        main.removeCallbacks(heartbeat);
    }

    public void clearSession() {
        token = null;
    }

    public void resumeSession() {
        token = loginToken;
    }

    public boolean isUserOnline(String userName) {
        return userName != null && userName.equals(PlatformStandInServer.accountOf(token));
    }

    /** Asks for a verification code: sendType 1 for sign-up, 2 for a password reset. */
    public boolean connectDevice(int accountType, String account, int sendType, int userId, String extra) {
        return post(PlatformStandInServer.requestVerifyCode(account, sendType));
    }

    /** Signs up an account with the verification code sent for it. */
    public boolean addDevice(int userId, int accountType, String account, String password, String email,
                             String phone, String extra, String verifyCode, String extra2, boolean b) {
        return post(PlatformStandInServer.register(account, password, verifyCode, true));
    }

    public boolean registerUser(String userName, String password, String domain, String vendorId, String uid, String names) {
        return post(PlatformStandInServer.register(userName, password, null, false));
    }

    /** Resets a forgotten password with the verification code sent for it. */
    public boolean loginDevice(int accountType, String account, String newPassword, String verifyCode, boolean b) {
        return post(PlatformStandInServer.resetPassword(account, newPassword, verifyCode));
    }

    public boolean modifyPassword(String userName, String oldPassword, String newPassword, boolean b) {
        return post(PlatformStandInServer.modifyPassword(token, userName, oldPassword, newPassword));
    }

    public boolean setPassword(String userName, String password) {
        return post(PlatformStandInServer.modifyPassword(token, userName, null, password));
    }

    public boolean getDeviceList() {
        return post(PlatformStandInServer.deviceList(token));
    }

    /** Answers NotifyDeviceStatus for the account's devices and watches them for later changes. */
    public boolean refreshDevices(String userName, String uuid, String uuid2, String packageName) {
        return post(PlatformStandInServer.refreshDevices(token));
    }

    public boolean disconnectDevice(String deviceId) {
        return PlatformStandInServer.unwatch(token, deviceId);
    }

    public boolean bindSmartDevice(String uid, boolean isOwn, String name, int devType) {
        return post(PlatformStandInServer.bind(token, uid, isOwn, name, devType, AccountResult.ApiResponseType.bindSmartDevice));
    }

    public boolean registerDevice(String userName, String packageName, String uuid, String deviceId, String deviceName,
                                  int flag, int type, int deviceType, int registType) {
        return post(PlatformStandInServer.bind(token, deviceId, true, deviceName, deviceType,
                AccountResult.ApiResponseType.checkDeviceRegister));
    }

    public boolean checkDeviceBindStatus(String uid) {
        return post(PlatformStandInServer.checkBind(token, uid));
    }

    public boolean forceUnbindDevice(String uid) {
        return post(PlatformStandInServer.forceUnbind(token, uid));
    }

    /** isOwn: the owner unbinds the device; otherwise userName's share of it ends. */
    public boolean unbindSmartDevice(String userName, String deviceId, boolean isOwn) {
        return post(PlatformStandInServer.unbind(token, userName, deviceId, isOwn));
    }

    public boolean removeDevice(String deviceId) {
        return unbindSmartDevice(PlatformStandInServer.accountOf(token), deviceId, true);
    }

    public boolean updateDevice(String deviceId, String name, String a, String b) {
        return post(PlatformStandInServer.rename(token, deviceId, name));
    }

    public boolean getShareUserList(String deviceId) {
        return post(PlatformStandInServer.shareUsers(token, deviceId));
    }

    public boolean setDeviceConfig(String deviceId, String config) {
        return post(PlatformStandInServer.setDeviceConfig(token, deviceId, config));
    }

    public boolean queryAppVersion() {
        return post(PlatformStandInServer.queryAppVersion(token));
    }

    /** Firmware "v0.v1.v2.v3" of the device, in the order the callers pass it. */
    public boolean queryNewerVersion(String deviceId, String v0, String v1, String v3, String v2, String hardwareVersion) {
        return post(PlatformStandInServer.queryNewerVersion(token, deviceId, v0 + "." + v1 + "." + v2 + "." + v3));
    }

    public boolean registerPush(String userName, String language, String language2, String pushToken, String uuid, String packageName) {
        return post(PlatformStandInServer.registerPush(token, userName, pushToken, uuid));
    }

    public boolean bindPush(String userName, String pushToken, String packageName, String uuid) {
        return post(PlatformStandInServer.registerPush(token, userName, pushToken, uuid));
    }

    public boolean subscribeTopics(String userName, String uuid, String uuid2, String packageName, String[] topics, boolean[] status) {
        return post(PlatformStandInServer.subscribeTopics(token, userName, topics, status));
    }

    public boolean queryDevicePush(String deviceId, String userName) {
        return post(PlatformStandInServer.devicePush(token, deviceId));
    }
}
