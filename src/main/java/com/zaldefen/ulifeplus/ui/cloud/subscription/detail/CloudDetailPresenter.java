/*
 * Shows one device's cloud storage subscription and lets the user move it to another device on the
 * account. readIntent must run first: it picks this device's entry out of the list passed in and
 * leaves in serviceList only the other devices that can receive the service. A transfer takes two
 * steps. transferService asks dataCenter to delete the device's push messages, then onDataEvent
 * answers that command by asking CloudServiceManager to transfer. onPlatformEvent closes the screen with
 * result 1 and the target id on success, while order-query and free-payment results set result 2
 * and the paid flag.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.CloudServiceManager;
import com.zaldefen.ulifeplus.data.store.event.DataResult;
import com.zaldefen.ulifeplus.data.cloud.result.CloudStoreServiceResult;
import com.zaldefen.ulifeplus.data.cloud.response.OrderQueryResult;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.util.DialogUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.haojingled.HomeLight.R;
import lib.log.debug.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudDetailPresenter extends BasePresenter<CloudDetailContract.CloudDetailView> {
    /**
     * The intent entry whose device id equals deviceId; readIntent removes it from serviceList.
     */
    protected DeviceCloudServiceInfo currentService;
    /**
     * The transfer candidates; their order must match the dialog items built in
     * createTransferDialog, which map a tapped row back by index.
     */
    protected List<DeviceCloudServiceInfo> serviceList;
    /**
     * Stored by transferService and read later, both when the push-message deletion completes and
     * when the success intent is built.
     */
    protected String targetDeviceId;

    /**
     * Becomes true only after the platform reports the order as paid or a free payment succeeds;
     * nothing here resets it.
     */
    protected boolean paid = false;

    /**
     * The result arrives later through onPlatformEvent, which dismisses this loading indicator
     * whatever the response code.
     */
    public void loadCloudService() {
        showLoading();
        CloudServiceManager.getInstance().getCloudstoreService(deviceId);
    }


    /**
     * Throws if the list extra is absent, since the iterator is taken without a null check.
     */
    public void readIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_CLOUD_DEVICE_ID");
        serviceList = intent.getParcelableArrayListExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST");
        // An explicit iterator is used so entries can be removed while walking; removing inside a
        // for-each loop would throw ConcurrentModificationException.
        Iterator<DeviceCloudServiceInfo> it = serviceList.iterator();
        while (it.hasNext()) {
            DeviceCloudServiceInfo dcsi = it.next();
            // If several entries match, the last one becomes currentService, and every match is
            // removed.
            if (TextUtils.equals(deviceId, dcsi.getDeviceId())) {
                currentService = dcsi;
                it.remove();
            } else if (dcsi.getCloudSetMenuInfo() != null &&
                    TextUtils.equals(dcsi.getCloudSetMenuInfo().getStatus(),
                            "7")) {
                // Other devices whose menu status is "7" are dropped, so they are never offered as
                // transfer targets.
                it.remove();
            }
        }
        // The same status check on this device only renames it, by joining two string resources,
        // and keeps it as currentService.
        if (currentService.getCloudSetMenuInfo() != null &&
                TextUtils.equals(currentService.getCloudSetMenuInfo().getStatus(),
                        "7")) {
            currentService.setDeviceName(activity.getString(R.string.old_device) + activity.getString(R.string.dev_has_removed));
        }
    }

    /**
     * Device events play no part in this screen.
     */
    @Override
    public void onDevEvent(String dev_id, DevResult devResult) {
    }

    /**
     * Dispatches on the API type, and each branch casts to the result subclass that matches that
     * type.
     */
    @Override
    public void onPlatformEvent(AccountResult platResult) {
        Logger.log("CloudDetailPresenter", "OnPlatformEvent >>> platResult=" + platResult);
        // Response code 0 means success; on any other code the loading indicator is only dismissed
        // and nothing is shown.
        if (platResult.getApiType() == AccountResult.ApiResponseType.getCloudstoreService) {
            hideLoading();
            if (platResult.getResponseCode() == 0) {
                CloudStoreServiceResult result = (CloudStoreServiceResult) platResult;
                view.showServiceInfo(result.getServiceInfo());
            }
        } else if (platResult.getApiType() == AccountResult.ApiResponseType.transferCloudService) {
            hideLoading();
            if (platResult.getResponseCode() == 0) {
                // Result code 1 with the target id tells the calling screen which device now holds
                // the service, and finish closes this one.
                Intent intent = new Intent();
                intent.putExtra("EXTRA_CLOUD_DEVICE_ID", targetDeviceId);
                activity.setResult(1, intent);
                activity.finish();
            } else {
                showToast(activity.getString(R.string.set_failed));
            }
        } else if (platResult.getApiType() == AccountResult.ApiResponseType.queryOrder) {
            // This branch does not dismiss loading. Only orderStatus "1" counts as paid, and any
            // other status or failure code leaves paid unchanged.
            OrderQueryResult result = (OrderQueryResult) platResult;
            if (platResult.getResponseCode() == 0) {
                if (TextUtils.equals("1", result.orderStatus)) {
                    // 已支付
                    activity.setResult(2);
                    paid = true;
                }
            }
        } else if (platResult.getApiType() == AccountResult.ApiResponseType.paymentFree) {
            // A successful free payment reports the same result code 2 as a paid order.
            if (platResult.getResponseCode() == 0) {
                activity.setResult(2);
                paid = true;
            }
        }
    }

    /**
     * The base handling runs first. Only deleteDevicePushMsg is acted on: it starts the transfer
     * with the targetDeviceId saved by transferService.
     */
    @Override
    public void onDataEvent(DataResult dataResult) {
        super.onDataEvent(dataResult);
        Logger.log("CloudDetailPresenter", "onDataEvent >>> dataResult.getCmd()=" + dataResult.getCmd());
        switch (dataResult.getCmd()) {
            case deleteDevicePushMsg:
                CloudServiceManager.getInstance().transferCloudService(deviceId, targetDeviceId);
                break;
        }
    }

    /**
     * The target must be stored before the deletion request, because onDataEvent reads it when
     * that request completes. The loading indicator stays up until the transferCloudService
     * response.
     */
    public void transferService(String targetDeviceId) {
        showLoading();
        this.targetDeviceId = targetDeviceId;
        dataCenter.deleteDevicePushMsg(deviceId);
    }

    /**
     * Returns null after a toast when there are no candidates, so the caller must check before
     * showing the dialog.
     */
    public AlertDialog createTransferDialog() {
        List<String> items = new ArrayList<>();
        for (DeviceCloudServiceInfo info : serviceList) {
            items.add(info.getDeviceName());
        }
        AlertDialog dialog = null;
        if (items.size() == 0) {
            showToast(activity.getString(R.string.nothing_to_choose));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.rebinding_cloud_service_notice));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                    R.layout.item_select_transfer_service_device_list, R.id.tv_device_name, items);
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which indexes items, which were built in serviceList order, so it selects
                    // the same device.
                    final DeviceCloudServiceInfo selected = serviceList.get(which);
                    DialogUtils.showDialog(activity, activity.getString(R.string.confirm_choose_device_notice) + selected.getDeviceName(), activity.getString(R.string.transfer_cloud_service_notice), true, activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, null, null, activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the yes button starts the transfer; cancel just closes the
                            // confirmation.
                            transferService(selected.getDeviceId());
                        }
                    });
                }
            });
            dialog = builder.create();
        }
        return dialog;
    }

}
