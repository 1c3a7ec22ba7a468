/*
 * The package menu of a device: the cloud packages on offer; a tap opens the order screen with that
 * package chosen.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.adapter.base.ItemClickAdapter;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

import java.util.List;

/**
 * Lists the packages that PayMenuPresenter loads. The presenter answers with either showMenuItems
 * or hideMenu, and tapping a row opens the order screen for that package.
 */
public class CloudPackageActivity extends BaseActivity<PayMenuPresenter> implements PayMenuContract.View {
    private BaseRecyclerAdapter<CloudSetMenuInfo> adapter;

    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, CloudPackageActivity.class);
        // handleIntent below ignores the Intent. The device id used when a row is tapped is read
        // from presenter.deviceId.
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_package;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.cloud_packages);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter starts with no data. Rows only appear once showMenuItems supplies a list.
        adapter = new BaseRecyclerAdapter<CloudSetMenuInfo>(this, R.layout.item_cloud_purchase_record_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, CloudSetMenuInfo item, int position) {
                // Joins the number of days to the loop-record notice, so a dateLife of 30 shows
                // "30" followed by that string.
                holder.setText(R.id.tv_cloud_service_set_menu, item.getDateLife() + getString(R.string.loop_record_notice));
                // A package whose id equals PackageOrderPresenter.FREE_MENU is labelled free.
                // Every other package offers to order now.
                holder.setText(R.id.tv_cloud_service_expiry_date, PackageOrderPresenter.FREE_MENU.equals(item.getId())
                        ? getString(R.string.cloud_package_free) : getString(R.string.setting_order_now));
            }
        };
        adapter.setOnItemClickListener(new ItemClickAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Finds the tapped package by its position in the adapter's current data and
                // passes its id, together with the device id, to the order screen.
                PackageOrderActivityCM.start(CloudPackageActivity.this, presenter.deviceId, adapter.getData().get(position).getId());
            }
        });
        RecyclerView list = findViewById(R.id.rv_packages);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Loading starts only after the adapter is attached, so a result that arrives at once
        // already has a list to fill.
        presenter.loadMenu();
    }

    @Override
    public void showMenuItems(List<CloudSetMenuInfo> list) {
        // Hides the empty notice before filling the rows. hideMenu does the reverse: it clears the
        // rows and shows the notice.
        findViewById(R.id.tv_no_package).setVisibility(View.GONE);
        adapter.setData(list);
    }

    @Override
    public void hideMenu() {
        adapter.setData(null);
        findViewById(R.id.tv_no_package).setVisibility(View.VISIBLE);
    }
}
