/*
 * The result of PlayBackActivity's search: the NVR's recordings of the chosen channel, type and
 * time span, newest first. A tap plays the recording in the player above the list.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gos.platform.device.bean.FileForDay;
import com.zaldefen.media.player.nvr.FourNvrPlayView;
import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.adapter.base.ItemClickAdapter;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.haojingled.HomeLight.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BackListActivityCM extends BaseActivity<BackListPresenter> implements BackListContract.View {
    /**
     * The player above the list. A tapped recording plays in its single view, and onPause stops
     * playback.
     */
    private FourNvrPlayView mPlayView;
    /**
     * Visible when a search returns nothing, or when it fails while the list is still empty.
     */
    private View mEmptyText;
    /**
     * Starts with an empty list; each successful search replaces its data.
     */
    private BaseRecyclerAdapter<FileForDay.FileItem> adapter;

    /** start and end are yyyyMMddHHmmss of the same day; type 0xff all, 1 alarm, 3 scheduled. */
    public static void start(Context context, String deviceId, int channel, int type, String start, String end) {
        // initData reads these extras back under the same keys. A missing channel becomes 0, and a
        // missing type becomes 0xff, meaning all.
        Intent intent = new Intent(context, BackListActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("channel", channel);
        intent.putExtra("recordType", type);
        intent.putExtra("startTime", start);
        intent.putExtra("endTime", end);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_back_list;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.string_playback);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        mPlayView = (FourNvrPlayView) findViewById(R.id.nvr_playView);
        mEmptyText = findViewById(R.id.notify_text);
        // File times arrive as yyyyMMddHHmmss and only the time of day is shown, so a time ending
        // 134502 reads 13:45:02. The date is dropped because a search covers one day.
        final SimpleDateFormat fileTime = new SimpleDateFormat("yyyyMMddHHmmss");
        final SimpleDateFormat shown = new SimpleDateFormat("HH:mm:ss");
        adapter = new BaseRecyclerAdapter<FileForDay.FileItem>(this, R.layout.push_item, new ArrayList<FileForDay.FileItem>()) {
            @Override
            protected void convert(BaseViewHolder holder, FileForDay.FileItem item, int position) {
                holder.setText(R.id.item_time, DateUtils.format(DateUtils.parse(item.time, fileTime), shown));
                holder.setText(R.id.item_name, item.fileName);
                // Only the normal alarm type is labelled scheduled; any other value is labelled
                // alarm.
                holder.setText(R.id.item_tips, getString(item.alarmType == FileForDay.ALARM_TYPE_NORMAL
                        ? R.string.picker_type_scheduled : R.string.core_util_alarm));
            }
        };
        adapter.setOnItemClickListener(new ItemClickAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads the adapter's current data, so the position refers to the rows now shown.
                presenter.play(adapter.getData().get(position), mPlayView.getSingleView());
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        Intent intent = getIntent();
        // The result comes back through showRecordings on success or showError on failure.
        presenter.search(intent.getStringExtra("EXTRA_DEVICE_ID"), intent.getIntExtra("channel", 0),
                intent.getIntExtra("recordType", 0xff), intent.getStringExtra("startTime"), intent.getStringExtra("endTime"));
    }

    @Override
    public void showRecordings(List<FileForDay.FileItem> recordings) {
        mEmptyText.setVisibility(recordings.isEmpty() ? View.VISIBLE : View.GONE);
        // An empty result both clears the list and shows the empty text.
        adapter.setData(recordings);
    }

    @Override
    public void showError(String message) {
        // A failed search keeps the rows already shown; the empty text appears only if there are
        // none.
        mEmptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        showToast(message);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground, including when another screen
        // covers it.
        presenter.stopPlay();
    }
}
