package com.zaldefen.ulifeplus.manager;

import android.text.TextUtils;

import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The devices of the logged-in account. getDevices hands out the live list, which updateDevices
 * merges in place: a device already known keeps its object and connection.
 */
public class DeviceManager {
    private static DeviceManager instance;
    private final List<Device> devices = new CopyOnWriteArrayList<>();

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /** False only for a known device whose push messages are switched off. */
    public static boolean isPushEnable(String uid) {
        Device device = getInstance().getDevice(uid);
        return device == null || device.isPushMsgOpen();
    }

    public Device getDevice(String uid) {
        for (Device device : devices) {
            if (TextUtils.equals(device.deviceUid, uid)) {
                return device;
            }
        }
        return null;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void clearDevices() {
        devices.clear();
    }

    /**
     * Makes the list the given devices, in their order: known UIDs keep their Device, with name,
     * type, owner and online state taken from the new one (the cloud state stays until the cloud
     * sync sets it); devices no longer listed are disconnected and dropped.
     */
    public synchronized List<Device> updateDevices(List<Device> newDevices) {
        List<Device> merged = new ArrayList<>();
        for (Device fresh : newDevices) {
            Device known = getDevice(fresh.deviceUid);
            if (known == null) {
                merged.add(fresh);
                continue;
            }
            known.deviceName = fresh.deviceName;
            known.deviceType = fresh.deviceType;
            known.productType = fresh.productType;
            known.isOwn = fresh.isOwn;
            known.setPlatDevOnline(fresh.isPlatDevOnline());
            merged.add(known);
        }
        for (Device old : devices) {
            if (!merged.contains(old)) {
                old.getConnection().disconnect();
            }
        }
        devices.clear();
        devices.addAll(merged);
        return devices;
    }

    /** Drops the device (null is ignored) and closes its connection. */
    public void removeDevice(Device device) {
        if (device != null && devices.remove(device)) {
            device.getConnection().disconnect();
        }
    }

    /** Asks the platform for the devices' online states; they arrive as NotifyDeviceStatus. */
    public void refreshDevices() {
        PlatformManager.getInstance().refreshDevices();
    }
}
