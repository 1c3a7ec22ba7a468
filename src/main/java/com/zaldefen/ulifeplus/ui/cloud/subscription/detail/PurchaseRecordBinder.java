/*
 * Binds one purchase-record row: the plan length with a localized suffix, and the validity period
 * as a start and an end date. isForViewType accepts every item, so this binder handles the whole
 * list.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import android.text.format.DateFormat;
import android.widget.TextView;

import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.adapter.base.ItemBinder;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.haojingled.HomeLight.R;

public class PurchaseRecordBinder implements ItemBinder<CloudSetMenuInfo> {

    /**
     * The same pattern is used for both ends of the period.
     */
    private final String dateFormatPattern = "yyyy/MM/dd";

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_cloud_purchase_record_list;
    }

    @Override
    public void convert(BaseViewHolder holder, CloudSetMenuInfo item, int index) {
        TextView tvCloudServiceSetMenu = (TextView) holder.getView(R.id.tv_cloud_service_set_menu);
        TextView tvCloudServiceExpiryDate = (TextView) holder.getView(R.id.tv_cloud_service_expiry_date);

        // The getDateLife value is joined directly before the suffix, with no separator added.
        tvCloudServiceSetMenu.setText(item.getDateLife() + tvCloudServiceSetMenu.getResources().getString(R.string.loop_record_notice));

        StringBuilder serviceInfo = new StringBuilder();
        // Both times are strings of seconds. They are multiplied by 1000 because DateFormat.format
        // takes milliseconds, so "86400" becomes 86400000 ms. A null or non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        serviceInfo.append(tvCloudServiceExpiryDate.getResources().getString(R.string.term_of_validity_of_cloud_service))
                .append(DateFormat.format(dateFormatPattern, Long.parseLong(item.getStartTime()) * 1000))
                .append("-")
                .append(DateFormat.format(dateFormatPattern, Long.parseLong(item.getPreinvalidTime()) * 1000));
        tvCloudServiceExpiryDate.setText(serviceInfo);
    }

    @Override
    public boolean isForViewType(CloudSetMenuInfo item, int index) {
        // Every record uses this one row layout.
        return true;
    }
}
