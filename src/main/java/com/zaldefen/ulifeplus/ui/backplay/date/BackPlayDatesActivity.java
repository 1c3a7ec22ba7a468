/*
 * Lists the days that have recorded playback files and lets the user pick one. initData builds the
 * list and a no-SD-card dialog, then asks the presenter to request the month's file days. The
 * presenter answers through showDates, which fills the list, or showNoSdDialog. Tapping a day
 * opens the file type screen for that day and the presenter's device UID.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.gos.platform.device.entity.FileListResult;
import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.ui.backplay.type.BackPlayTypesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.haojingled.HomeLight.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * name : BackPlayDatesActivity<br/>
 * description : 回放日期选择界面<br/>
 */
public class BackPlayDatesActivity extends BaseActivity<BackPlayDatesPresenter> implements OnItemClickListener, BackPlayDatesContract.BackPlayDatesView {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.lrv_view)
    LRecyclerView lrvView;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private BaseRecyclerAdapter<FileListResult.DayInfo> adapter;
    /**
     * Built once in initData and only shown later by showNoSdDialog.
     */
    private Dialog noSdDialog;

    /**
     * @param contextAct Activity
     * @param deviceUid  设备UID
     */
    public static void start(Activity contextAct, String deviceUid) {
        // The device UID goes under EXTRA_DEVICE_ID; handleIntent here is empty, so this activity
        // does not read it itself.
        Intent intent = new Intent(contextAct, BackPlayDatesActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceUid);
        contextAct.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_dates_and_types;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rightImg.setVisibility(View.GONE);
        textTitle.setText(R.string.back_play_title);

        //初始化AlertDialog
        View view = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
        // Confirming the no-SD dialog also finishes the activity, because without a card there are
        // no dates to list.
        Button btnView = (Button) view.findViewById(R.id.tv_no_sd_sure_btn);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noSdDialog.dismiss();
                finish();
            }
        });
        noSdDialog = new AlertDialog.Builder(this, R.style.Dialog_FS).setView(view).create();

        // The adapter starts with no data; rows arrive later through showDates.
        adapter = new BaseRecyclerAdapter<FileListResult.DayInfo>(this, R.layout.item_file_dates, null) {
            @Override
            protected void convert(BaseViewHolder holder, FileListResult.DayInfo item, int position) {
                // Converts the device's yyyyMMdd string for display; for example "20180305" is
                // parsed and shown as "2018/03/05".
                holder.setText(R.id.tv_date, DateUtils.format(
                        DateUtils.parse(item.date, new SimpleDateFormat("yyyyMMdd")),
                        new SimpleDateFormat("yyyy/MM/dd")));
            }
        };

        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lrvView.setAdapter(lRecyclerViewAdapter);
        // Pull-to-refresh and load-more are both off, because the whole list comes from a single
        // month request.
        lrvView.setPullRefreshEnabled(false);
        lrvView.setLoadMoreEnabled(false);
        lrvView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerViewAdapter.setOnItemClickListener(this);

        // Starts the month file request; the result comes back to showDates or showNoSdDialog.
        presenter.loadDates();
    }

    public void openBackPlayTypes(String day) {
        BackPlayTypesActivityCM.start(this, day, presenter.deviceId);
    }

    @Override
    public void showDates(List<FileListResult.DayInfo> days) {
        // Replaces the rows with the presenter's sorted and filtered list, then redraws through
        // the wrapping adapter.
        adapter.setData(days);
        lRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoSdDialog() {
        noSdDialog.show();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped position indexes the list last passed to showDates, and that day's raw
        // yyyyMMdd string is what gets forwarded.
        openBackPlayTypes(adapter.getData().get(position).date);
    }
}
