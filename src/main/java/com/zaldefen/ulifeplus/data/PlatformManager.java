/*
 * Sits between the platform SDK, the cloud SDK and the UI as a single instance: it listens to both
 * SDKs, updates login, device and push state from their account events, then passes each event on
 * to the listeners added through addCallback. Login state lives in static fields: name, password,
 * session token, push token and a first-login flag. login and reconnect set it, and the login
 * event confirms it. Almost every request method hands token and loginName on to PlatformApi or
 * CloudManager. A network connect leads to push registration, a heartbeat error leads to a quiet
 * re-login, and a device list leads to connecting online devices. logout clears all of this so the
 * next login starts over.
 */
package com.zaldefen.ulifeplus.data;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.gos.platform.api.PlatformApi;
import com.gos.platform.api.PlatformContext;
import com.gos.platform.api.SdkConfig;
import com.gos.platform.api.bean.DeviceInfo;
import com.gos.platform.api.bean.DeviceStatus;
import com.gos.platform.api.listener.PlatformListener;
import com.gos.platform.api.config.ServerConfig;
import com.gos.platform.api.result.AccountResult;
import com.gos.platform.api.result.AppVersionResult;
import com.gos.platform.api.response.BsAddressResult;
import com.gos.platform.api.response.DevPushStatusResult;
import com.gos.platform.api.response.DeviceListResult;
import com.gos.platform.api.response.DeviceStatusResult;
import com.gos.platform.api.response.LoginResult;
import com.gos.platform.api.response.NetConnectResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.CloudManager;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.util.AppHelper;
import com.zaldefen.ulifeplus.util.AppPrefs;
import com.zaldefen.ulifeplus.util.NotificationHelper;
import lib.log.debug.util.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Implements PlatformListener, so onPlatformEvent both receives SDK events and has the same
 * signature used to pass them on to UI callbacks.
 */
public class PlatformManager implements PlatformListener {
    /**
     * True only when the last appGetBSAddress result had code 0; false until such a result
     * arrives.
     */
    public static boolean bsAddressAvailable;
    /**
     * A concurrent queue, so the forwarding loops, including the delayed ones on the main thread,
     * can iterate while other threads add or remove listeners.
     */
    protected ConcurrentLinkedQueue<PlatformListener> callbacks = new ConcurrentLinkedQueue<>();

    /**
     * Written by reconnect. The login event compares the returned user name against loginName
     * before it accepts the result.
     */
    private static String loginName;
    /**
     * Also overwritten by modifyPassword before the request is sent, so a successful
     * modifyUserPassword event can copy it into userConfig.
     */
    private static String loginPassword;
    public static int defaultServerType = ServerConfig.DEFAULT_SERVER_TYPE;

    /**
     * Session token from the last login event whose user matched loginName. It is empty before
     * that, and every CloudManager call sends it.
     */
    private static  String token="";

    /**
     * Last push token given to registerPush, with null turned into an empty string; bindPush sends
     * it again.
     */
    private static String googleToken = "";

    /**
     * True before the first accepted login and again after logout. It decides whether a successful
     * login starts the heartbeat or only resets the SDK session.
     */
    private static  boolean first_login =true ;

    /**
     * Creates the instance lazily under the class lock. The constructor subscribes it to both
     * SDKs, so the first call is what starts event delivery.
     */
    public static synchronized PlatformManager getInstance() {
        if (instance == null) {
            instance = new PlatformManager();
        }
        Logger.debug("addCallback", "getModule, Module=" + instance);
        return instance;
    }

    protected static PlatformManager instance;
    /**
     * Delay in milliseconds before a successful bindSmartDevice result is passed on;
     * checkDeviceRegister uses delayMs/10, which is 500 ms.
     */
    private final int delayMs = 5000;
    /**
     * Bound to the main looper, so delayed forwards reach callbacks on the UI thread.
     */
    Handler mainHandler;

    private PlatformManager() {
        mainHandler=new Handler(Looper.getMainLooper());
        PlatformApi.getInstance().addListener(this);
        CloudManager.getInstance().addListener(this);
    }

