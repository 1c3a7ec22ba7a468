/*
 * Drives the alarm detail screen. showPushMessage fills the labels, then, if a user session
 * exists, checks that the alarm's device is known and picks the picture source by device type; it
 * finally may start a ringtone, vibration, wake lock and keyguard unlock lasting 10 seconds. With
 * no session it chains account requests through onPlatformEvent, from server address to saved-account
 * login to device list, and only then checks the device. The device id found there is what
 * openDevice uses to launch a player. The alarm resources are shared fields freed together by
 * stopAlarm.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.gos.platform.api.bean.DeviceInfo;
import com.gos.platform.api.result.AccountResult;
import com.gos.platform.api.response.DeviceListResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.data.PushMessageStore;
import com.zaldefen.ulifeplus.util.AlarmTypeUtils;
import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.util.AppPrefs;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.StorageUtil;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.haojingled.HomeLight.R;

import lib.log.debug.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationDetailPresenter extends BasePresenter<NotificationContract.DetailView>
        implements
        Runnable
{
    /**
     * Alarm resources, each created lazily by startAlarm and set back to null by
     * stopAlarm; null means nothing is held.
     */
    KeyguardManager.KeyguardLock keyguardLock;
    PowerManager.WakeLock wakeLock;
    MediaPlayer mediaPlayer;
    Vibrator vibrator;
    Handler alarmHandler = new Handler();
    private PushMessage pushMessage;
    /**
     * Set only when handlePushMessage finds the alarm's device; null or empty makes openDevice
     * show the not-detected toast instead of launching anything.
     */
    private String alarmDeviceId;


    private void startAlarm(int showType,int alarmType){
        // Dropping a pending stop first means a new alarm restarts the full 10 second window
        // instead of being cut short by the earlier one.
        alarmHandler.removeCallbacks(this);

        //报警类型为22且显示类型为11时，需要点亮屏幕、解锁并添加震动和声音

        if (22 == alarmType&&11== showType ) {
            if (keyguardLock == null) {
                //点亮屏幕
               PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK|
                        PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            }
            // Acquired only while not held: the lock counts acquires, and one release must free it.
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }

            //解锁屏幕
            if (keyguardLock == null)
            {
                KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                keyguardLock = km.newKeyguardLock("unLock");
            }
            keyguardLock.disableKeyguard();

            //发出震动
            long[] pattern = {1000, 1000, 1000, 1000};   // 停止 开启 停止 开启
            if (vibrator==null){
             vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
             // Repeat index 0 loops the pattern from its start until cancel is called in
             // stopAlarm.
             vibrator.vibrate(pattern,0);
            }else if (!vibrator.hasVibrator()) {
                vibrator.vibrate(pattern,0);
            }

            //发出声音
        try {
            if (mediaPlayer ==null) {
              Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(activity,defaultUri);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                mediaPlayer.setLooping(true);
            }
            // prepare and start run only while the player is idle, so a second alarm during the
            // looping ringtone does not restart it.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After 10000 ms run releases everything, so sound and vibration last at most 10 seconds
        // unless another alarm resets the timer.
        alarmHandler.postDelayed(this,10000);
    }else{
            // Any other alarm or show type releases whatever an earlier alarm left running.
            stopAlarm();
        }
    }




    private void handlePushMessage(PushMessage pushMessage)
    {
        Logger.log("NotificationDetailPresenter", "checkDeviceIsExist >>> dismissLoading");
       hideLoading();
        /*
          判断设备是否存在
         */
        if (isDeviceExist(pushMessage.uid))
        {
            // Marks the message read once and saves it; a message already read is not saved again.
            if (!pushMessage.isRead)
            {
                pushMessage.isRead = true;
                PushMessageStore.getInstance().save(pushMessage, false);
            }

            alarmDeviceId = pushMessage.uid;

            /*
             判断设备类型
             */
            Device device = DeviceManager.getInstance().getDevice(pushMessage.uid);

            // Types 4 and 3 show the message's remote URL. Type 2 loads a local file named after
            // the device uid plus "0", so uid ABC gives ABC0 under the user's storage path. Other
            // types use the remote URL when it passes the substring check, otherwise a local file
            // named by the device id, shown only if it exists.
            if (device.deviceType== 4
                    ||device.deviceType== 3
                    ||device.deviceType== 3){
                view.showPicture(Uri.parse(this.pushMessage.url),false);
            }else if (device.deviceType== 2){
                StringBuilder sb = new StringBuilder();
                sb.append(device.deviceUid);
                sb.append("0");
                view.loadPicture(StorageUtil.getFilePath(UlifeplusApp.app.userConfig.userName,sb.toString()));

            }else{
                    /* camera */
                if (pushMessage.url.contains("aliyun")) {
                    view.showPicture(Uri.parse(pushMessage.url),false);
                } else {
                    File file = new File(StorageUtil.getFilePath(UlifeplusApp.app.userConfig.userName,alarmDeviceId));
                    if (file.exists())
                    {
                        view.showPicture(Uri.fromFile(file),true);
                    }
                }
              }
        }
        else
        {
           // An unknown device removes the message from the store before the user is told.
           PushMessageStore.getInstance().deletePushMessage(pushMessage);

            String msg = activity.getString(R.string.this_device_is_not_detected);
            showToast(msg + pushMessage.name);
        }
    }

    @Override
    public void onPlatformEvent(AccountResult resultData)
    {
        AccountResult.ApiResponseType apiResponseType = resultData.getResponseType();
        int resultCode = resultData.getResponseCode();

        // Each success advances the chain: a server address leads to the saved-account login, a
        // login to the device list, and the device list to the device check; a failure stops with
        // a toast.
        if (AccountResult.ApiResponseType.appGetBSAddress == apiResponseType)
        {
            if (resultCode == 0)
            {
                loginWithSavedAccount();
            }
            else
            {
                hideLoading();
                String msg = ErrorMessages.getMessage(resultCode);
                showToast(msg);
                // A failed address request closes the screen, while a failed login opens the login
                // screen instead.
                activity.finish();
            }
        }
        else if (AccountResult.ApiResponseType.login == apiResponseType)
        {
            if (resultCode == 0)
            {
                dataManager.getDeviceList();
            }
            else
            {
                hideLoading();
                String msg = ErrorMessages.getMessage(resultCode);
                showToast(msg);

                openActivityAndFinish(LoginActivityCM.class);
            }
        }
        else if (AccountResult.ApiResponseType.getDeviceList == apiResponseType)
        {
            if (resultCode == 0)
            {
                List<DeviceInfo> dataList = ((DeviceListResult) resultData).getDevices();
                // The device list is replaced before the recheck so isDeviceExist and getDevice
                // see the fresh list.
                DeviceManager.getInstance().updateDevices(ApkInstaller.toDevices(dataList));

                /*
                  重新判断设备是否存在
                 */
                // A screen opened without a message has no device to check.
                if (pushMessage != null)
                {
                    handlePushMessage(pushMessage);
                }
            }
            else
            {
                hideLoading();
                String msg = ErrorMessages.getMessage(resultCode);
                showToast(msg);
            }
        }
    }

    @Override
    public void onDevEvent(String uid, DevResult resultData)
    {

    }


    public void openDevice(boolean hasCamera)
    {
        if (TextUtils.isEmpty(alarmDeviceId))
        {
            String msg = activity.getString(R.string.this_device_is_not_detected);
            showToast(msg + (pushMessage == null ? "" : pushMessage.name));
        }
        else
        {
            DeviceManager.getInstance().getDevices();
            Device device = DeviceManager.getInstance().getDevice(alarmDeviceId);
            if (device == null)
            {
               ToastUtils.show(activity,activity.getString(R.string.error_code_10093),
                        Toast.LENGTH_SHORT);
            }
            else
            {
                if (hasCamera)
                {
                    view.showDevice(device);
                }
                else
                {

                    // Type 2 opens NvrFourActivityCM, type 3 opens VrPlayActivityCM with 1 and
                    // type 4 with 0; other types open the cloud player when both the app and the
                    // device support cloud, otherwise the live player.
                    if (device.deviceType== 2){
                        NvrFourActivityCM.start(activity,device.deviceUid,device.deviceName,
                                device.isPlatDevOnline());
                    }else if (device.deviceType== 3
                            ||device.deviceType== 3){
                        VrPlayActivityCM.start(activity,device.deviceUid,device.deviceName,1,
                                device.isPlatDevOnline());
                    }else if (device.deviceType== 4){
                        VrPlayActivityCM.start(activity,device.deviceUid,device.deviceName,0,
                                device.isPlatDevOnline());
                    }else{
                        if (UlifeplusApp.app.cloudEnabled&&device.isSuportCloud){
                            // tsDisplay is in milliseconds, so dividing by 1000 passes seconds,
                            // for example 5000 becomes 5.
                            CloudPlayActivityCM.start(activity, pushMessage.uid,
                                    2, 0, false, false,
                                    pushMessage.tsDisplay / 1000);
                        }else{
                            PlayActivityCM.start(activity, device.deviceUid);
                        }

                    }
                }
                // The detail screen closes after any launch but stays open when the device is
                // missing.
                activity.finish();
            }
        }
    }

    /**
     * Returns true when a user config is already loaded; otherwise it requests the server address
     * and returns false, and the device check happens later from onPlatformEvent.
     */
    public boolean checkUserIsOnline()
    {
        boolean bRet = false;
        if (UlifeplusApp.app.userConfig == null)
        {
            bRet = false;
            Logger.log("NotificationDetailPresenter", "checkUserIsOnline >>> appGetBSAddress");
            dataManager.connectDefault();
        }
        else
        {
            bRet = true;
            Logger.log("NotificationDetailPresenter", "UlifeplusApp.app.userInfo !=NULL");
        }

        return bRet;
    }


    public boolean isDeviceExist(String uid)
    {
        Logger.log("NotificationDetailPresenter", "checkDeviceIsExist >>> deviceId=" + uid);
        List<Device> data = DeviceManager.getInstance().getDevices();
        if (data != null && data.size() > 0)
        {
            for (Device device : data)
            {
                Logger.log("NotificationDetailPresenter", "checkDeviceIsExist >>> device=" + device.toString());
                if (uid.equals(device.deviceUid))
                {
                    return true;
                }
            }
        }
        else
        {
            return false;
        }
        return false;
    }

    /**
     * Each resource is released in its own try block and nulled even when release throws, so one
     * failure does not stop the rest and a repeated call skips what is already gone.
     */
    public void stopAlarm()
    {
       if (keyguardLock !=null){
        try {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }catch (Exception e){
            e.printStackTrace();
            keyguardLock = null;
        }

       }

        if (wakeLock !=null){
            try {
                wakeLock.release();
                wakeLock = null;
            }catch (Exception e){
                e.printStackTrace();
                wakeLock = null;
            }

        }

        if  (vibrator!=null){
            try {
            vibrator.cancel();
            vibrator = null;
            }catch (Exception e){
                e.printStackTrace();
                vibrator = null;
            }

        }

        try {
            if (mediaPlayer !=null){
                // The player is stopped only while playing, and released and dropped either way.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer=null;
            }
        }catch (Exception e){
            e.printStackTrace();
            mediaPlayer = null;
        }
    }

    public void loginWithSavedAccount()
    {

        String username = AppPrefs.get(AppPrefs.PrefKey.USERNAME, "");
        String password = AppPrefs.get(AppPrefs.PrefKey.PASSWORD, "");
        String loginTime = AppPrefs.get(AppPrefs.PrefKey.TIMESTAMP, "");

        // Goes to the login screen when auto login is off or username, password or login time is
        // missing; otherwise it logs in here.
        if (!AppPrefs.get(AppPrefs.PrefKey.AUTO_LOGIN, true)
                || TextUtils.isEmpty(username)
                || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(loginTime))
        {
            openActivityAndFinish(LoginActivityCM.class);
        }
        else
        {
            // The stored login time must parse as a long to derive the key that decrypts both
            // stored credentials; a non-numeric value throws NumberFormatException.
            String key = CryptoUtils.generateKey(Long.parseLong(loginTime));
            username = CryptoUtils.decrypt(username, key);
            password = CryptoUtils.decrypt(password, key);
            dataManager.login(username, password);
        }
    }

    public void showPushMessage(int showType, PushMessage pushMessage)
    {
        // Clearing both first means a null message leaves no stale device id for openDevice.
        this.pushMessage = null;
        alarmDeviceId = null;

        if (pushMessage != null)
        {
            showLoading();
            this.pushMessage = pushMessage;

            String alarmText = AlarmTypeUtils.getAlarmText(activity, pushMessage.alarmType);
            // tsDisplay is read as epoch milliseconds and formatted in the default time zone.
            String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(pushMessage.tsDisplay));

            Device device = DeviceManager.getInstance().getDevice(pushMessage.uid);
            // Prefers the locally known device name and falls back to the name carried in the
            // message.
            String name = device == null ? pushMessage.name : device.deviceName;
            String comeFrom = String.format(activity.getString(R.string.come_from), name);
            view.showMessageInfo(alarmText,timeStr,comeFrom);
            view.onHumitureChanged(pushMessage.humitureValue, pushMessage.alarmType);

            if (this.checkUserIsOnline())
            {
                 this.handlePushMessage(pushMessage);
            }
    
        }
        // Runs for every message, so one that is not the alarm case, or no message at all, also
        // releases any alarm still running.
        startAlarm(showType,pushMessage == null ? 0 : pushMessage.alarmType);
    }

    @Override
    public void run() {
        // Posted by startAlarm, so it ends the alarm 10 seconds after it began.
        stopAlarm();

        if (activity !=null&&!activity.isFinishing()){

        }

    }
}
