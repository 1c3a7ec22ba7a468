/*
 * Stores the reply code and both package lists as given, with no copy and no null check, so either
 * getter can return null.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.gos.platform.api.result.AccountResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.List;

/** The getCloudstoreService reply: the packages on offer for the device and its purchase records. */
public class CloudStoreServiceResult extends AccountResult {
    /**
     * The packages on offer, each with no status or times filled in.
     */
    private final List<CloudSetMenuInfo> infoList;
    /**
     * The device's purchase records, which carry status and start and end times.
     */
    private final List<CloudSetMenuInfo> serviceInfo;

    public CloudStoreServiceResult(int code, List<CloudSetMenuInfo> infoList, List<CloudSetMenuInfo> serviceInfo) {
        super(ApiResponseType.getCloudstoreService, code);
        this.infoList = infoList;
        this.serviceInfo = serviceInfo;
    }

    public List<CloudSetMenuInfo> getInfoList() {
        return infoList;
    }

    public List<CloudSetMenuInfo> getServiceInfo() {
        return serviceInfo;
    }
}
