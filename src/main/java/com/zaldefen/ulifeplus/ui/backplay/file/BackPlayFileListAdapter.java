/*
 * Shows recorded files as swipeable rows, reading the list it was given by reference, so changes
 * to that list show up once the rows are notified. bindItem draws each row according to the mode.
 * In EDIT a checkbox showing the item's selection replaces the download or play button and swiping
 * is turned off. In NORMAL the button shows play for downloaded files and download otherwise. Row
 * taps go to the listener set with setItemClickListener, and after setMode the rows must be
 * rebound for the new mode to show.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.gos.platform.device.bean.FileForDay;
import com.zaldefen.ulifeplus.adapter.base.ItemClickAdapter;
import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.haojingled.HomeLight.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 录像回看的数据列表项的适配器
 */
public class BackPlayFileListAdapter extends SwipeMenuAdapter {

    private List<BackPlayData> data;
    /**
     * timeParser parses the item time in yyyyMMddHHmmss form and timeFormatter formats it for
     * display; both are created once and reused for every row.
     */
    private SimpleDateFormat timeFormatter, timeParser;
    private int emptyIconRes = -1;
    private ListMode mode = ListMode.NORMAL;
    private ItemClickAdapter.ItemClickListener itemClickListener;

    public BackPlayFileListAdapter(List<BackPlayData> data, int emptyIconRes) {
        this.data = data;
        this.emptyIconRes = emptyIconRes;
        timeParser = new SimpleDateFormat("yyyyMMddHHmmss");
        timeFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }

    private void bindItemClick(final BaseViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The position is read at tap time with getAdapterPosition, so it stays
                    // correct after rows have been removed or inserted.
                    itemClickListener.onItemClick(view, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, parent, false);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        bindItem(baseViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View itemView, int viewType) {
        return createViewHolder(itemView, viewType);
    }

    public BaseViewHolder createViewHolder(View v, int viewType) {
        BaseViewHolder viewHolder = BaseViewHolder.create(v.getContext(), v);
        // The checkbox is made non-clickable so taps reach the row listener, which decides the
        // selection; the box only mirrors item.isSelected when the row is bound.
        viewHolder.getView(R.id.cbox_select).setClickable(false);
        //绑定item事件
        bindItemClick(viewHolder);
        return viewHolder;
    }

    public ListMode getMode() {
        return mode;
    }

    public void setMode(ListMode mode) {
        this.mode = mode;
    }

    public void setItemClickListener(ItemClickAdapter.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void bindItem(BaseViewHolder holder, int position) {
        View contentView = holder.itemView;
        // Closing an open menu and disabling swipe in EDIT mode stops row swipes from getting in
        // the way of selection.
        if (contentView instanceof SwipeMenuLayout) {
            SwipeMenuLayout menuView = (SwipeMenuLayout) contentView;
            if (mode == ListMode.EDIT) {
                if (menuView.isMenuOpen()) {
                    menuView.smoothCloseMenu();
                }
                menuView.setSwipeEnable(false);
            } else {
                menuView.setSwipeEnable(true);
            }
        }

        // Both branches set the visibility of the checkbox and the button, because a recycled
        // holder keeps whatever an earlier row set.
        BackPlayData item = data.get(position);
        if (mode == ListMode.EDIT) {
            CheckBox c = (CheckBox) holder.getView(R.id.cbox_select);
            c.setChecked(item.isSelected());
            holder.setVisibility(R.id.cbox_select, View.VISIBLE);
            holder.setVisibility(R.id.iv_download_or_play, View.GONE);
        } else {
            holder.setImageResource(R.id.iv_download_or_play, item.isDownloaded() ? R.drawable.play_bt_selector : R.drawable.download_bt_selector);
            holder.setVisibility(R.id.cbox_select, View.GONE);
            holder.setVisibility(R.id.iv_download_or_play, View.VISIBLE);
        }

        //设置对应的图片信息
        int alarmType = item.getAlarmType();

        Log.e("alarmType", "alarmtype:" + alarmType);
        holder.setImageResource(R.id.imageView, getAlarmIcon(alarmType, item.getRecordType()));
        // timestamp
        Date date = DateUtils.parse(item.getTime(), timeParser);
        String time = DateUtils.format(date, timeFormatter);

        holder.setText(R.id.tv_timestamp, time);
        //文件大小
        String size = item.getFileSize();
        holder.setText(R.id.tv_file_size, size);
        holder.setText(R.id.tv_name, item.getFileName());
    }


    public int getAlarmIcon(int alarmType, int recType) {
        int resId = R.drawable.ic_setting_record; // setting_record
        // The Alexa record type takes priority over any alarm type, and alarm types not listed
        // here, including the normal one, keep the default record icon.
        if (recType == FileForDay.REC_TYPE_ALEXA) {
            resId = R.drawable.alexa;
        } else {
            if (alarmType == FileForDay.ALARM_TYPE_NORMAL) {
                //保持默认的录像图标
            } else if (alarmType == FileForDay.ALARM_TYPE_MSG_TYPE1) {
                resId = R.drawable.message_type1_image;
            } else if (alarmType == FileForDay.ALARM_TYPE_MSG_TYPE2 || alarmType == FileForDay.ALARM_TYPE_MSG_TYPE2_ALT) {
                resId = R.drawable.message_type2_image;
            } else if (alarmType == FileForDay.ALARM_TYPE_MSG_TYPE3) {
                resId = R.drawable.message_type3_image;
            } else if (alarmType == FileForDay.ALARM_TYPE_TEMP_HIGH || alarmType == FileForDay.ALARM_TYPE_TEMP_LOW) {
                resId = R.drawable.ic_setting_temperature;
            } else if (alarmType == FileForDay.ALARM_TYPE_DOORBELL_CALL) {
                resId = R.drawable.ic_alerm_doobell_calling;
            } else if (alarmType == FileForDay.ALARM_TYPE_HUMIDITY_HIGH) {
                resId = R.drawable.ic_setting_humidity;
            } else if (alarmType == FileForDay.ALARM_TYPE_HUMIDITY_LOW) {
                resId = R.drawable.ic_setting_humidity;
            } else if (alarmType == FileForDay.ALARM_TYPE_WBGT_HIGH) {
                resId = R.drawable.ic_setting_wbgt;
            } else if (alarmType == FileForDay.ALARM_TYPE_WBGT_LOW) {
                resId = R.drawable.ic_setting_wbgt;
            }
        }
        return resId;
    }


    /**
     * NORMAL shows download or play buttons and allows swiping; EDIT shows selection checkboxes
     * without swiping.
     */
    public enum ListMode {
        NORMAL, EDIT
    }

}
