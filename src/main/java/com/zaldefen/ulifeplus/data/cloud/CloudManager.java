/*
 * The cloud client. Requests go to the cloud server (in process); a reply reaches the listeners on
 * the main looper as the AccountResult subclass of its type, record requests answer at once. The
 * methods with token and loginName are PlatformManager's; the others act for the last platform login,
 * which this class keeps. As PayPresenter uses them, bindCloudDevice verifies an Alipay result,
 * deleteCloud settles a free order and queryCloudPlayback queries an order. Times are seconds.
 */
package com.zaldefen.ulifeplus.data.cloud;

import android.os.Handler;
import android.os.Looper;

import com.gos.platform.api.CloudStandInServer;
import com.gos.platform.api.PlatformApi;
import com.gos.platform.api.listener.PlatformListener;
import com.gos.platform.api.response.LoginResult;
import com.gos.platform.api.result.AccountResult;
import com.gos.platform.api.result.AccountResult.ApiResponseType;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.response.AliOrderInfoResponse;
import com.zaldefen.ulifeplus.data.cloud.response.CreateOrderResponse;
import com.zaldefen.ulifeplus.data.cloud.response.CreateWeixinOrderResponse;
import com.zaldefen.ulifeplus.data.cloud.response.FreeOrderResponse;
import com.zaldefen.ulifeplus.data.cloud.response.OrderQueryResult;
import com.zaldefen.ulifeplus.data.cloud.response.PaypalTokenResponse;
import com.zaldefen.ulifeplus.data.cloud.response.VerifyAliOrderResponse;
import com.zaldefen.ulifeplus.data.cloud.result.CloudServiceResult;
import com.zaldefen.ulifeplus.data.cloud.result.CloudStoreServiceResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudManager {
    private static CloudManager instance;
    private final List<PlatformListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String token;
    private volatile String userName;

    public static synchronized CloudManager getInstance() {
        if (instance == null) {
            instance = new CloudManager();
        }
        return instance;
    }

    private CloudManager() {
        PlatformApi.getInstance().addListener(new PlatformListener() {
            @Override
            public void onPlatformEvent(AccountResult result) {
                if (result.getResponseType() == ApiResponseType.login && result.getCode() == 0) {
                    token = ((LoginResult) result).token;
                    userName = ((LoginResult) result).userName;
                }
            }
        });
    }

    public void addListener(PlatformListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlatformListener listener) {
        listeners.remove(listener);
    }

    private boolean post(final AccountResult result) {
        return mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PlatformListener listener : listeners) {
                    listener.onPlatformEvent(result);
                }
            }
        });
    }

    /** The kept login's token while the platform session is still that user's, else null. */
    private String session() {
        return PlatformApi.getInstance().isUserOnline(userName) ? token : null;
    }

    private static CloudSetMenuInfo info(CloudStandInServer.Term term, long now) {
        if (term.end == 0) {
            return new CloudSetMenuInfo(term.menu, term.days, null, null, null);
        }
        return new CloudSetMenuInfo(term.menu, term.days, term.end > now ? "1" : "0",
                String.valueOf(term.start), String.valueOf(term.end));
    }

    private static List<CloudSetMenuInfo> infos(List<CloudStandInServer.Term> terms) {
        List<CloudSetMenuInfo> list = new ArrayList<>();
        for (CloudStandInServer.Term term : terms) {
            list.add(info(term, System.currentTimeMillis() / 1000));
        }
        return list;
    }

    /** The cloud records duration seconds of the channel from time; true when it did. */
    public boolean startCloudRecord(String deviceId, int channel, long time, int duration, String token, String loginName) {
        return CloudStandInServer.record(token, loginName, deviceId, channel, time, duration) == 0;
    }

    /** True when the cloud has recordings of the channel to play in the span. */
    public boolean startCloudPlayback(String deviceId, int channel, long beginTime, long endTime, String token, String loginName) {
        return CloudStandInServer.countRecords(token, loginName, deviceId, channel, beginTime, endTime) > 0;
    }

    /** True when the cloud has recordings of the device in the span. */
    public boolean queryCloudRecords(String deviceId, long beginTime, long endTime, String token, String loginName) {
        return CloudStandInServer.countRecords(token, loginName, deviceId, -1, beginTime, endTime) > 0;
    }

    /** Deletes the recordings that overlap the span; true when there were any. */
    public boolean deleteCloudRecords(String deviceId, long beginTime, long endTime, String token, String loginName) {
        return CloudStandInServer.deleteRecords(token, loginName, deviceId, beginTime, endTime) > 0;
    }

    /** verifyAliOrder: result names the order the payment client reports paid. */
    public boolean bindCloudDevice(String result, String memo, String resultStatus, String loginName, String token) {
        return post(new VerifyAliOrderResponse(CloudStandInServer.verifyAliOrder(token, loginName, result)));
    }

    /** paymentFree: settles a free order, which starts the free package. */
    public boolean deleteCloud(String orderId, String token, String loginName) {
        return post(new AccountResult(ApiResponseType.paymentFree, CloudStandInServer.payFree(token, loginName, orderId)));
    }

    /** queryOrder. */
    public boolean queryCloudPlayback(String orderId, String token, String loginName) {
        CloudStandInServer.Reply reply = CloudStandInServer.queryOrder(token, loginName, orderId);
        return post(new OrderQueryResult(reply.code, reply.value));
    }

    /** getCloudCurrentService: the package in force, else the last one. */
    public boolean queryCloudStatus(String deviceId, String token, String loginName) {
        CloudStandInServer.Reply reply = CloudStandInServer.service(token, loginName, deviceId);
        long now = System.currentTimeMillis() / 1000;
        CloudSetMenuInfo current = null;
        for (CloudStandInServer.Term term : reply.terms) {
            if (term.start <= now) {
                current = info(term, now);
            }
        }
        return post(new CloudServiceResult(reply.code, current));
    }

    /** getCloudstoreService: the packages on offer and the purchase records. */
    public boolean queryCloudInfo(String deviceId, String token, String loginName) {
        CloudStandInServer.Reply menus = CloudStandInServer.menus(token, loginName, deviceId);
        CloudStandInServer.Reply service = CloudStandInServer.service(token, loginName, deviceId);
        return post(new CloudStoreServiceResult(service.code, infos(menus.terms), infos(service.terms)));
    }

    /** True when a package is in force on the device now. */
    public boolean checkCloud(String uid, String token, String loginName) {
        long now = System.currentTimeMillis() / 1000;
        for (CloudStandInServer.Term term : CloudStandInServer.service(token, loginName, uid).terms) {
            if (term.start <= now && now < term.end) {
                return true;
            }
        }
        return false;
    }

    /** True when the cloud accepts the session. */
    public boolean checkCloudLogin(String token, String loginName) {
        return CloudStandInServer.checkLogin(token, loginName) == 0;
    }

    /** Stores the device's cloud nick name and its two further fields. */
    public boolean updateCloudDevice(String id, String nickName, String b, String c, String token, String loginName) {
        return CloudStandInServer.putSetting(token, loginName, "device/" + id, nickName + "/" + b + "/" + c) == 0;
    }

    /** Marks each device that has a cloud package in force; false when the cloud refuses the session. */
    public boolean syncCloudDevices(List<Device> deviceList, String token, String loginName) {
        for (Device device : deviceList) {
            device.isSuportCloud = checkCloud(device.deviceUid, token, loginName);
        }
        return checkCloudLogin(token, loginName);
    }

    /** Forgets the device's cloud settings; delete "1" also deletes its recordings. */
    public boolean removeCloudDevice(String nickName, String id, String delete, String token, String loginName) {
        if ("1".equals(delete)) {
            deleteCloudRecords(id, 0, Long.MAX_VALUE, token, loginName);
        }
        return CloudStandInServer.putSetting(token, loginName, "device/" + id, null) == 0;
    }

    public boolean queryCloudDevice(String id, String token, String loginName) {
        return queryCloudStatus(id, token, loginName);
    }

    public boolean updateCloudInfo(String id, String token, String loginName, String infoStr) {
        return CloudStandInServer.putSetting(token, loginName, "info/" + id, infoStr) == 0;
    }

    public boolean setCloudOptions(String nickName, String pwd, String token, String loginName) {
        return CloudStandInServer.putSetting(token, loginName, "options/" + nickName, pwd) == 0;
    }

    public boolean updateCloudOptions(String nickName, String token, String loginName, String pwd) {
        return setCloudOptions(nickName, pwd, token, loginName);
    }

    public boolean setCloudPlayback(String id, String nickName, String token, String loginName) {
        return CloudStandInServer.putSetting(token, loginName, "playback/" + id, nickName) == 0;
    }

    public boolean startCloudSync(String nickName, String token, String loginName) {
        return CloudStandInServer.putSetting(token, loginName, "sync/" + nickName, "1") == 0;
    }

    public boolean stopCloudSync(String nickName, String token, String loginName) {
        return CloudStandInServer.putSetting(token, loginName, "sync/" + nickName, null) == 0;
    }

    public boolean getCloudCurrentService(String deviceId) {
        return queryCloudStatus(deviceId, session(), userName);
    }

    public boolean getCloudstoreService(String deviceId) {
        return queryCloudInfo(deviceId, session(), userName);
    }

    /** Moves what is left of from's package to the end of to's. */
    public boolean transferCloudService(String from, String to) {
        return post(new AccountResult(ApiResponseType.transferCloudService,
                CloudStandInServer.transfer(session(), userName, from, to)));
    }

    /** An order of a package on offer (CloudSetMenuInfo.getId()). */
    public boolean createOrder(String deviceId, String menuId) {
        CloudStandInServer.Reply reply = CloudStandInServer.createOrder(session(), userName, deviceId, menuId);
        return post(new CreateOrderResponse(reply.code, reply.value));
    }

    public boolean createWeixinOrder(String deviceId, String menuId) {
        CloudStandInServer.Reply reply = CloudStandInServer.createOrder(session(), userName, deviceId, menuId);
        return post(new CreateWeixinOrderResponse(reply.code, reply.value));
    }

    /** An order of the free package, once per device. */
    public boolean freeOrderCreate(String deviceId) {
        CloudStandInServer.Reply reply = CloudStandInServer.freeOrder(session(), userName, deviceId);
        return post(new FreeOrderResponse(reply.code, reply.value));
    }

    public boolean getPaypalToken(String orderId) {
        CloudStandInServer.Reply reply = CloudStandInServer.paypalToken(session(), userName, orderId);
        return post(new PaypalTokenResponse(reply.code, reply.value));
    }

    public boolean paypalServerPay(String orderId, String paypalToken) {
        return post(new AccountResult(ApiResponseType.paypalServerPay,
                CloudStandInServer.paypalPay(session(), userName, orderId, paypalToken)));
    }

    public boolean getAliOrderInfo(String orderId) {
        return post(new AliOrderInfoResponse(CloudStandInServer.aliOrderInfo(session(), userName, orderId)));
    }

    /** Downloads a recorded span of the device to file, in the player's file format; blocks. */
    public boolean downloadCloudRecord(String deviceId, long startTime, long endTime, File file) {
        return CloudStandInServer.download(session(), userName, deviceId, startTime, endTime, file) == 0;
    }
}
