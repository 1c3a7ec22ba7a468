/*
 * Stand-in for the vendor's platform server (see README, "Stand-ins"), in process and in memory:
 * accounts and verification codes, sessions, devices bound per account (owner and shares) with
 * per-account push switches, push tokens per phone, and the newest firmware per device type.
 * Bound devices are stand-in cameras; an alarm goes out as a push through the Firebase stand-in.
 * PlatformApi sends the requests; the public static methods are for tests.
 */
package com.gos.platform.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.PushStandIn;
import com.gos.platform.api.bean.BindInfo;
import com.gos.platform.api.bean.DeviceInfo;
import com.gos.platform.api.bean.DeviceStatus;
import com.gos.platform.api.bean.NewerVersionInfo;
import com.gos.platform.api.bean.ServerInfo;
import com.gos.platform.api.response.BsAddressResult;
import com.gos.platform.api.response.CheckBindResponse;
import com.gos.platform.api.response.DevPushStatusResult;
import com.gos.platform.api.response.DeviceListResult;
import com.gos.platform.api.response.DeviceStatusResult;
import com.gos.platform.api.response.LoginResult;
import com.gos.platform.api.result.AccountResult;
import com.gos.platform.api.result.AccountResult.ApiResponseType;
import com.gos.platform.api.result.AppVersionResult;
import com.gos.platform.api.result.QueryNewerVersionResult;
import com.gos.platform.api.result.ShareUserListResult;
import com.gos.platform.device.standin.CameraRegistry;
import com.gos.platform.device.standin.StandInCamera;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class PlatformStandInServer {
    public static final int OK = 0;
    /** The server cannot be reached (setReachable(false)). */
    public static final int ERR_NETWORK = -101;
    public static final int ERR_ACCOUNT_UNKNOWN = -10001;
    public static final int ERR_WRONG_PASSWORD = -10002;
    public static final int ERR_ACCOUNT_EXISTS = -10003;
    public static final int ERR_VERIFY_CODE = -10004;
    /** Not the device's owner, or acting for another account. */
    public static final int ERR_NO_PERMISSION = -10005;
    public static final int ERR_BAD_REQUEST = -10006;
    public static final int ERR_DEVICE_BOUND_BY_SELF = -10091;
    public static final int ERR_DEVICE_NOT_BOUND = -10093;
    public static final int ERR_DEVICE_BOUND_BY_OTHER = -10101;
    /** No valid session: not logged in, or the session ended (password reset, reset()). */
    public static final int ERR_NOT_LOGGED_IN = -20002;
    public static final int SEND_SIGN_UP = 1;
    public static final int SEND_RESET_PASSWORD = 2;
    static final String TAG = "PlatformStandIn";

    private static final class Account {
        String password;
        /** Push token by phone uuid. */
        final Map<String, String> pushTokens = new HashMap<>();
        /** UIDs of the account's devices whose push is switched off. */
        final Set<String> pushOff = new HashSet<>();
        final Set<String> topics = new HashSet<>();

        Account(String password) {
            this.password = password;
        }
    }

    private static final class Device {
        final String uid;
        final int type;
        final String owner;
        final Set<String> shares = new LinkedHashSet<>();
        String name;

        Device(String uid, int type, String owner, String name) {
            this.uid = uid;
            this.type = type;
            this.owner = owner;
            this.name = name;
        }

        boolean boundTo(String account) {
            return owner.equals(account) || shares.contains(account);
        }
    }

    private static final class Session {
        final String account;
        /** Devices whose status changes this session is told about. */
        final Set<String> watched = new HashSet<>();

        Session(String account) {
            this.account = account;
        }
    }

    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, Session> SESSIONS = new HashMap<>();
    private static final Map<String, Device> DEVICES = new LinkedHashMap<>();
    private static final Map<Integer, String> FIRMWARE = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static boolean reachable = true;
    private static AppVersionResult latestApp = new AppVersionResult(OK, 0, null, null);
    private static String lastCode;

    private PlatformStandInServer() {
    }

    /** A fresh world: no accounts, sessions, devices, push tokens or firmware; PlatformApi logged out. */
    public static synchronized void reset() {
        ACCOUNTS.clear();
        CODES.clear();
        SESSIONS.clear();
        DEVICES.clear();
        FIRMWARE.clear();
        latestApp = new AppVersionResult(OK, 0, null, null);
        reachable = true;
        lastCode = null;
        PlatformApi.getInstance().reset();
    }

    /** The verification code sent last, or null. */
    public static synchronized String lastVerifyCode() {
        return lastCode;
    }

    public static synchronized void addAccount(String account, String password) {
        ACCOUNTS.put(account, new Account(password));
    }

    /** Binds the device to the account as its owner (its stand-in camera is made); returns the result code. */
    public static synchronized int bindDevice(String account, String uid, int devType, String name) {
        return ACCOUNTS.containsKey(account) ? bindFor(account, uid, true, name, devType) : ERR_ACCOUNT_UNKNOWN;
    }

    public static synchronized void setDevicePush(String account, String uid, boolean on) {
        if (on) {
            ACCOUNTS.get(account).pushOff.remove(uid);
        } else {
            ACCOUNTS.get(account).pushOff.add(uid);
        }
    }

    /** The newest firmware the server holds for a device type, e.g. "1.2.3.4". */
    public static synchronized void setLatestFirmware(int devType, String version) {
        FIRMWARE.put(devType, version);
    }

    /** The newest app build the server offers: its version code, the APK's MD5 and download address. */
    public static synchronized void setLatestApp(int versionCode, String md5, String url) {
        latestApp = new AppVersionResult(OK, versionCode, md5, url);
    }

    public static synchronized void setReachable(boolean isReachable) {
        reachable = isReachable;
    }

    /** Sends the camera's online state to the sessions watching it (NotifyDeviceStatus). */
    public static synchronized void notifyDeviceStatus(String uid) {
        AccountResult result = new DeviceStatusResult(OK, Collections.singletonList(new DeviceStatus(uid, online(uid))));
        for (Map.Entry<String, Session> e : SESSIONS.entrySet()) {
            if (e.getValue().watched.contains(uid)) {
                PlatformApi.getInstance().notify(e.getKey(), result);
            }
        }
    }

    /**
     * A camera alarm: pushed to every account bound to the device whose push for it is on, to each
     * of its phones' push tokens. Returns how many pushes reached this phone.
     */
    public static int sendAlarm(String uid, int alarmType, String msg) {
        List<String> tokens = new ArrayList<>();
        synchronized (PlatformStandInServer.class) {
            Device d = DEVICES.get(uid);
            if (d == null) {
                return 0;
            }
            List<String> accounts = new ArrayList<>(d.shares);
            accounts.add(d.owner);
            for (String name : accounts) {
                Account a = ACCOUNTS.get(name);
                if (!a.pushOff.contains(uid)) {
                    tokens.addAll(a.pushTokens.values());
                }
            }
        }
        Map<String, Object> alarm = new HashMap<>();
        alarm.put("devid", uid);
        alarm.put("type", alarmType);
        alarm.put("msg", msg == null ? "" : msg);
        alarm.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        Map<String, Object> body = new HashMap<>();
        body.put("Type", "alarm");
        body.put("alarm", new JSONObject(alarm));
        Map<String, String> data = Collections.singletonMap("Body", new JSONObject(body).toString());
        int sent = 0;
        for (String token : tokens) {
            if (PushStandIn.send(TAG, token, data)) {
                sent++;
            }
        }
        return sent;
    }

    private static Session session(String token) {
        return token == null ? null : SESSIONS.get(token);
    }

    static synchronized String accountOf(String token) {
        Session s = session(token);
        return s == null ? null : s.account;
    }

    private static int check(String account) {
        return !reachable ? ERR_NETWORK : account == null ? ERR_NOT_LOGGED_IN : OK;
    }

    private static int online(String uid) {
        StandInCamera camera = CameraRegistry.find(uid);
        return camera != null && camera.isOnline() ? 1 : 0;
    }

    static synchronized BsAddressResult bsAddress() {
        return reachable ? new BsAddressResult(OK, SdkConfig.getInstance().getServers())
                : new BsAddressResult(ERR_NETWORK, Collections.<ServerInfo>emptyList());
    }

    /** A successful login opens a new session and ends oldToken's. */
    static synchronized LoginResult login(String name, String password, String oldToken) {
        Account a = ACCOUNTS.get(name);
        int code = !reachable ? ERR_NETWORK : a == null ? ERR_ACCOUNT_UNKNOWN : !a.password.equals(password) ? ERR_WRONG_PASSWORD : OK;
        if (code != OK) {
            return new LoginResult(code, name, null);
        }
        if (oldToken != null) {
            SESSIONS.remove(oldToken);
        }
        String token = new BigInteger(130, RANDOM).toString(32);
        SESSIONS.put(token, new Session(name));
        return new LoginResult(OK, name, token);
    }

    static synchronized AccountResult heart(String token) {
        return new AccountResult(ApiResponseType.appHeart, check(accountOf(token)));
    }

    static synchronized AccountResult requestVerifyCode(String account, int sendType) {
        return new AccountResult(ApiResponseType.getVerifyCode, sendCode(account, sendType));
    }

    private static int sendCode(String account, int sendType) {
        if (!reachable) {
            return ERR_NETWORK;
        }
        if (TextUtils.isEmpty(account) || sendType != SEND_SIGN_UP && sendType != SEND_RESET_PASSWORD) {
            return ERR_BAD_REQUEST;
        }
        boolean exists = ACCOUNTS.containsKey(account);
        if (sendType == SEND_SIGN_UP && exists) {
            return ERR_ACCOUNT_EXISTS;
        }
        if (sendType == SEND_RESET_PASSWORD && !exists) {
            return ERR_ACCOUNT_UNKNOWN;
        }
        lastCode = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        CODES.put(sendType + ":" + account, lastCode);
        String line = "verification code for " + account + ": " + lastCode;
        Log.i(TAG, line);
        System.out.println(TAG + ": " + line);
        return OK;
    }

    /** True once: the code sent to the account for this purpose, which is then used up. */
    private static boolean takeCode(int sendType, String account, String code) {
        String key = sendType + ":" + account;
        if (code == null || !code.equals(CODES.get(key))) {
            return false;
        }
        CODES.remove(key);
        return true;
    }

    static synchronized AccountResult register(String account, String password, String verifyCode, boolean checkCode) {
        return new AccountResult(ApiResponseType.regist, createAccount(account, password, verifyCode, checkCode));
    }

    private static int createAccount(String account, String password, String verifyCode, boolean checkCode) {
        if (!reachable) {
            return ERR_NETWORK;
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return ERR_BAD_REQUEST;
        }
        if (ACCOUNTS.containsKey(account)) {
            return ERR_ACCOUNT_EXISTS;
        }
        if (checkCode && !takeCode(SEND_SIGN_UP, account, verifyCode)) {
            return ERR_VERIFY_CODE;
        }
        ACCOUNTS.put(account, new Account(password));
        return OK;
    }

    /** A reset with the code ends every session of the account. */
    static synchronized AccountResult resetPassword(String account, String newPassword, String verifyCode) {
        Account a = ACCOUNTS.get(account);
        int code = !reachable ? ERR_NETWORK : a == null ? ERR_ACCOUNT_UNKNOWN
                : TextUtils.isEmpty(newPassword) ? ERR_BAD_REQUEST
                : !takeCode(SEND_RESET_PASSWORD, account, verifyCode) ? ERR_VERIFY_CODE : OK;
        if (code == OK) {
            a.password = newPassword;
            SESSIONS.values().removeIf(s -> s.account.equals(account));
        }
        return new AccountResult(ApiResponseType.modifyPasswordByVerify, code);
    }

    /** oldPassword null: no check of the old password. */
    static synchronized AccountResult modifyPassword(String token, String user, String oldPassword, String newPassword) {
        String me = accountOf(token);
        int code = check(me);
        if (code == OK) {
            Account a = ACCOUNTS.get(me);
            code = !me.equals(user) ? ERR_NO_PERMISSION : oldPassword != null && !oldPassword.equals(a.password) ? ERR_WRONG_PASSWORD
                    : TextUtils.isEmpty(newPassword) ? ERR_BAD_REQUEST : OK;
            if (code == OK) {
                a.password = newPassword;
            }
        }
        return new AccountResult(ApiResponseType.modifyUserPassword, code);
    }

    static synchronized DeviceListResult deviceList(String token) {
        String me = accountOf(token);
        int code = check(me);
        List<DeviceInfo> list = new ArrayList<>();
        for (Device d : code == OK ? DEVICES.values() : Collections.<Device>emptyList()) {
            if (d.boundTo(me)) {
                list.add(new DeviceInfo(d.uid, d.name, d.type, d.owner.equals(me), online(d.uid)));
            }
        }
        return new DeviceListResult(code, list);
    }

    static synchronized DeviceStatusResult refreshDevices(String token) {
        Session s = session(token);
        int code = check(s == null ? null : s.account);
        List<DeviceStatus> list = new ArrayList<>();
        if (code == OK) {
            s.watched.clear();
            for (Device d : DEVICES.values()) {
                if (d.boundTo(s.account)) {
                    s.watched.add(d.uid);
                    list.add(new DeviceStatus(d.uid, online(d.uid)));
                }
            }
        }
        return new DeviceStatusResult(code, list);
    }

    /** The session stops watching the device; false if it was not watching it. */
    static synchronized boolean unwatch(String token, String uid) {
        Session s = session(token);
        return s != null && s.watched.remove(uid);
    }

    static synchronized AccountResult bind(String token, String uid, boolean isOwn, String name, int devType, ApiResponseType type) {
        String me = accountOf(token);
        int code = check(me);
        return new AccountResult(type, code != OK ? code : bindFor(me, uid, isOwn, name, devType));
    }

    /** isOwn: the account becomes the owner of a free device; otherwise it joins the shares of a bound one. */
    private static int bindFor(String account, String uid, boolean isOwn, String name, int devType) {
        if (TextUtils.isEmpty(uid)) {
            return ERR_BAD_REQUEST;
        }
        Device d = DEVICES.get(uid);
        if (d != null && d.boundTo(account)) {
            return ERR_DEVICE_BOUND_BY_SELF;
        }
        if (isOwn) {
            if (d != null) {
                return ERR_DEVICE_BOUND_BY_OTHER;
            }
            StandInCamera camera = CameraRegistry.getOrCreate(uid, devType);
            DEVICES.put(uid, new Device(uid, camera.devType, account, name == null ? "" : name));
        } else if (d == null) {
            return ERR_DEVICE_NOT_BOUND;
        } else {
            d.shares.add(account);
        }
        ACCOUNTS.get(account).pushOff.remove(uid);
        return OK;
    }

    static synchronized CheckBindResponse checkBind(String token, String uid) {
        String me = accountOf(token);
        int code = check(me);
        if (code != OK) {
            return new CheckBindResponse(code, null);
        }
        Device d = DEVICES.get(uid);
        return new CheckBindResponse(OK, new BindInfo(d == null ? 0 : d.owner.equals(me) ? 1 : d.shares.contains(me) ? 2 : 3));
    }

    /** Frees a device (reset by hand) from its owner and shares. */
    static synchronized AccountResult forceUnbind(String token, String uid) {
        int code = check(accountOf(token));
        if (code == OK) {
            code = DEVICES.containsKey(uid) ? OK : ERR_DEVICE_NOT_BOUND;
        }
        if (code == OK) {
            removeDevice(uid);
        }
        return new AccountResult(ApiResponseType.forceUnbindDevice, code);
    }

    private static void removeDevice(String uid) {
        DEVICES.remove(uid);
        for (Account a : ACCOUNTS.values()) {
            a.pushOff.remove(uid);
        }
    }

    static synchronized AccountResult unbind(String token, String user, String uid, boolean isOwn) {
        String me = accountOf(token);
        int code = check(me);
        return new AccountResult(ApiResponseType.unbindSmartDevice, code != OK ? code : unbindFor(me, user, uid, isOwn));
    }

    /** isOwn: the owner unbinds the device; otherwise the owner or the sharer ends user's share. */
    private static int unbindFor(String me, String user, String uid, boolean isOwn) {
        Device d = DEVICES.get(uid);
        if (d == null) {
            return ERR_DEVICE_NOT_BOUND;
        }
        if (isOwn) {
            if (!d.owner.equals(me)) {
                return ERR_NO_PERMISSION;
            }
            removeDevice(uid);
            return OK;
        }
        if (!d.shares.contains(user)) {
            return ERR_DEVICE_NOT_BOUND;
        }
        if (!d.owner.equals(me) && !me.equals(user)) {
            return ERR_NO_PERMISSION;
        }
        d.shares.remove(user);
        ACCOUNTS.get(user).pushOff.remove(uid);
        return OK;
    }

    /** OK when me owns the device. */
    private static int owned(String me, String uid) {
        Device d = DEVICES.get(uid);
        return d == null || !d.boundTo(me) ? ERR_DEVICE_NOT_BOUND : d.owner.equals(me) ? OK : ERR_NO_PERMISSION;
    }

    static synchronized AccountResult rename(String token, String uid, String name) {
        String me = accountOf(token);
        int code = check(me);
        if (code == OK && (code = owned(me, uid)) == OK) {
            DEVICES.get(uid).name = name;
        }
        return new AccountResult(ApiResponseType.updateDevice, code);
    }

    static synchronized AccountResult setDeviceConfig(String token, String uid, String config) {
        String me = accountOf(token);
        int code = check(me);
        if (code == OK && (code = owned(me, uid)) == OK) {
            // the platform hands the alarm limits on to the camera
            StandInCamera cam = CameraRegistry.find(uid);
            try {
                JSONObject c = new JSONObject(config);
                cam.tempNotifyType = c.optInt("notifyType", cam.tempNotifyType);
                cam.maxTempC = c.optInt("maxTempC", cam.maxTempC);
                cam.minTempC = c.optInt("minTempC", cam.minTempC);
            } catch (JSONException e) {
                code = ERR_BAD_REQUEST;
            }
        }
        return new AccountResult(ApiResponseType.setDeviceConfig, code);
    }

    static synchronized ShareUserListResult shareUsers(String token, String uid) {
        String me = accountOf(token);
        int code = check(me);
        if (code == OK && (code = owned(me, uid)) == OK) {
            return new ShareUserListResult(OK, new ArrayList<>(DEVICES.get(uid).shares));
        }
        return new ShareUserListResult(code, new ArrayList<String>());
    }

    static synchronized AppVersionResult queryAppVersion(String token) {
        int code = check(accountOf(token));
        return code == OK ? latestApp : new AppVersionResult(code, 0, null, null);
    }

    static synchronized QueryNewerVersionResult queryNewerVersion(String token, String uid, String version) {
        String me = accountOf(token);
        int code = check(me);
        Device d = DEVICES.get(uid);
        if (code == OK && (d == null || !d.boundTo(me))) {
            code = ERR_DEVICE_NOT_BOUND;
        }
        if (code != OK) {
            return new QueryNewerVersionResult(code, null);
        }
        String latest = FIRMWARE.get(d.type);
        return new QueryNewerVersionResult(OK, new NewerVersionInfo(latest != null && compareVersions(version, latest) < 0));
    }

    /** Compares dotted versions part by part, numerically where both parts are numbers. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int r = p.matches("\\d+") && q.matches("\\d+") ? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
            if (r != 0) {
                return r;
            }
        }
        return 0;
    }

    /** Binds the phone's push token to the account (an empty token unbinds the phone). */
    static synchronized AccountResult registerPush(String token, String user, String pushToken, String uuid) {
        String me = accountOf(token);
        int code = check(me);
        if (code == OK) {
            code = !me.equals(user) ? ERR_NO_PERMISSION : TextUtils.isEmpty(uuid) ? ERR_BAD_REQUEST : OK;
        }
        if (code == OK) {
            for (Account a : ACCOUNTS.values()) {
                a.pushTokens.remove(uuid);
            }
            if (!TextUtils.isEmpty(pushToken)) {
                ACCOUNTS.get(me).pushTokens.put(uuid, pushToken);
            }
        }
        return new AccountResult(ApiResponseType.registerPush, code);
    }

    static synchronized AccountResult subscribeTopics(String token, String user, String[] topics, boolean[] status) {
        String me = accountOf(token);
        int code = check(me);
        if (code == OK) {
            code = !me.equals(user) ? ERR_NO_PERMISSION : topics == null || status == null || topics.length != status.length ? ERR_BAD_REQUEST : OK;
        }
        if (code == OK) {
            Set<String> subscribed = ACCOUNTS.get(me).topics;
            for (int i = 0; i < topics.length; i++) {
                if (status[i]) {
                    subscribed.add(topics[i]);
                } else {
                    subscribed.remove(topics[i]);
                }
            }
        }
        return new AccountResult(ApiResponseType.subscribeTopics, code);
    }

    static synchronized DevPushStatusResult devicePush(String token, String uid) {
        String me = accountOf(token);
        int code = check(me);
        Device d = DEVICES.get(uid);
        if (code == OK && (d == null || !d.boundTo(me))) {
            code = ERR_DEVICE_NOT_BOUND;
        }
        Map<String, Boolean> status = new HashMap<>();
        if (code == OK) {
            status.put(uid, !ACCOUNTS.get(me).pushOff.contains(uid));
        }
        return new DevPushStatusResult(code, status);
    }
}