    /**
     * When isSameDev is false (a fresh login), every device is disconnected, then the device list
     * and stored push messages are cleared. When it is true (heartbeat recovery), devices stay.
     * The credentials are saved before the request so the later login event can be matched against
     * them. Returns whatever PlatformApi.login returns.
     */
    private boolean reconnect(String userName, String userPassword,boolean isSameDev) {
        if(!isSameDev) {
            List<Device> devices = DeviceManager.getInstance().getDevices();
            for (Device device : devices) {
                device.getConnection().disconnect();
            }
            DeviceManager.getInstance().clearDevices();

            PushMessageStore.clearAll();
        }
        this.loginName = userName;
        this.loginPassword = userPassword;
        return PlatformApi.getInstance().login(userName, userPassword, null, true);
    }


    /**
     * Skips a listener that is already present (by equals), so each listener gets one notification
     * per event.
     */
    public void addCallback(PlatformListener callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        Logger.debug("addCallback", "addCallback::" + callback+"::"+callbacks);
    }
    /**
     * Removing a listener that is not registered has no effect.
     */
    public void removeCallback(PlatformListener callback) {
        Logger.debug("addCallback", "removeCallback::" + callback+"::"+callbacks);
        callbacks.remove(callback);
    }

    /**
     * Cases that break reach the forwarding loop at the end. Cases that return are either not
     * passed on at all (appHeart, or a login for another user) or are passed on later through
     * mainHandler.
     */
    @Override
    public void onPlatformEvent(final AccountResult result) {
        AccountResult.ApiResponseType type = result.getResponseType();
        int resultCode = result.getCode();

        switch (type) {
            case netConnect:
                NetConnectResult netResult = (NetConnectResult) result;
                // Registration is skipped only when state and code are both nonzero; for example,
                // state 1 with code 0 still registers.
                if (netResult.getState() != 0 && netResult.getCode() != 0) {
                    break;
                }
                // Uses the Firebase token only when Google services are present; otherwise an
                // empty token is registered.
                registerPush(ApkInstaller.hasGoogleServices() ? FirebaseInstanceId.getInstance().getToken() : "");
                break;
            case appHeart:
                UserInfo userConfig = UlifeplusApp.app.userConfig;
                // Code -20002 with a stored user triggers reconnect with isSameDev true, so
                // devices stay connected. Heartbeat events are never passed on to callbacks.
                if (result.getCode() == -20002 &&userConfig != null) {
                    reconnect(userConfig.userName, userConfig.psw,true);
                }
                return;
            case login:
                if (result.getCode() == 0) {
                    String serverType = SdkConfig.getInstance().getServerType();
                    // Saves the server type only when it is not empty; the first-login branch
                    // below saves it without this check.
                    if (!TextUtils.isEmpty(serverType)) {
                        AppPrefs.putString(AppPrefs.PrefKey.SERVER_TYPE, serverType);
                    }
                    Logger.debug("Logining", "serverType=" + serverType);
                        LoginResult loginResult = (LoginResult) result;
                        // A login result for a different name returns early: nothing is updated
                        // and callbacks are not notified.
                        if (TextUtils.equals(loginResult.userName, loginName)) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.userName = loginName;
                            userInfo.psw = loginPassword;
                            token=loginResult.token;
                            Logger.debug("login","mToken="+(TextUtils.isEmpty(token) ? "" : "***"));

                            // userConfig is replaced with a new UserInfo built from the stored
                            // credentials, not from the result.
                            UlifeplusApp.app.userConfig = userInfo;
                            // The first accepted login starts heartbeat 3, clears the logged-out
                            // flag and drops old push messages. Later logins, such as heartbeat
                            // reconnects, only clear and resume the SDK session.
                            if(first_login){
                                PlatformApi.getInstance().startHeartbeat(3);
                                PlatformApi.getInstance().queryAppVersion();
                                AppPrefs.putBoolean(AppPrefs.PrefKey.LOGGED_OUT,false);
                                AppPrefs.putString(AppPrefs.PrefKey.SERVER_TYPE, SdkConfig.getInstance().getServerType());
                                PushMessageStore.clearAll();
                            }else{
                                PlatformApi.getInstance().clearSession();
                                PlatformApi.getInstance().resumeSession();
                            }
                            first_login =false;
                        } else {

                            return;
                        }
                }
                break;
            case queryAppVersion:
                if (resultCode == 0) {
                    AppVersionResult app = (AppVersionResult) result;
                    UpdateInfo.getInstance().setNewVersionCode(app.versionCode);
                    UpdateInfo.getInstance().setMd5(app.md5);
                    UpdateInfo.getInstance().setUrl(app.url);
                }
                break;
            case modifyUserPassword:
                if (result.getCode() == 0) {
                    // Needs userConfig to be set. It copies the password that modifyPassword
                    // stored earlier.
                    UlifeplusApp.app.userConfig.psw = loginPassword;
                }
                break;
            case appGetBSAddress:
                 bsAddressAvailable= ((BsAddressResult)result).getCode()==0;
                 if(bsAddressAvailable){

                 }
                 break;
            case bindSmartDevice:
                // A success is passed on after 5000 ms on the main thread, while a failure is
                // passed on at once by the loop at the end. The final result parameter is captured
                // by the Runnable.
                if(result.getCode()==0){
                    passOnLater(result, delayMs);
                    return;
                }
                break;
            case getDeviceList:
                if (resultCode != 0) {
                } else {
                    // On code 0 the SDK list is converted and merged into DeviceManager. Devices
                    // reported online get connect(0), each device's push switch is asked for, and
                    // refreshDevices is then requested. The cloud server is asked synchronously
                    // which devices have a cloud service, off the main thread, and the list is
                    // passed on after that. A nonzero code is only passed on.
                    List<DeviceInfo> deviceInfos= ((DeviceListResult) result).getDevices();
                    final List<Device> devices=DeviceManager.getInstance().updateDevices(ApkInstaller.toDevices(deviceInfos));
                    for (Device device : devices) {
                        Logger.debug("Main","--"+device);
                        if(device.isPlatDevOnline()) {
                            device.getConnection().connect(0);
                        }
                        queryDevicePush(device.deviceUid);
                    }
                    refreshDevices();
                    new Thread() {
                        @Override
                        public void run() {
                            syncCloudDevices(devices);
                            passOnLater(result, 0);
                        }
                    }.start();
                    return;
                }
                break;
            case getDevPushStatus:
                if (resultCode != 0) {
                } else {
                    // Keyed by deviceUid. A device with no entry keeps its current flag, and a
                    // null or empty map changes nothing.
                    Map<String, Boolean> pushStatus = ((DevPushStatusResult) result).getPushStatus();
                    if (pushStatus != null && pushStatus.size() > 0) {
                        List<Device> devices = DeviceManager.getInstance().getDevices();
                        for (Device device : devices) {
                            Boolean b = pushStatus.get(device.deviceUid);
                            if (b != null) {
                                device.setPushMsgOpen(b);
                            }
                        }
                    }
                }
                break;
            case NotifyDeviceStatus:
                List<DeviceStatus> regDevInfos = ((DeviceStatusResult) result).getDeviceStatusList();
                List<Device> devices = DeviceManager.getInstance().getDevices();
                // With no local devices the statuses are not applied, but the event is still
                // passed on.
                if (devices.size() == 0)
                    break;

                for (int i = 0; regDevInfos != null && i < regDevInfos.size(); i++) {
                    DeviceStatus regDeviceInfo = regDevInfos.get(i);
                    // For each status the scan stops at the first device whose uid matches. Every
                    // device visited up to and including that one has its name saved. onlineStatus
                    // 1 means online, and any other value means offline.
                    for (Device device : devices) {
                        AppPrefs.putDeviceName(device.deviceUid, device.deviceName);
                        if (!TextUtils.equals(device.deviceUid, regDeviceInfo.deviceId)) continue;

                        device.setPlatDevOnline(regDeviceInfo.onlineStatus == 1);
                        if (device.isPlatDevOnline()) {
                            device.getConnection().connect(0);
                        }
                        break;
                    }
                }
                break;

            case checkDeviceRegister:
                // Always passed on after delayMs/10 (500 ms) on the main thread, whatever the
                // result code.
                passOnLater(result, delayMs/10);
                return;
            default:
                break;
        }
        // Reached by every case that breaks, so callbacks see the result after this manager has
        // applied it.
        for (PlatformListener callback : callbacks) {
            callback.onPlatformEvent(result);
        }
    }

    /** Passes the result on to every callback on the main thread, after delay ms. */
    private void passOnLater(final AccountResult result, long delay) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (PlatformListener callback : callbacks) {
                    callback.onPlatformEvent(result);
                }
            }
        }, delay);
    }

    public boolean requestVerifyCode(int accountType, String account, int sendType) {
        // The app's fountId is sent as the user id for the request.
        int userId = UlifeplusApp.app.fountId;
        return PlatformApi.getInstance().connectDevice(accountType, account, sendType, userId, null);
    }

    public boolean resetPassword(int accountType, String account, String newPassword, String verifyCode) {
        return PlatformApi.getInstance().loginDevice(accountType, account, newPassword, verifyCode, true);
    }

    public boolean signUp(int accountType, String account, String password, String email, String phone, String verifyCode) {
        return PlatformApi.getInstance().addDevice(UlifeplusApp.app.fountId, accountType, account, password, email, phone,"",verifyCode, null, true);
    }

    /**
     * A non-forced logout saves the logged-out flag, turns off auto login, calls bindPush, then
     * blocks the calling thread for 200 ms before teardown; an interrupt is printed and ignored. A
     * forced logout skips those steps and the move to the login screen.
     */
    public boolean logout(Context context, boolean forced) {
        if(!forced) {
            AppPrefs.putBoolean(AppPrefs.PrefKey.LOGGED_OUT, true);
            AppPrefs.putBoolean(AppPrefs.PrefKey.AUTO_LOGIN, false);
            bindPush();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        UpdateInfo.clear();
        List<Device> devices=DeviceManager.getInstance().getDevices();
        // Devices are disconnected before the list is cleared, because clearDevices removes the
        // references to them.
        for (Device device : devices) {
            device.getConnection().disconnect();
        }
        DeviceManager.getInstance().clearDevices();
        PushMessageStore.clearAll();
        NotificationHelper.getInstance().cancelAll();

        PlatformApi.getInstance().clearSession();
        PlatformApi.getInstance().stopHeartbeat(3);
        // With userConfig null, isUserOnline returns false, and methods that read
        // userConfig.userName need a login first.
        UlifeplusApp.app.userConfig=null;
        AddDeviceInfo.isAddByAp=false;

        // Reset so the next accepted login starts the heartbeat again.
        first_login =true;
        if(!forced){
        AppHelper.getInstance().finishAllActivities();

        Intent intent = new Intent(context, LoginActivityCM.class);
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK drops the old back
        // stack. The method always returns true.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);}
        return true;
    }

    public boolean removeDevice(String deviceId) {
        return PlatformApi.getInstance().removeDevice(deviceId);
    }

    /**
     * Cloud calls send the current token and loginName; before any accepted login the token is an
     * empty string.
     */
    public boolean startCloudRecord(String deviceId,int channel,long time,int duration) {
        return CloudManager.getInstance().startCloudRecord(deviceId, channel, time, duration, token, loginName);
    }
    public boolean startCloudPlayback(String deviceId,int channel,long beginTime,long endTime) {
        return CloudManager.getInstance().startCloudPlayback(deviceId, channel, beginTime, endTime, token, loginName);
    }

    public boolean queryCloudRecords(String deviceId,long beginTime,long endTime) {
        return CloudManager.getInstance().queryCloudRecords(deviceId,  beginTime, endTime, token, loginName);
    }
    /**
     * A fresh login first drops all devices and push messages; a login again by the user whose
     * session is open (CoreService) keeps them.
     */
    public boolean login(String username, String password) {
        return reconnect(username, password, UlifeplusApp.app.userConfig != null && TextUtils.equals(username, loginName));
    }

    public boolean registerDevice(String deviceId, String deviceName, int iFlag, int type, int deviceType, int registType) {
        // The device is registered with the app package name and the device uuid from
        // ApkInstaller.
        return PlatformApi.getInstance().registerDevice(loginName, PlatformContext.getAppContext().getPackageName(), ApkInstaller.getUuid(PlatformContext.getAppContext()), deviceId, deviceName, iFlag, type, deviceType, registType);
    }

    public boolean bindCloudDevice(String nickName, String id,String delete) {
        return CloudManager.getInstance().bindCloudDevice(nickName,id, delete, loginName, token);
    }

    public boolean updateCloudDevice(String id, String nickName, String b, String c) {
        return CloudManager.getInstance().updateCloudDevice(id, nickName, b, c, token, loginName);
    }

    public boolean registerUser(String userName, String password,String domain,String vendorId,String uid,String names) {
        return PlatformApi.getInstance().registerUser(userName, password,domain,vendorId,uid,names);
    }

    public boolean connectAccount(String loginName, String loginPassword, boolean isRemember) {
        return PlatformApi.getInstance().connectAccount(loginName, loginPassword, isRemember);
    }

    public boolean startRemoteLogin(String userName, String password, boolean isSameInterner, String loginUrl, int port) {
        // The SDK call's result is ignored; the method always returns true.
        PlatformApi.getInstance().remoteLogin(userName, password, isSameInterner, loginUrl, port,"","","");
        return true;
    }

    public boolean loginCurrentUser(String password, boolean isRemember) {
        // Needs userConfig to be set, since its userName is read without a null check.
        String userName = UlifeplusApp.app.userConfig.userName;
        return connectAccount(userName, password, isRemember);
    }

    public boolean connectCurrentUserDevice(String password, boolean isSameInterner, String loginUrl, int port) {
        // Ignores the result of startRemoteLogin and always returns true.
        String userName = UlifeplusApp.app.userConfig.userName;
        startRemoteLogin(userName,password,isSameInterner,loginUrl,port);
        return true;
    }

    public boolean syncCloudDevices(List<Device> deviceList) {
        return CloudManager.getInstance().syncCloudDevices(deviceList,token,loginName);
    }

    public boolean subscribeTopics(String[] topics, boolean[] status) {
        // The same uuid is sent for both identifier arguments.
        String value = ApkInstaller.getUuid(PlatformContext.getAppContext());
        return PlatformApi.getInstance().subscribeTopics(loginName, value, value, PlatformContext.getAppContext().getPackageName(), topics, status);
    }

    public boolean connectDefault() {
        return PlatformApi.getInstance().connect("", "");
    }

    public boolean disconnectDevice(String deviceId) {
        return PlatformApi.getInstance().disconnectDevice(deviceId);
    }

    public boolean deleteCloudRecords(String deviceId, long beginTime, long endTime) {
        return CloudManager.getInstance().deleteCloudRecords(deviceId,beginTime,endTime,token,loginName);
    }

    public boolean updateDevice(String deviceId, String newNickName) {
        return PlatformApi.getInstance().updateDevice(deviceId,newNickName,"","");
    }

    public boolean removeCloudDevice(String nickName, String id, String delete) {
        return CloudManager.getInstance().removeCloudDevice(nickName, id, delete, token, loginName);
    }

    /**
     * Returns false when the app or userConfig is null; otherwise the SDK decides for the stored
     * user name.
     */
    public boolean isUserOnline() {
        String userName;
        boolean  isOnline=false;
        if(UlifeplusApp.app!=null){
            if(UlifeplusApp.app.userConfig!=null)
            userName = UlifeplusApp.app.userConfig.userName;
            else
                return isOnline;

                isOnline=PlatformApi.getInstance().isUserOnline(userName);
        }
        return isOnline;
    }

    public boolean setPassword(String psw) {
        String userName = UlifeplusApp.app.userConfig.userName;
        return PlatformApi.getInstance().setPassword(userName,psw);
    }

    public boolean modifyPassword(String psw,String newPsw) {
        String userName = UlifeplusApp.app.userConfig.userName;
        // Stored before the request and whatever its outcome, so the modifyUserPassword success
        // branch can copy it into userConfig.
        loginPassword= newPsw;
        return PlatformApi.getInstance().modifyPassword(userName, psw,newPsw,true);
    }

    public boolean checkCloudLogin() {
        return CloudManager.getInstance().checkCloudLogin(token, loginName);
    }

    public boolean queryCloudDevice(String id) {
        return CloudManager.getInstance().queryCloudDevice(id,token,loginName);
    }

    public boolean setDeviceConfig(String deviceId, String aTemp) {
        return PlatformApi.getInstance().setDeviceConfig(deviceId, aTemp);
    }

    /**
     * Sends googleToken as last stored; it stays an empty string if registerPush has never run.
     */
    public boolean bindPush() {
        String value = ApkInstaller.getUuid(PlatformContext.getAppContext());
        return PlatformApi.getInstance().bindPush(loginName, googleToken, PlatformContext.getAppContext().getPackageName(),
                value);
    }
    public boolean queryCloudInfo(String id) {
        return CloudManager.getInstance().queryCloudInfo(id,token,loginName);
    }
    public boolean updateCloudInfo(String id,String infoStr) {
        return CloudManager.getInstance().updateCloudInfo(id,token,loginName,infoStr);
    }

    public boolean refreshDevices() {
        // The same uuid fills both identifier arguments, as in subscribeTopics.
        String value = ApkInstaller.getUuid(PlatformContext.getAppContext());
       return PlatformApi.getInstance().refreshDevices(loginName,value,value,PlatformContext.getAppContext().getPackageName());
    }

    public boolean deleteCloud(String id) {
       return CloudManager.getInstance().deleteCloud(id,token,loginName);
    }

    public boolean setCloudOptions(String nickName,String pwd) {
        return CloudManager.getInstance().setCloudOptions(nickName,pwd,token,loginName);
    }
    public boolean queryCloudStatus(String nickName) {
        return CloudManager.getInstance().queryCloudStatus(nickName,token,loginName);
    }

    public boolean updateCloudOptions(String nickName,String pwd) {
        return CloudManager.getInstance().updateCloudOptions(nickName,token,loginName,pwd);
    }

    public boolean queryCloudPlayback(String nickName) {
       return CloudManager.getInstance().queryCloudPlayback(nickName,token,loginName);
    }
    public boolean setCloudPlayback(String id,String nickName) {
        return CloudManager.getInstance().setCloudPlayback(id,nickName,token,loginName);
    }

    public boolean startCloudSync(String nickName) {
        return CloudManager.getInstance().startCloudSync(nickName,token,loginName);
    }

    public boolean stopCloudSync(String nickName) {
        return CloudManager.getInstance().stopCloudSync(nickName,token,loginName);
    }

    public boolean checkCloud(String uid) {
        return CloudManager.getInstance().checkCloud(uid,token,loginName);
    }
    public boolean registerPush(String newToken) {

        Logger.debug("registPush", "googleToken=" + (TextUtils.isEmpty(newToken) ? "" : "***"));

        // Null or empty tokens are stored as an empty string, so bindPush never sends null.
        if (TextUtils.isEmpty(newToken)) {
            newToken = "";
        }
        googleToken = newToken;
        String value = ApkInstaller.getUuid(PlatformContext.getAppContext());
        Logger.debug("registPush", "uuid=" + value);


        // Both language arguments are fixed to "chinese"; loginName may still be null if no login
        // has happened yet.
        return PlatformApi.getInstance().registerPush(loginName, "chinese", "chinese", googleToken, value, PlatformContext.getAppContext().getPackageName());
    }

    /**
     * Queries push settings for the device on behalf of the stored loginName; the answer arrives
     * as a getDevPushStatus event.
     */
    public boolean queryDevicePush(String deviceId) {
        return PlatformApi.getInstance().queryDevicePush(deviceId, loginName);
    }

    /** The account's devices; onPlatformEvent merges the getDeviceList reply into DeviceManager. */
    public boolean getDeviceList() {
        return PlatformApi.getInstance().getDeviceList();
    }

    public boolean bindSmartDevice(String uid, boolean isOwn, String name, int devType) {
        return PlatformApi.getInstance().bindSmartDevice(uid, isOwn, name, devType);
    }

    public boolean checkDeviceBindStatus(String uid) {
        return PlatformApi.getInstance().checkDeviceBindStatus(uid);
    }

    public boolean forceUnbindDevice(String uid) {
        return PlatformApi.getInstance().forceUnbindDevice(uid);
    }

    /**
     * Removes the device from the account: the owner unbinds it, a user it was shared with ends
     * the share. The reply is unbindSmartDevice.
     */
    public boolean unbindDevice(String deviceId, boolean isOwn) {
        return PlatformApi.getInstance().unbindSmartDevice(loginName, deviceId, isOwn);
    }

    /** Ends the share of the device with userName (isOwn false) or unbinds it (true). */
    public boolean unbindSmartDevice(String userName, String deviceId, boolean isOwn) {
        return PlatformApi.getInstance().unbindSmartDevice(userName, deviceId, isOwn);
    }

    public boolean getShareUserList(String deviceId) {
        return PlatformApi.getInstance().getShareUserList(deviceId);
    }

    /**
     * Sends the device's firmware version, in the order v0, v1, v3, v2, with its hardware version;
     * the reply queryNewerVersion says whether a newer firmware exists.
     */
    public boolean queryNewerVersion(String deviceId, String v0, String v1, String v3, String v2, String hardwareVersion) {
        return PlatformApi.getInstance().queryNewerVersion(deviceId, v0, v1, v3, v2, hardwareVersion);
    }
}
