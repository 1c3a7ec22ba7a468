/*
 * Asks the cloud for the package of each of the account's own devices, one request per device; the
 * replies come back in the order asked, so each is matched to the oldest device still waiting.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.CloudServiceManager;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.CloudServiceResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Sends one getCloudCurrentService request per owned device at once. Replies are then paired with
 * devices strictly first in, first out.
 */
public class CloudStatusListPresenter extends BasePresenter<CloudStatusListContract.View> {
    /**
     * Owned devices still waiting for a reply, oldest first.
     */
    private final LinkedList<Device> pending = new LinkedList<>();
    /**
     * One entry per answered device, in reply order.
     */
    private final ArrayList<DeviceCloudServiceInfo> services = new ArrayList<>();

    public void loadServices() {
        pending.clear();
        services.clear();
        for (Device device : DeviceManager.getInstance().getDevices()) {
            // Shared devices are left out.
            if (device.isOwn) {
                pending.add(device);
            }
        }
        // With no owned device, the empty list shows at once and no loading indicator is shown.
        if (pending.isEmpty()) {
            view.showServices(services);
            return;
        }
        showLoading();
        for (Device device : new ArrayList<>(pending)) {
            CloudServiceManager.getInstance().getCloudCurrentService(device.deviceUid);
        }
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        // Replies that arrive while nothing is waiting are ignored.
        if (view == null || pending.isEmpty() || result.getResponseType() != AccountResult.ApiResponseType.getCloudCurrentService) {
            return;
        }
        // Pairs this reply with the oldest waiting device.
        Device device = pending.poll();
        // A failed reply stores null, which statusText shows as cloud_disable.
        CloudSetMenuInfo info = result.getCode() == 0 ? ((CloudServiceResult) result).getInfo() : null;
        services.add(new DeviceCloudServiceInfo(device.deviceUid, device.deviceName, info));
        // The list is shown only after the last device answers. A copy is passed so that the next
        // loadServices clear does not empty it.
        if (pending.isEmpty()) {
            hideLoading();
            view.showServices(new ArrayList<>(services));
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
    }
}
