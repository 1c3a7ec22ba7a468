/*
 * The LAN link to one camera found by searchLanDevice. The search asks LanScan which cameras answer
 * on this network; commands go to the camera with the device's UID (the stand-in camera of
 * CameraRegistry), and each command's result also reaches the registered OnEventCallbacks.
 */
package com.zaldefen.lan;

import android.goscam.net.LanScan;
import android.text.TextUtils;

import com.gos.platform.device.standin.CameraRegistry;
import com.gos.platform.device.standin.StandInCamera;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.lan.result.BaseResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LanConnection extends Connection {
    public static final int CMD_SET_WIFI = 1;
    public static final int ERR_OFFLINE = -1;
    public static final int ERR_BAD_PARAM = -3;

    private final LanDevice device;

    LanConnection(LanDevice device) {
        this.device = device;
    }

    /**
     * Blocks until the search ends or timeoutMs pass, and returns the cameras of devType (or of any
     * type for DevType.ALL) that answered so far. Starting a search ends one that is running.
     */
    public static List<LanDevice> searchLanDevice(final int devType, int timeoutMs) {
        final List<LanDevice> found = new ArrayList<>();
        final CountDownLatch end = new CountDownLatch(1);
        LanScan.getInstance().search(new LanScan.OnSearchListener() {
            @Override
            public void onFound(String ip, String uid, int type) {
                if (devType == DevType.ALL || type == devType) {
                    StandInCamera camera = CameraRegistry.find(uid);
                    synchronized (found) {
                        found.add(new LanDevice(ip, uid, type, camera != null ? camera.bindFlag : 0));
                    }
                }
            }

            @Override
            public void onSearchEnd() {
                end.countDown();
            }
        });
        try {
            end.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (found) {
            return new ArrayList<>(found);
        }
    }

    @Override
    public LanDevice getLanDevice() {
        return device;
    }

    /**
     * Tells the camera which Wi-Fi to join (type: its security type) and waits for its answer;
     * true when the camera took the settings.
     */
    public boolean setDeviceWifiSyn(String ssid, String password, int type) {
        StandInCamera camera = CameraRegistry.find(device.szDevID);
        int code = camera == null || !camera.isOnline() ? ERR_OFFLINE : TextUtils.isEmpty(ssid) ? ERR_BAD_PARAM : 0;
        if (code == 0) {
            camera.wifiSsid = ssid;
            camera.wifiPassword = password;
            camera.wifiType = type;
        }
        postResult(new BaseResult(CMD_SET_WIFI, code));
        return code == 0;
    }
}
