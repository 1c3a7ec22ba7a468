/*
 * The four-channel view of an NVR: its first four cameras in a 2x2 FourNvrPlayView above the
 * device's alerts, laid out like the demo's NvrFourExpActivity. The presenter opens the NVR's
 * channels; the grid plays while the screen is in front. A double tap on a channel opens it in
 * NvrSinglePlayActivity; the bar leads to playback search and full-screen landscape, the title bar
 * to the NVR's settings.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.media.player.nvr.ChannelPlayView;
import com.zaldefen.media.player.nvr.FourNvrPlayView;
import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.AlarmTypeUtils;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.zaldefen.ulifeplus.util.FullScreenUtils;
import com.haojingled.HomeLight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid starts only when both the presenter has opened the channels (showChannels) and the
 * screen is resumed, whichever happens last. onPause and onDestroy switch the grid's mode back.
 */
public class NvrFourActivityCM extends BaseActivity<NvrFourPresenter> implements NvrFourContract.View,
        FourNvrPlayView.DevPlayListener, View.OnClickListener {
    private FourNvrPlayView mNvrPlayView;
    private RecyclerView mRecyclerView;
    private View mNotifyImg;
    private View mNotifyText;
    private View mToolBar;
    private View mControlLayout;
    private View mControlLayoutOne;
    private View mBottomLayout;
    private BaseRecyclerAdapter<PushMessage> alertAdapter;
    private String deviceUid;
    private String deviceName;
    /**
     * From the intent; false skips opening the device altogether.
     */
    private boolean online;
    /** Set once the presenter has opened the channels. */
    private Device device;
    /**
     * Lets a showChannels that arrives while paused wait for onResume instead of starting the grid
     * in the back.
     */
    private boolean resumed;

    /**
     * The extra keys must match those read in handleIntent.
     */
    public static void start(Context context, String deviceUid, String deviceName, boolean online) {
        Intent intent = new Intent(context, NvrFourActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceUid);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("isPlatDevOnline", online);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_four;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceUid = intent.getStringExtra("EXTRA_DEVICE_ID");
        deviceName = intent.getStringExtra("deviceName");
        // A missing flag reads as false, so the device is treated as offline.
        online = intent.getBooleanExtra("isPlatDevOnline", false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(deviceName);
        mNvrPlayView = (FourNvrPlayView) findViewById(R.id.nvr_playView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mNotifyImg = findViewById(R.id.notify_img);
        mNotifyText = findViewById(R.id.notify_text);
        mToolBar = findViewById(R.id.tool_bar);
        mControlLayout = findViewById(R.id.control_layout);
        mControlLayoutOne = findViewById(R.id.control_layout_one);
        mBottomLayout = findViewById(R.id.bottom_layout);
        // Both playback buttons fall to the default branch of onClick.
        for (int id : new int[]{R.id.right_img, R.id.change_screen, R.id.change_screen_one, R.id.playback_img,
                R.id.playback_img_one}) {
            findViewById(id).setOnClickListener(this);
        }
        ((TextView) findViewById(R.id.time_tv)).setText(DateUtils.getNow());
        mNvrPlayView.setDevPlayListener(this);

        // Starts empty; showAlerts replaces its data with each new list.
        alertAdapter = new BaseRecyclerAdapter<PushMessage>(this, R.layout.push_item, new ArrayList<PushMessage>()) {
            @Override
            protected void convert(BaseViewHolder holder, PushMessage item, int position) {
                holder.setText(R.id.item_time, DateUtils.format(item.tsDisplay));
                holder.setText(R.id.item_name, item.name);
                holder.setText(R.id.item_tips, AlarmTypeUtils.getAlarmText(NvrFourActivityCM.this, item.alarmType));
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(alertAdapter);

        // Offline, openDevice is never called, so no channels open and, because openDevice also
        // queries the alerts, no alerts load either.
        if (online) {
            presenter.openDevice();
        } else {
            showToast(getString(R.string.dev_off_line));
        }
    }

    @Override
    public void showChannels(Device device) {
        this.device = device;
        // The screen type is always set, but setupFourScreen runs here only when resumed;
        // otherwise onResume runs it.
        mNvrPlayView.setFourScreenType(device);
        if (resumed) {
            mNvrPlayView.setupFourScreen();
        }
    }

    @Override
    public void showConnectFailed() {
        showToast(getString(R.string.dev_off_line));
    }

    @Override
    public void showAlerts(List<PushMessage> alerts) {
        // An empty list hides the list and shows the placeholder image and text instead.
        boolean empty = alerts.isEmpty();
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mNotifyImg.setVisibility(empty ? View.VISIBLE : View.GONE);
        mNotifyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        alertAdapter.setData(alerts);
    }

    @Override
    public void onViewOpened(ChannelPlayView view) {
        // The channel number to open is taken from the view's tag.
        NvrSinglePlayActivity.start(this, deviceUid, deviceName, (Integer) view.getTag());
    }

    /** In landscape a tap on the video shows or hides the overlay bar. */
    @Override
    public void onViewSelected(ChannelPlayView view) {
        // In portrait a single tap does nothing here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mControlLayoutOne.setVisibility(mControlLayoutOne.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onStreamEvent(String deviceUid, int key) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_img:
                NvrSettingActivityCM.start(this, deviceUid, deviceName);
                break;
            case R.id.change_screen:
                showLandscapeLayout();
                break;
            case R.id.change_screen_one:
                showPortraitLayout();
                break;
            // Reached by playback_img and playback_img_one.
            default:
                PlayBackActivityCM.start(this, deviceUid);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the check so that a showChannels arriving later sets up the grid itself.
        resumed = true;
        if (device != null) {
            mNvrPlayView.setupFourScreen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // The grid goes back to four-screen mode, and the layout returns to portrait so the screen
        // comes back upright.
        mNvrPlayView.setFourMode();
        showPortraitLayout();
    }

    @Override
    protected void onDestroy() {
        // The grid's mode is changed before the activity is torn down.
        mNvrPlayView.setFourOtherMode();
        super.onDestroy();
    }

    private void showPortraitLayout() {
        // Both layouts go through the same helper; only the landscape flag differs.
        FullScreenUtils.setNvrFourLayout(this, false, mToolBar, mControlLayout, mControlLayoutOne, mBottomLayout);
    }

    private void showLandscapeLayout() {
        FullScreenUtils.setNvrFourLayout(this, true, mToolBar, mControlLayout, mControlLayoutOne, mBottomLayout);
    }
}
