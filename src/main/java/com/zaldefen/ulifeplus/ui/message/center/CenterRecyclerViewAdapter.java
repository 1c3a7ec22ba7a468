/*
 * Shows MessageData rows in a swipeable list; each row is inflated from layout_message_item and
 * given a click listener that forwards to an ItemClickListener. A full bind fills the name, time,
 * icon, unread dot and checkbox. A bind with a payload changes only the unread dot (Integer) or
 * the checkbox (Boolean), matching what the presenter sends through onItemUpdated. Selection mode,
 * switched by enterSelectionMode and exitSelectionMode, shows checkboxes, disables swiping and
 * redraws every row.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.adapter.base.ItemClickAdapter;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.haojingled.HomeLight.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

import lib.log.debug.util.Logger;

public class CenterRecyclerViewAdapter extends SwipeMenuAdapter {

    private final String TAG = "CenterRecyclerViewAdapter";
     /**
      * The position is read when the click happens, not when the row is bound, so rows moved by
      * inserts or removals report where they are now.
      */
     protected void bindClickListener(final BaseViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int adapterPosition = holder.getAdapterPosition();
                Logger.log(TAG, "setOnClickListener >>> viewHolder.getAdapterPosition()="+ holder.getAdapterPosition());



                if(itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder, adapterPosition);
                }
            }
        });
    }
    private List<MessageData> messageList;
    private ItemClickAdapter.ItemClickListener itemClickListener;

    private boolean selectionMode = false;

    public CenterRecyclerViewAdapter(List<MessageData> messageList) {
        this.messageList = messageList;
    }

    @Override
    public int getItemCount() {
        // Locks the given list, so the count is not read while another thread holding the same
        // monitor is changing it.
        synchronized (messageList) {
            return messageList==null ? 0:messageList.size();
        }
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

    public BaseViewHolder createViewHolder(View view, int  viewType) {
        BaseViewHolder baseViewHolder = BaseViewHolder.create(view.getContext(), view);

        bindClickListener(baseViewHolder);

        return baseViewHolder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        BaseViewHolder holder = (BaseViewHolder) holder1;
        bindItem(holder, position);
    }

    @Override
    public void onCompatBindViewHolder(final RecyclerView.ViewHolder holder1, final int position, final List<Object> payloads) {
        BaseViewHolder holder = (BaseViewHolder) holder1;
        bindPayload(holder, position, payloads);
    }

    /**
     * Returns null only for an empty list. With a non-empty list, an index out of range makes
     * List.get throw.
     */
    public MessageData getMessageData(int index) {
        synchronized (messageList) {
            MessageData messageData = null;
            if (messageList != null && !messageList.isEmpty()) {
                messageData = messageList.get(index);
            }
            return messageData;
        }
    }

    public void enterSelectionMode() {
        this.selectionMode = true;
        // A full redraw, so every visible row checks again whether to show its checkbox and allow
        // swiping.
        refreshList();
    }

    public void exitSelectionMode() {
        this.selectionMode = false;
        refreshList();
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    public void setItemClickListener(ItemClickAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public synchronized void refreshList() {
        notifyDataSetChanged();
    }

    public void bindItem(final BaseViewHolder holder, final int position) {

        final View view = holder.itemView;

        if (view instanceof SwipeMenuLayout) {
            final SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) view;
            // In selection mode an open swipe menu is closed and swiping is turned off; leaving
            // the mode turns swiping back on.
            if (isSelectionMode()) {
                if (swipeMenuLayout.isMenuOpen()) {
                    swipeMenuLayout.smoothCloseMenu();
                }
                swipeMenuLayout.setSwipeEnable(false);
            } else {
                swipeMenuLayout.setSwipeEnable(true);
            }
        }

        MessageData messageData = getMessageData(position);

        // Uses the current device name when DeviceManager knows the uid, and otherwise the name
        // stored with the push message.
        Device curDevice = DeviceManager.getInstance().getDevice(messageData.getPushMessage().uid);
        holder.setText(R.id.tv_name, curDevice==null ? messageData.getPushMessage().name:curDevice.deviceName);
        holder.setText(R.id.tv_time, messageData.getTimestamp());
        holder.setImageResource(R.id.iv_type, messageData.getMessageTypeDrawableId());
        holder.setVisibility(R.id.iv_unread, messageData.getMessageIsReadImageVisible());
        if (isSelectionMode()) {
            holder.setVisibility(R.id.cbox_select, View.VISIBLE);
            final CheckBox messageCheckBox = holder.getView(R.id.cbox_select);
            messageCheckBox.setChecked(messageData.isSelected());
        } else {
            holder.setVisibility(R.id.cbox_select, View.GONE);
        }
    }

    public void bindPayload(BaseViewHolder holder, int position, List<Object> payloads) {
        Logger.log(TAG, "onCompatBindViewHolder >>> position="+position+" >>> payloads.isEmpty()="+payloads.isEmpty());
        // With no payload, the superclass does a full bind. With a payload, only the first entry
        // is read, and a type other than Integer or Boolean is ignored.
        if(payloads.isEmpty()) {
           super.onCompatBindViewHolder(holder, position,payloads);
        } else {
            Object payload = payloads.get(0);
            Logger.log(TAG, "onCompatBindViewHolder >>> obj="+payload);
            if(payload instanceof Integer ) {
                Integer msgReadStatus = (Integer) payload;

                holder.setVisibility(R.id.iv_unread, msgReadStatus);
            } else if (payload instanceof Boolean){

                Boolean isChk = (Boolean) payload;
                final CheckBox messageCheckBox = holder.getView(R.id.cbox_select);

                messageCheckBox.setChecked(isChk);
            }
        }
    }
}
