/*
 * The account's own devices with the state of their cloud service; a tap opens the device's
 * subscription detail, and the list is asked again when that screen changed something.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;

import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.adapter.base.ItemClickAdapter;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.subscription.detail.CloudDetailActivityCM;
import com.haojingled.HomeLight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the account's own devices with their cloud state. It reloads after the detail screen
 * returns any result except cancelled.
 */
public class CloudStatusListActivityCM extends BaseActivity<CloudStatusListPresenter> implements CloudStatusListContract.View {
    /**
     * Request code for the detail screen, matched in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 1;
    private BaseRecyclerAdapter<DeviceCloudServiceInfo> adapter;

    /** "Valid until: date" for a package in force, else expired, or not active without one. */
    public static String statusText(Context context, CloudSetMenuInfo info) {
        // No package gives cloud_disable, and a status other than "1" gives out_of_date. Otherwise
        // preinvalidTime is read as Unix seconds and shown as yyyy/MM/dd after the validity label.
        // A value that is not a number makes Long.parseLong throw.
        if (info == null) {
            return context.getString(R.string.cloud_disable);
        }
        if (!"1".equals(info.getStatus())) {
            return context.getString(R.string.out_of_date);
        }
        return context.getString(R.string.term_of_validity_of_cloud_service)
                + DateFormat.format("yyyy/MM/dd", Long.parseLong(info.getPreinvalidTime()) * 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_status_list;
    }

    @Override
    protected void handleIntent(Intent intent) {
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
        // Each row shows the device name and its statusText.
        adapter = new BaseRecyclerAdapter<DeviceCloudServiceInfo>(this, R.layout.item_cloud_purchase_record_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, DeviceCloudServiceInfo item, int position) {
                holder.setText(R.id.tv_cloud_service_set_menu, item.getDeviceName());
                holder.setText(R.id.tv_cloud_service_expiry_date, statusText(CloudStatusListActivityCM.this, item.getCloudSetMenuInfo()));
            }
        };
        adapter.setOnItemClickListener(new ItemClickAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The detail screen gets a copy of the whole list along with the tapped device's
                // id.
                CloudDetailActivityCM.start(CloudStatusListActivityCM.this, adapter.getData().get(position).getDeviceId(),
                        new ArrayList<>(adapter.getData()), REQUEST_DETAIL);
            }
        });
        RecyclerView list = findViewById(R.id.rv_cloud_devices);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        presenter.loadServices();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, result 1 after a move or 2 after a payment both reload the list.
        if (requestCode == REQUEST_DETAIL && resultCode != RESULT_CANCELED) {
            presenter.loadServices();
        }
    }

    @Override
    public void showServices(List<DeviceCloudServiceInfo> services) {
        adapter.setData(services);
        // The empty hint shows when the account owns no devices.
        findViewById(R.id.tv_empty).setVisibility(services.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
