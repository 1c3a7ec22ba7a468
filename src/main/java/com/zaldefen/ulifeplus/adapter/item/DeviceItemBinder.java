/*
 * Base of the device rows of the main list: shows the device's name and, when it is offline, the
 * offline mark, and tags each of the row's buttons with the row position and hands its taps to the
 * listener (an ItemClickDelegate).
 */
package com.zaldefen.ulifeplus.adapter.item;

import android.view.View;

import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.adapter.base.ItemBinder;
import com.zaldefen.ulifeplus.entity.Device;

abstract class DeviceItemBinder implements ItemBinder<Device> {
    private final int layoutId;
    private final View.OnClickListener buttonListener;
    private final int[] buttonIds;

    DeviceItemBinder(int layoutId, View.OnClickListener buttonListener, int... buttonIds) {
        this.layoutId = layoutId;
        this.buttonListener = buttonListener;
        this.buttonIds = buttonIds;
    }

    @Override
    public int getItemViewLayoutId() {
        return layoutId;
    }

    @Override
    public void convert(BaseViewHolder holder, Device device, int position) {
        holder.setText(R.id.tv_dev_name, device.deviceName);
        holder.setVisibility(R.id.tv_dev_state, device.isPlatDevOnline() ? View.GONE : View.VISIBLE);
        for (int id : buttonIds) {
            holder.getView(id).setTag(position);
            holder.getView(id).setOnClickListener(buttonListener);
        }
    }
}
