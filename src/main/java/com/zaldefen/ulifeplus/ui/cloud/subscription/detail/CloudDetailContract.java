/*
 * The view callback CloudDetailPresenter calls with the device's cloud service records.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.List;

public class CloudDetailContract {
    interface CloudDetailView {
        void showServiceInfo(List<CloudSetMenuInfo> serviceInfo);
    }
}
