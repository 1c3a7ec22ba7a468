/*
 * Shows an NVR's channels in a four-pane player view next to a list of alerts for the device held
 * in the static currentDevice. Taps lead to settings, playback and a single-channel screen.
 * handleIntent copies the name, uid and online state from currentDevice, and initData starts
 * playback and asks PushMessageStore for alerts only when the device was online. Alert results
 * arrive later through onDataEvent, which either fills the adapter or shows the empty-state image
 * and text. The player view changes mode across onPause, onResume and onDestroy, and the layout
 * toggles between portrait and full-screen landscape.
 */
package com.zaldefen.ulifeplus.ui.nvr.experience;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gos.platform.api.listener.PlatformListener;
import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.listener.DevResultListener;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.media.player.nvr.FourNvrPlayView;
import com.zaldefen.media.player.nvr.ChannelPlayView;
import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.data.PushMessageStore;
import com.zaldefen.ulifeplus.data.store.event.DataListener;
import com.zaldefen.ulifeplus.data.store.event.DataResult;
import com.zaldefen.ulifeplus.data.center.result.QueryPushMsgResult;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.zaldefen.ulifeplus.util.FullScreenUtils;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.nvr.NvrSettingActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.PlayBackActivityCM;
import com.haojingled.HomeLight.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能描述: 四分频
 */

