/*
 * Shows a list of DeviceMessage entries with the same row layout, but without click handling,
 * selection or swipe control. Every row gets the type-1 icon and a visible unread dot. The name is
 * filled in only when DeviceManager knows the message's deviceId, and left empty otherwise.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gos.platform.api.bean.DeviceMessage;
import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.haojingled.HomeLight.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageSummaryAdapter extends SwipeMenuAdapter {
    private List<DeviceMessage> messageList;

    public MessageSummaryAdapter(List<DeviceMessage> messageList) {
        this.messageList = messageList;
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_message_item, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return createViewHolder(realContentView, viewType);
    }

    public BaseViewHolder createViewHolder(View view, int viewType) {
        return BaseViewHolder.create(view.getContext(), view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        BaseViewHolder holder = (BaseViewHolder) holder1;
        bindItem(holder, position);
    }

    public void bindItem(final BaseViewHolder holder, final int position) {

        final DeviceMessage deviceMessage = messageList.get(position);
        Device device = DeviceManager.getInstance().getDevice(deviceMessage.deviceId);
        // When the device is unknown, the name is cleared, so a recycled row keeps no old name.
        if(device!=null){
            holder.setText(R.id.tv_name, device.deviceName);
        } else {
            holder.setText(R.id.tv_name, "");
        }
        String time = formatTimestamp(deviceMessage.timestamp);
        holder.setText(R.id.tv_time, time);
        holder.setImageResource(R.id.iv_type, R.drawable.message_type1_image);
        holder.setVisibility(R.id.iv_unread, View.VISIBLE);
    }

    /**
     * Reads timestamp as whole seconds since the epoch and multiplies by 1000 for Date, so "60"
     * becomes 60000 ms and is printed in the default time zone. A non-numeric string makes
     * Long.parseLong throw NumberFormatException.
     */
    private String formatTimestamp(String timestamp){
        long seconds = Long.parseLong(timestamp);

        Date date = new Date(seconds*1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

}
