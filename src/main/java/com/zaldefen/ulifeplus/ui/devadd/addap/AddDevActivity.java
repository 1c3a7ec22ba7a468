/*
 * Guides adding a device through Wi-Fi. It scans nearby networks, lets the user pick one, joins
 * it, then polls the LAN until the device whose id is held in AddDeviceInfo answers. scanWifi
 * polls scan results every 2 s and shows the filtered list in a dialog. A pick goes straight to
 * searchDevice if the phone is already on that network, and otherwise to connectWifi, which checks
 * up to four times before giving up. Once the device is found, showUnbindOrSetWifi either shows a
 * reset notice that closes the screen or opens SetWifisActivityCM. The callbacks share
 * selectedWifi, deviceFound, connectRetries, scanCount and the two disposables that stop the
 * polling.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.adapter.base.ItemClickAdapter;
import com.zaldefen.ulifeplus.util.LanDeviceManager;
import com.zaldefen.ulifeplus.util.NetworkUtils;
import com.zaldefen.ulifeplus.util.RxSchedulers;
import com.zaldefen.ulifeplus.utils.SsidUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.zaldefen.ulifeplus.util.WifiConnector;
import com.zaldefen.ulifeplus.util.helper.ConnectionHelper;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.DialogHelper;
import com.haojingled.HomeLight.R;
import lib.log.debug.util.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddDevActivity extends BaseActivity {


    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.gif_view)
    ImageView mGifView;
    @BindView(R.id.heard_tv)
    Button mHeardTv;
    @BindView(R.id.voice_tv)
    TextView mVoiceTv;

    /**
     * The adapter's first backing list; the scan callback later replaces the data through setData.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    private WifiManager wifiManager;
    private WifiConnector wifiConnector;
    private RecyclerView wifiRecyclerView;
    private Dialog wifiListDialog;
    private ConnectionHelper connectionHelper;
    /**
     * Package-private. It is disposed when the device is matched, on back press, when a new search
     * starts and at destroy.
     */
    Disposable searchSubscription;
    /**
     * Disposed on the first non-empty scan, after three empty polls, or in onStop.
     */
    private Disposable wifiScanSubscription;
    /**
     * The pending four-second check of the current connectWifi attempt; disposed at destroy, so a
     * late check cannot start a search for a screen that is gone.
     */
    private Disposable connectCheck;
    private LanDeviceManager deviceManager;
    private BaseRecyclerAdapter<ScanResult> wifiAdapter;
    private ScanResult selectedWifi;
    /**
     * Guards showUnbindOrSetWifi so a second matching tick arriving before dispose cannot open it
     * twice.
     */
    private boolean deviceFound;
    /**
     * Counts connect attempts for the current pick. It is reset on each new pick and after giving
     * up.
     */
    private int connectRetries;
    private Dialog resetDialog;
    /**
     * Incremented inside the polling map, once per tick.
     */
    private int scanCount;
    /**
     * When 1, scanning starts as soon as the screen is set up.
     */
    private int from;

    /**
     * Launches AddDevActivityCM, carrying from as an int extra.
     */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, AddDevActivityCM.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dev;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Defaults to 0 when the extra is missing, which means no automatic scan.
        from = intent.getIntExtra("from", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_device);
        connectionHelper = new ConnectionHelper(this);
        Glide.with(this).load(Integer.valueOf(R.drawable.vr)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mGifView);

        // The WifiManager comes from the application context.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiConnector = new WifiConnector(wifiManager);
        deviceManager = LanDeviceManager.getInstance(this);

        // With from 1 the user skips tapping heard_tv.
        if (from == 1) {
            scanWifi();
        }
    }


    /**
     * heard_tv scans at once. voice_tv first shows reset instructions, whose own button then
     * starts the scan.
     */
    @OnClick({R.id.heard_tv, R.id.voice_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.heard_tv:
                scanWifi();
                break;
            case R.id.voice_tv:
                showResetDialog();
                break;
        }
    }


    // Joins the given network, then checks after 4 s whether it is connected; gives up after 4 tries.
    private void connectWifi(ScanResult scanResult) {
        // Trace: the first call moves the counter from 0 to 1, and failed checks call again at 1,
        // 2 and 3. That gives four join attempts, and the fifth call sees 4 and stops. Resetting
        // the counter lets the next pick start fresh.
        if (connectRetries >= 4) {
            hideLoadingDialog();
            connectRetries = 0;
            Toast.makeText(this, getString(R.string.connect_fails), Toast.LENGTH_SHORT).show();
            return;
        }
        connectRetries++;
        // Joins with an empty password, using a security type looked up by SSID.
        wifiConnector.connect(scanResult.SSID, "", WifiConnector.getSecurityType(this, scanResult.SSID));
        // interval with take(1) emits once after 4 s, acting as a one-shot delay. Each retry
        // schedules its own check by calling connectWifi again.
        connectCheck = Observable.interval(4000, 4000, TimeUnit.MILLISECONDS).take(1)
                .compose(RxSchedulers.IO_MAIN)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String ssid = WifiConnector.getCurrentSsid(AddDevActivity.this);
                        Logger.log("devlog", "是否成功切换WIFI：" + ssid + " : " + scanResult.SSID);
                        // The check passes only when the connected SSID equals the scan result's
                        // SSID string exactly.
                        if (scanResult.SSID.equals(ssid)) {
                            searchDevice();
                        } else {
                            connectWifi(scanResult);
                        }
                    }
                });
    }


    /**
     * Called once per scanWifi, because each scan inflates a new dialog and RecyclerView.
     */
    private void initWifiList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        wifiRecyclerView.setLayoutManager(manager);
        wifiAdapter = new BaseRecyclerAdapter<ScanResult>(this, R.layout.item_dlg_dev, scanResults) {
            @Override
            protected void convert(BaseViewHolder holder, ScanResult item, int position) {
                holder.setText(R.id.ssid_tv, item.SSID);
            }
        };
        wifiAdapter.setOnItemClickListener(new ItemClickAdapter.ItemClickListener() {
            @Override
            public void onChildClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                showLoadingDialog();
                // Reads from the adapter's current data, which setData replaced, not from the
                // initial scanResults list.
                selectedWifi = wifiAdapter.getData().get(position);
                // If the phone is already on the chosen network, the join step is skipped.
                if (selectedWifi.SSID.equals(WifiConnector.getCurrentSsid(AddDevActivity.this))) {
                    deviceFound = false;
                    searchDevice();
                } else {
                    deviceFound = false;
                    connectRetries = 0;
                    connectWifi(selectedWifi);
                }
                // The list closes right after the work starts; the loading indicator stays until
                // the search or connect ends.
                wifiListDialog.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        wifiRecyclerView.setAdapter(wifiAdapter);
    }


    /**
     * Polls every 4 s starting at once, searching the LAN with a 2000 argument each tick. A device
     * matches when its szDevID equals devUid in AddDeviceInfo, and the matched LanDevice is stored
     * there for later steps. Only a match stops polling here; otherwise it continues until back is
     * pressed, a new search starts or the screen is destroyed. The search itself runs on the io
     * scheduler, never on the main thread.
     */
    private void searchDevice() {
        Logger.log("devlog", "搜索设备去了哟噢噢噢噢");
        if (searchSubscription != null) {
            searchSubscription.dispose();
        }
        searchSubscription = Observable.interval(0, 4000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .map(new Function<Long, Boolean>() {
                    @Override
                    public Boolean apply(Long an) throws Exception {
                        List<LanDevice> list = LanConnection.searchLanDevice(DevType.ALL, 2000);
                        // A null or empty search result counts as not found, and polling
                        // continues.
                        if (list != null && list.size() > 0) {
                            for (LanDevice device : list) {
                                if (device.szDevID != null && device.szDevID.equals(AddDeviceInfo.getInfo().devUid)) {
                                    AddDeviceInfo.getInfo().mLanDevice = device;
                                    AddDeviceInfo.getInfo().devUid = device.szDevID;
                                    return true;
                                }
                            }
                            return false;
                        }
                        return false;
                    }
                })
                .compose(RxSchedulers.IO_MAIN)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            hideLoadingDialog();
                            // Runs showUnbindOrSetWifi only for the first match.
                            if (!deviceFound) {
                                deviceFound = true;
                                showUnbindOrSetWifi();
                            }
                            if (searchSubscription != null) {
                                searchSubscription.dispose();
                            }
                        }
                    }
                });
    }


    /**
     * Resets scanCount and builds a fresh dialog each time. Polls every 2 s, first after 2 s,
     * calling startScan and then reading the current results through SsidUtils.filterScanResults.
     * For example, if the polls at 2, 4 and 6 s all return empty lists, scanCount reaches 3 and
     * the scan gives up.
     */
    private void scanWifi() {
        scanCount = 0;
        View holder = LayoutInflater.from(this).inflate(R.layout.dialog_select_wifi, null);
        wifiRecyclerView = holder.findViewById(R.id.recycler_view);
        initWifiList();
        wifiListDialog = DialogHelper.createDialog(this, holder);
        showLoadingDialog();
        wifiScanSubscription = Observable.interval(2000, 2000, TimeUnit.MILLISECONDS)
                .map(new Function<Long, List<ScanResult>>() {
                    @Override
                    public List<ScanResult> apply(Long aLong) throws Exception {
                        wifiManager.startScan();
                        scanCount++;
                        return SsidUtils.filterScanResults(wifiManager.getScanResults());
                    }
                })
                .compose(RxSchedulers.IO_MAIN)
                .subscribe(new Consumer<List<ScanResult>>() {
                    @Override
                    public void accept(List<ScanResult> scanResultList) {
                        // The first non-empty filtered list ends polling and fills the shown
                        // dialog.
                        if (scanResultList.size() > 0) {
                            wifiScanSubscription.dispose();
                            hideLoadingDialog();
                            wifiListDialog.show();
                            wifiAdapter.setData(scanResultList);
                        }
                        // Three empty polls end the scan with a failure toast and a possible tip.
                        if (scanCount >= 3 && scanResultList.size() <= 0) {
                            wifiScanSubscription.dispose();
                            scanCount = 0;
                            hideLoadingDialog();
                            Toast.makeText(AddDevActivity.this, getString(R.string.find_fail), Toast.LENGTH_SHORT).show();
                            showSearchTips();
                        }
                    }
                });
    }

    private void showSearchTips() {
        // The tip appears only when the phone reports no network connection.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.show(this, R.string.search_device_tips, Toast.LENGTH_LONG);
        }
    }


    void showUnbindOrSetWifi() {
        final Dialog mDialog;
        // A non-cancelable notice appears only when ybindFlag is 0, isUnbind is false and
        // isSupportHardUnbind is true. Every other case opens SetWifisActivityCM.
        if (AddDeviceInfo.getInfo().mLanDevice.ybindFlag == 0 && !AddDeviceInfo.getInfo().isUnbind) {
            if (AddDeviceInfo.getInfo().isSupportHardUnbind) {
                mDialog = new Dialog(this, R.style.Dialog_FS);
                // Back and outside taps are blocked, so the only way out is confirm, which also
                // finishes this activity.
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
                View harder = View.inflate(this, R.layout.dialog_dev_un_reset, null);
                mDialog.setContentView(harder);
                harder.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        finish();
                    }
                });
                mDialog.show();
            } else {
                openActivity(SetWifisActivityCM.class);
            }
        } else {
            openActivity(SetWifisActivityCM.class);
        }
    }


    /**
     * Each call inflates a new dialog. The heard_tv found here belongs to the dialog's layout, not
     * the activity's, and it closes the dialog before scanning.
     */
    private void showResetDialog() {
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_show_reset, null);
        ImageView gitImg = root.findViewById(R.id.gif_img);
        Glide.with(this).load(Integer.valueOf(R.drawable.voice)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gitImg);
        resetDialog = DialogHelper.createDialog(this, root);
        resetDialog.show();

        root.findViewById(R.id.heard_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDialog.dismiss();
                scanWifi();
            }
        });
    }


    /**
     * Only the LAN search is stopped here; Wi-Fi scan polling is stopped in onStop.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (searchSubscription != null) {
            searchSubscription.dispose();
        }
    }

    /**
     * Stops Wi-Fi polling whenever the activity leaves the foreground. searchSubscription is left
     * to onBackPressed, to the match handler and to onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (wifiScanSubscription != null) {
            wifiScanSubscription.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectCheck != null) {
            connectCheck.dispose();
        }
        if (searchSubscription != null) {
            searchSubscription.dispose();
        }
    }

}