public class NvrFourExpActivity extends BaseActivity implements PlatformListener, DevResultListener, FourNvrPlayView.DevPlayListener,
        DataListener {
    @BindView(R.id.nvr_playView)
    FourNvrPlayView mNvrPlayView;
    @BindView(R.id.notify_img)
    ImageView mNotifyImg;
    @BindView(R.id.notify_text)
    TextView mNotifyText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.change_screen)
    ImageView mChangeScreen;
    @BindView(R.id.playback_img)
    ImageView mPlaybackImg;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.control_layout)
    RelativeLayout mControlLayout;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.playback_img_one)
    ImageView mPlaybackImgOne;
    @BindView(R.id.change_screen_one)
    ImageView mChangeScreenOne;
    @BindView(R.id.control_layout_one)
    RelativeLayout mControlLayoutOne;
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    /**
     * Backing list given to the alert adapter when it is created; later query results replace it
     * through setData instead of being added here.
     */
    private List<PushMessage> pushMessages = new ArrayList<>();
    private BaseRecyclerAdapter pushAdapter;
    public PushMessageStore pushMessageManager;
    public PlatformManager deviceDataManager;
    /**
     * Static so the single-channel screen can read the same device. It must be set before this
     * activity starts, because handleIntent reads it and ignores the intent.
     */
    public static Device currentDevice; // 当前正在预览的设备
    private String deviceName;
    private String deviceUid;

    /**
     * Read once in handleIntent, so a device that comes online while this screen is open is not
     * noticed by initData or onResume.
     */
    private boolean devicePlatOnline;//设备平台在线状态

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_four;
    }

    /**
     * Takes every value from currentDevice rather than the intent, so a null currentDevice makes
     * this throw.
     */
    @Override
    protected void handleIntent(Intent intent) {
        deviceName = currentDevice.deviceName;
        deviceUid = currentDevice.deviceUid;
        devicePlatOnline = currentDevice.isPlatDevOnline();
    }


    /**
     * Registers this activity with both stores before the alert query is issued, so results come
     * back through onDataEvent.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(deviceName);
        mRightImg.setVisibility(View.INVISIBLE);
        mPlaybackImg.setVisibility(View.INVISIBLE);
        mTimeTv.setText(DateUtils.getNow());
        mNvrPlayView.setDevPlayListener(this);

        pushMessageManager = PushMessageStore.getInstance();
        if (pushMessageManager != null) {
            pushMessageManager.addListener(this);
        }


        deviceDataManager = PlatformManager.getInstance();
        deviceDataManager.addCallback(this);


        // When the device is offline, no alert query or playback starts, the list keeps its
        // initial empty state, and onResume also skips setting up the four panes.
        if (devicePlatOnline) {
            pushMessageManager.queryPushMessages(deviceUid, this);
            // Starts the device on channel 0 in the single view, then sets the four-screen type
            // for the same device.
            mNvrPlayView.getSingleView().play(currentDevice, 0);
            mNvrPlayView.setFourScreenType(currentDevice);
        } else {
            // 设备不在线 提示
            showToast(getString(R.string.dev_off_line));
        }

        // Each row shows the alert's formatted display time, its name, and the same string_moveing
        // text for every row.
        pushAdapter = new BaseRecyclerAdapter<PushMessage>(this, R.layout.push_item, pushMessages) {
            @Override
            protected void convert(BaseViewHolder holder, PushMessage item, int position) {
                holder.setText(R.id.item_time, DateUtils.format(item.tsDisplay));
                holder.setText(R.id.item_name, item.name);
                holder.setText(R.id.item_tips, NvrFourExpActivity.this.getString(R.string.string_moveing));
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        mRecyclerView.setAdapter(pushAdapter);
    }


    @Override
    public void onPlatformEvent(AccountResult result) {

    }

    /**
     * In landscape, each tap on a pane shows or hides the overlay control bar; in portrait, taps
     * are ignored here.
     */
    @Override
    public void onViewSelected(ChannelPlayView playerView) {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mControlLayoutOne.setVisibility(mControlLayoutOne.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Only results with code 0 are handled. A full query either fills the list or shows the empty
     * state. A newly added alert triggers a fresh query for this device so the list refreshes.
     * Delete results change nothing.
     */
    @Override
    public void onDataEvent(DataResult result) {
        DataResult.Action action = result.getCmd();
        int code = result.getCode();
        if (code == 0) {
            if (action == DataResult.Action.queryForAllPushMsg) {
                QueryPushMsgResult pushMsgResult = (QueryPushMsgResult) result;
                if (pushMsgResult.getPushMessages().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNotifyImg.setVisibility(View.GONE);
                    mNotifyText.setVisibility(View.GONE);

                    List<PushMessage> lists = pushMsgResult.getPushMessages();
                    // Reverses the store's list in place before display, so a query returning a,
                    // b, c is shown as c, b, a.
                    Collections.reverse(lists);
                    pushAdapter.setData(lists);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mNotifyImg.setVisibility(View.VISIBLE);
                    mNotifyText.setVisibility(View.VISIBLE);
                }
            } else if (action == DataResult.Action.deletePushMsgList) {
            } else if (action == DataResult.Action.addPushMsg) {

                // 查询报警
                pushMessageManager.queryPushMessages(deviceUid, this);
            }
        }
    }

    @Override
    public void onStreamEvent(String deviceUid, int key) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {

    }

    /**
     * The opened pane's tag must hold an Integer channel number, which is passed to the
     * single-channel screen; a null tag fails on unboxing.
     */
    @Override
    public void onViewOpened(ChannelPlayView view) {
        NvrSinglePlayExpActivity.start(this, deviceUid, deviceName, (Integer) view.getTag());
    }


    /**
     * In landscape, back returns to portrait with all bars restored instead of leaving. Only a
     * press made in portrait closes the screen.
     */
    @Override
    public void onBackPressed() {

        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitLayout();
        } else {
            super.onBackPressed();
            finish();
        }
    }


    /**
     * Both playback buttons, one in the portrait bar and one in the landscape overlay, open the
     * same playback screen. change_screen and change_screen_one switch between the two layouts.
     */
    @OnClick({R.id.change_screen, R.id.right_img, R.id.change_screen_one, R.id.playback_img, R.id.playback_img_one})
    public void onViewClicked(View view) {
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
            case R.id.playback_img_one:
                PlayBackActivityCM.start(this,deviceUid);
                break;
            case R.id.playback_img:
                PlayBackActivityCM.start(this,deviceUid);
                break;
        }
    }

    /**
     * Unregisters from the alert store and the platform manager and then calls setFourOtherMode on
     * the player view as the screen is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pushMessageManager != null) {
            pushMessageManager.removeListener(this);
        }
        deviceDataManager.removeCallback(this);
        mNvrPlayView.setFourOtherMode();
    }

    /**
     * Leaving the screen resets the player to four-pane mode and forces portrait, so returning
     * never lands in the landscape overlay.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mNvrPlayView.setFourMode();
        showPortraitLayout();
    }

    /**
     * Runs on every return, including coming back from the single-channel screen. It re-applies
     * screen type 10 to the single view and rebuilds the four panes only for an online device.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mNvrPlayView.getSingleView().setScreenType(10);
        if (devicePlatOnline){
            mNvrPlayView.setupFourScreen();
        }
    }

    /**
     * 竖屏
     */
    private void showPortraitLayout() {
        FullScreenUtils.setNvrFourLayout(this, false, mToolBar, mControlLayout, mControlLayoutOne, mBottomLayout);
    }

    /**
     * 全屏横屏
     */
    private void showLandscapeLayout() {
        // The landscape overlay starts hidden and appears only when a pane is tapped, through
        // onViewSelected.
        FullScreenUtils.setNvrFourLayout(this, true, mToolBar, mControlLayout, mControlLayoutOne, mBottomLayout);
    }
}
