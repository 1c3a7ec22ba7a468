/*
 * Main-list row of a camera (device type 1): live view, messages, cloud playback (when the device
 * has cloud service), card playback and settings buttons.
 */
package com.zaldefen.ulifeplus.adapter.item;

import android.view.View;

import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.entity.Device;

public class PlayItemBinder extends DeviceItemBinder {
    public PlayItemBinder(View.OnClickListener buttonListener) {
        super(R.layout.item_play, buttonListener, R.id.iv_play_start, R.id.iv_center_msg, R.id.iv_backplay_cloud,
                R.id.iv_backplay_tf, R.id.iv_dev_setting);
    }

    @Override
    public void convert(BaseViewHolder holder, Device device, int position) {
        super.convert(holder, device, position);
        holder.setVisibility(R.id.iv_backplay_cloud, device.isSuportCloud ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isForViewType(Device device, int position) {
        return device.deviceType == 1;
    }
}
