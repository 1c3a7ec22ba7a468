/*
 * Runs the main device-list screen: a slide-out drawer with account actions, a swipe-to-refresh
 * RecyclerView of devices, and an optional experience-centre button. Loading is done by
 * MainPresenter. It reports back through the ProgressCallback methods onDevicesLoaded,
 * onDataRefreshed, updateDevices and setVerTagVisible. Every refresh follows the same order: show
 * the spinner, call onRefresh, which asks the presenter to refresh, then a callback turns the
 * spinner off. Row taps are routed by device type, and taps on buttons inside a row by view id, to
 * the live, playback, settings or NVR screens.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.base.ItemClickAdapter;
import com.zaldefen.ulifeplus.adapter.item.ItemClickDelegate;
import com.zaldefen.ulifeplus.adapter.item.PlayItemBinder;
import com.zaldefen.ulifeplus.adapter.item.SettingItemBinder;
import com.zaldefen.ulifeplus.adapter.item.TagItemBinder;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.service.CoreService;
import com.zaldefen.ulifeplus.util.AppPrefs;
import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.util.PermissionHelper;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.about.AboutActivityCM;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.subscription.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanTipsActivity;
import com.zaldefen.ulifeplus.ui.feedback.FeedbackActivityCM;
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.zaldefen.ulifeplus.ui.modifypsw.ModifyPswActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.update.UpdateActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.SlideMenu;
import com.haojingled.HomeLight.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends BaseActivity<MainPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, MainContract.ProgressCallback {
    /**
     * Created in initAdapter; all row clicks read devices back through adapter.getData(), so
     * positions index that list.
     */
    ItemClickAdapter adapter;
    List<Device> deviceList = new ArrayList<>();
    @BindView(R.id.tv_my_camera)
    TextView mLeftText;
    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.btn_right)
    ImageView mRightImg;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.dl_maim)
    SlideMenu mDlMaim;
    @BindView(R.id.sr_main_refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.rcv_list)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.tv_user_tag)
    TextView mTvUserTag;
    @BindView(R.id.tv_msg_center)
    TextView mTvMsgCenter;
    @BindView(R.id.tv_modify_psw)
    TextView mTvModifyPsw;
    @BindView(R.id.tv_zhu_xiao)
    TextView mTvZhuXiao;
    @BindView(R.id.tv_refresh_tag)
    TextView mTvRefreshTag;
    @BindView(R.id.experience_btn)
    RelativeLayout mExperienceBtn;
    @BindView(R.id.clean_img)
    ImageView mCleanImg;
    @BindView(R.id.view_ver_tag)
    View mViewVerTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The toolbar's left image is repurposed as the drawer opener; see the back_img case in
        // onClick.
        mBackImg.setImageResource(R.drawable.ic_main_title_user_tag);
        mBackImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mTextTitle.setText(R.string.dev_list);
        mTextTitle.setTextColor(getResources().getColor(R.color.white));
        // Must run before onRefresh below, because the presenter's callbacks call adapter methods.
        initAdapter();
        deviceList = DeviceManager.getInstance().getDevices();
        // Collections.sort uses Device's natural order, so Device must implement Comparable; it
        // reorders the list object it is given.
        Collections.sort(deviceList);
        // The adapter was made on the empty list; it shows a copy of the devices already held.
        adapter.setData(new ArrayList<>(deviceList));
        if (UlifeplusApp.app.userConfig != null) {
            mTvUserTag.setText(UlifeplusApp.app.userConfig.userName);
        }
        // The spinner is turned on by hand because setRefreshing does not call onRefresh; the
        // presenter callbacks turn it off.
        mRefreshView.setRefreshing(true);
        onRefresh();
        presenter.checkUpdate();
        // A logged-in session exists from here on: the service keeps it alive in the background.
        startService(new Intent(this, CoreService.class));

        // The isShow preference defaults to true; the clean_img button stores false, and
        // confirming logout stores true again.
        mExperienceBtn.setVisibility(AppPrefs.getBoolean("isShow", true)?View.VISIBLE:View.GONE);

        // Asks for the install permission only when needed, not yet granted, and allowed by the
        // helper; the answer comes back through onActivityResult.
        if (ApkInstaller.needInstallPermission() && !PermissionHelper.isGranted() && PermissionHelper.shouldRequest(this)) {
            PermissionHelper.requestPermission(this);
        }

        // Both the subscription entry and its paired view are hidden when cloud is disabled.
        if (!UlifeplusApp.app.cloudEnabled) {
            findViewById(R.id.tv_cloud_service_subscription).setVisibility(View.GONE);
            findViewById(R.id.view_cloud_service_subscription).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDevicesLoaded(List<Device> devices) {
        // Full data replacement from the presenter; the refresh tag is always hidden afterwards.
        mRefreshView.setRefreshing(false);
        adapter.setData(devices);
        setRefreshTagVisible(false);
    }

    @Override
    public void onDataRefreshed(boolean isRefreshEnable) {
        // Data changed in place, so only a redraw is needed; the presenter decides whether the
        // refresh tag shows.
        mRefreshView.setRefreshing(false);
        adapter.notifyDataSetChanged();
        setRefreshTagVisible(isRefreshEnable);
    }

    /**
     * Handles taps on buttons inside a row; pos indexes adapter.getData(). The cloud button and
     * the TF button call CloudPlayActivityCM.start with the same values except the fourth
     * argument, which is 0 for cloud and 1 for TF.
     */
    protected ItemClickDelegate createItemListener() {
        ItemClickDelegate itemClick = new ItemClickDelegate();
        itemClick.setItemClickCallback(new ItemClickDelegate.ItemClickCallback() {
            @Override
            public void onViewClick(View source, int pos) {
                Device device = (Device) adapter.getData().get(pos);
                switch (source.getId()) {
                    case R.id.iv_play_start:
                        PlayActivityCM.start(MainActivity.this, device.deviceUid);
                        break;
                    case R.id.iv_center_msg:
                        MessageCenterActivityCM.start(MainActivity.this, device.deviceUid);
                        break;
                    case R.id.iv_backplay_cloud:
                        CloudPlayActivityCM.start(MainActivity.this, device.deviceUid, 2, 0, false, true, -1L);
                        break;
                    case R.id.iv_backplay_tf:
                        // TF playback goes through the cloud player when the device supports
                        // cloud; otherwise it opens the playback date list.
                        if (device.isSuportCloud) {
                            CloudPlayActivityCM.start(MainActivity.this, device.deviceUid, 2, 1, false, true, -1L);
                        } else {
                            BackPlayDatesActivityCM.start(MainActivity.this, device.deviceUid);
                        }
                        break;
                    case R.id.iv_dev_setting:
                        DevSettingActivityCM.launch(MainActivity.this, device.deviceUid);
                        break;
                }
            }
        });
        return itemClick;
    }

    @Override
    public void updateDevices(List<Device> devices) {
        adapter.setData(devices);
    }

    public void setRefreshTagVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the tag's layout space, so the list does not shift when
        // it toggles.
        mTvRefreshTag.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setVerTagVisible(boolean visible) {
        mViewVerTag.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Three item binders are registered on one adapter; it is bound to the RecyclerView here and
     * the refresh gesture is wired to onRefresh.
     */
    protected void initAdapter() {
        adapter = new ItemClickAdapter<Device>(this, deviceList);
        adapter.addItemViewDelegate(new PlayItemBinder(createItemListener()));
        adapter.addItemViewDelegate(new SettingItemBinder());
        adapter.addItemViewDelegate(new TagItemBinder());
        adapter.addChildClickViewId(R.id.ibtn_setting);
        adapter.setOnItemClickListener(new ItemClickAdapter.ItemClickListener() {
            @Override
            public void onChildClick(View v, int position) {
                // Only the row's settings button is acted on; other child clicks are ignored.
                switch (v.getId()) {
                    case R.id.ibtn_setting: {
                        Device device = (Device) adapter.getData().get(position);
                        DevSettingActivityCM.launch(MainActivity.this, device.deviceUid);
                    }
                    break;
                    default: {
                    }
                    break;
                }
            }

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                Device device = (Device) adapter.getData().get(position);
                // Routing by deviceType: 1 opens cloud play if cloud is enabled for both app and
                // device, else live play. 4 opens VR mode 0, 3 opens VR mode 1, and 2 opens the
                // NVR screen. Any other type does nothing.
                if (device.deviceType == 1) {
                    if (UlifeplusApp.app.cloudEnabled && device.isSuportCloud) {
                        CloudPlayActivityCM.startPlay(MainActivity.this, device.deviceUid);
                    } else {
                        PlayActivityCM.start(MainActivity.this, device.deviceUid);
                    }
                } else if (device.deviceType == 4) {
                    VrPlayActivityCM.start(MainActivity.this, device.deviceUid, device.deviceName, 0, device.isPlatDevOnline());
                } else if (device.deviceType == 3 || device.deviceType == 3) {
                    VrPlayActivityCM.start(MainActivity.this, device.deviceUid, device.deviceName, 1, device.isPlatDevOnline());
                } else if (device.deviceType == 2) {
                    NvrFourActivityCM.start(MainActivity.this, device.deviceUid, device.deviceName, device.isPlatDevOnline());
                }
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRefreshView.setOnRefreshListener(this);
    }

    public void openAddDevice() {
        openActivity(AddLanTipsActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when the install permission applies, matching the request
        // made in initData.
        if (ApkInstaller.needInstallPermission())
            PermissionHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise the activity finishes only if the
        // presenter's canExit returns true.
        if (mDlMaim.isDrawerOpen(Gravity.START)) {
            mDlMaim.closeDrawer(Gravity.START, true);
        } else {
            if (presenter.canExit()) {
                super.onBackPressed();
            }
        }
    }

    @OnClick({R.id.tv_feedback, R.id.btn_add_dev, R.id.tv_msg_center, R.id.tv_modify_psw, R.id.tv_zhu_xiao
            , R.id.back_img, R.id.tv_about, R.id.tv_my_camera, R.id.rl_check_update, R.id.tv_cloud_service_subscription
            , R.id.experience_btn, R.id.clean_img, R.id.tv_experience_center})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_feedback:
                openActivity(FeedbackActivityCM.class);
                break;
            case R.id.btn_add_dev: {
                openAddDevice();
            }
            break;
            case R.id.experience_btn:
                // experience_btn and tv_experience_center both open the same experience screen.
                ExperienceActivityCM.start(this);
                break;
            case R.id.clean_img:
                // Stored so the button stays hidden on later launches until logout resets the
                // flag.
                AppPrefs.putBoolean("isShow", false);
                mExperienceBtn.setVisibility(View.GONE);
                break;
            case R.id.tv_my_camera:
                // Refreshes only if no refresh is already running, so a second tap does not start
                // an overlapping request.
                mDlMaim.closeDrawers();
                if (!mRefreshView.isRefreshing()) {
                    mRefreshView.setRefreshing(true);
                    onRefresh();
                }
                break;
            case R.id.tv_msg_center:
                openActivity(MessageCenterActivityCM.class);
                break;
            case R.id.tv_cloud_service_subscription:
                openActivity(CloudStatusListActivityCM.class);
                break;
            case R.id.tv_modify_psw:
                openActivity(ModifyPswActivityCM.class);
                break;
            case R.id.tv_experience_center:
                ExperienceActivityCM.start(this);
                break;
            case R.id.tv_about:
                openActivity(AboutActivityCM.class);
                break;
            case R.id.rl_check_update:
                // An update is offered only when the stored version code is higher than the
                // installed one and an MD5 is present; otherwise a no-update toast is shown.
                if (UpdateInfo.getInstance().getNewVersionCode() > ApkInstaller.getVersionCode(this) && !TextUtils.isEmpty(UpdateInfo.getInstance().getMd5())) {
                    UpdateActivityCM.start(this, UpdateInfo.getInstance());
                } else {
                    showToast(getString(R.string.have_no_update_tip));
                }
                break;
            case R.id.tv_zhu_xiao: {
                // When the is_voxx boolean resource is true, the logout entry does nothing.
                if (getResources().getBoolean(R.bool.is_voxx)) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.notice);
                builder.setMessage(R.string.logout_confirm);
                builder.setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The experience button is shown again for the next user before the
                        // presenter logs out.
                        AppPrefs.putBoolean("isShow", true);
                        presenter.logout();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
            break;
            case R.id.back_img: {
                mDlMaim.openDrawer(Gravity.START);
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDlMaim may be null if binding never happened, so release is guarded.
        if (null != mDlMaim) {
            mDlMaim.release();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only extra values 1001 and 1002 trigger a refresh; a missing extra reads as -1 and is
        // ignored.
        int newIntentType = intent.getIntExtra("EXTRA_NEW_INTENT_TYPE", -1);
        if (1001 == newIntentType ||
                1002 == newIntentType) {
            // The refresh is delayed by 500 ms and follows the same spinner-then-onRefresh order
            // as initData.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.setRefreshing(true);
                    onRefresh();
                }
            }, 500L);
        }
    }

    @Override
    public void onRefresh() {
        // The refresh tag is hidden while loading; onDataRefreshed decides whether it shows again.
        presenter.refreshDevices();
        setRefreshTagVisible(false);
    }

    @Override
    protected void onResume() {
        // The flag is cleared on every return to this screen, before super.onResume runs.
        AddDeviceInfo.isAddByAp = false;
        super.onResume();
        // Redraws the list 500 ms after resume; the null check covers a resume before initAdapter
        // has run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        }, 500);
    }
}
