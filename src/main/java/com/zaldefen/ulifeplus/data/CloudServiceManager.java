/*
 * Forwards three cloud-service requests to the CloudManager singleton. Each call only queues a
 * query for the kept platform login, and the answer arrives later as a posted AccountResult.
 */
package com.zaldefen.ulifeplus.data;

import com.zaldefen.ulifeplus.data.cloud.CloudManager;

/**
 * The screens' cloud service requests, for the logged-in account. Replies reach PlatformManager's
 * listeners through CloudManager: getCloudCurrentService, getCloudstoreService, transferCloudService.
 */
public class CloudServiceManager {
    private static CloudServiceManager instance;

    /**
     * Lazily creates the single instance; synchronized so two first calls cannot each make one.
     */
    public static synchronized CloudServiceManager getInstance() {
        if (instance == null) {
            instance = new CloudServiceManager();
        }
        return instance;
    }

    /**
     * True means the reply was queued on the main looper, not that the device has a package in
     * force.
     */
    public boolean getCloudCurrentService(String deviceId) {
        return CloudManager.getInstance().getCloudCurrentService(deviceId);
    }

    public boolean getCloudstoreService(String deviceId) {
        return CloudManager.getInstance().getCloudstoreService(deviceId);
    }

    public boolean transferCloudService(String fromDeviceId, String toDeviceId) {
        return CloudManager.getInstance().transferCloudService(fromDeviceId, toDeviceId);
    }
}
