/*
 * A device's cloud subscription: its package state and purchase records, moving the package to
 * another device of the account, and ordering a package. Extras: EXTRA_CLOUD_DEVICE_ID and
 * EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST (the account's devices with their packages). Result 1 (with
 * the target's EXTRA_CLOUD_DEVICE_ID) after a move, 2 after a payment.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.ulifeplus.adapter.base.ItemClickAdapter;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.subscription.CloudStatusListActivityCM;
import com.haojingled.HomeLight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one device's subscription, with moving and ordering packages. The presenter reads the
 * extras, and its currentService, deviceId and paid fields drive this screen.
 */
public class CloudDetailActivityCM extends BaseActivity<CloudDetailPresenter> implements CloudDetailContract.CloudDetailView {
    private ItemClickAdapter<CloudSetMenuInfo> adapter;

    /**
     * Opened for a result, so the caller can reload after a move or payment.
     */
    public static void start(Activity activity, String deviceId, ArrayList<DeviceCloudServiceInfo> services, int requestCode) {
        Intent intent = new Intent(activity, CloudDetailActivityCM.class);
        intent.putExtra("EXTRA_CLOUD_DEVICE_ID", deviceId);
        intent.putParcelableArrayListExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST", services);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_detail;
    }

    @Override
    protected void handleIntent(Intent intent) {
        presenter.readIntent(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.set_cloud);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // info can be null, which statusText shows as cloud_disable.
        CloudSetMenuInfo info = presenter.currentService.getCloudSetMenuInfo();
        ((TextView) findViewById(R.id.tv_device_name)).setText(presenter.currentService.getDeviceName());
        ((TextView) findViewById(R.id.tv_cloud_status)).setText(CloudStatusListActivityCM.statusText(this, info));
        // Purchase records are drawn by PurchaseRecordBinder. They are filled by showServiceInfo
        // after loadCloudService.
        adapter = new ItemClickAdapter<>(this, null);
        adapter.addItemViewDelegate(new PurchaseRecordBinder());
        RecyclerView list = findViewById(R.id.rv_purchase_records);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        View transfer = findViewById(R.id.btn_transfer);
        // Moving the package is offered only when a package is in force, status "1".
        transfer.setVisibility(info != null && "1".equals(info.getStatus()) ? View.VISIBLE : View.GONE);
        transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the presenter builds no dialog, the tap does nothing.
                AlertDialog dialog = presenter.createTransferDialog();
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
        findViewById(R.id.btn_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order screen gets this device's id.
                PackageOrderActivityCM.start(CloudDetailActivityCM.this, presenter.deviceId);
            }
        });
        presenter.loadCloudService();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The records are asked for again only when the presenter has marked a payment.
        if (presenter.paid) {
            presenter.loadCloudService();
        }
    }

    @Override
    public void showServiceInfo(List<CloudSetMenuInfo> serviceInfo) {
        adapter.setData(serviceInfo);
        // The empty hint shows when the device has no purchase records.
        findViewById(R.id.tv_empty).setVisibility(serviceInfo.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
