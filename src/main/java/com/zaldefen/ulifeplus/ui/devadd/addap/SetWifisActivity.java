/*
 * Lets the user pick a Wi-Fi network for a device found on the local network, then moves the phone
 * onto that network. initData fills the list through the presenter's sorted scan, and tapping a
 * row opens a password dialog. Confirming sends the SSID and password to the device held in
 * AddDeviceInfo over its LAN connection. If the device accepts, connectWifi repeatedly tries to
 * join the same network before opening BindDeviceActivityCM. retryCount is shared across those
 * attempts and returns to 0 when the chain ends. If the phone is not on the device's network or
 * the device refuses the settings, the loading indicator goes and a failure toast shows.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.adapter.base.ItemClickAdapter;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.LanDeviceManager;
import com.zaldefen.ulifeplus.util.RxSchedulers;
import com.zaldefen.ulifeplus.util.WifiConnector;
import com.zaldefen.ulifeplus.util.helper.ConnectionHelper;
import com.zaldefen.ulifeplus.views.DialogHelper;
import com.haojingled.HomeLight.R;
import lib.log.debug.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 这个Activity的作用：
 * 1.查找所有wifi，在recyclerview中展现
 * 2.点击指定的wifi需要弹出输入框，输入wifi密码。
 * 3.点击确定，需要连接指定wifi。
 */

public class SetWifisActivity extends BaseActivity<SetWifiPresenter> implements SetWifiContract.View {


  @BindView(R.id.text_title)
  TextView mTextTitle;
  @BindView(R.id.right_text)
  TextView mRightText;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  private BaseRecyclerAdapter wifiAdapter;

  private Dialog wifiDialog;
  private WifiManager wifiManager;
  private WifiConnector wifiHelper;
  private ConnectionHelper lanHelper;
  private LanDeviceManager deviceManager;
  private LanDevice lanDevice;
  /**
   * Number of connect attempts made in the current connectWifi chain, capped at 4.
   */
  private int retryCount;
  /**
   * The pending four-second check of the current connectWifi attempt; disposed at destroy.
   */
  private volatile Disposable joinCheck;
  /**
   * Initial backing list handed to the adapter; showWifiList later replaces the data.
   */
  private List<ScanResult> scanResults = new ArrayList<>();
  private boolean firstLaunch = true;

  /**
   * Builds and shows a new dialog on every tap and overwrites wifiDialog, so only the most recent
   * dialog can be reached through the field.
   */
  private void showPasswordDialog(String ssid) {
    View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_wifi, null);
    final EditText editText = (EditText) view.findViewById(R.id.dialog_input);
    TextView textView = (TextView) view.findViewById(R.id.dialog_title);
    wifiDialog = DialogHelper.createDialog(this, view);
    StringBuffer stringBuffer = new StringBuffer();
    // The title reads input_one, then the SSID padded with spaces, then input_two.
    stringBuffer.append(getString(R.string.input_one)).append(" " + ssid + " ").append(getString(R.string.input_two));
    textView.setText(stringBuffer);
    wifiDialog.show();

    view.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        showLoadingDialog();
        // The device call runs through RxSchedulers.IO_MAIN. The dialog closes right away and does
        // not wait for that call.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
          @Override
          public void subscribe(ObservableEmitter<Boolean> e) {
            // The device is read from the shared AddDeviceInfo at click time, so an earlier step
            // of the add flow must already have stored it there.
            lanDevice = AddDeviceInfo.getInfo().mLanDevice;
            LanConnection lanConnection = lanDevice.getConnection();

            // The device is told about the network only when the phone's current SSID contains
            // "VR"; in any other case nothing is sent and the attempt counts as failed.
            boolean setWifi = false;
            if (WifiConnector.getCurrentSsid(SetWifisActivity.this).contains("VR")) {
              // The password is trimmed, so spaces typed at either end are not sent. connectWifi
              // gets the same trimmed value, and only when the device reports success.
              setWifi = lanConnection.setDeviceWifiSyn(ssid, editText.getText().toString().trim(), 1);
              if (setWifi) {
                connectWifi(ssid, editText.getText().toString().trim());

              }
            }
            e.onNext(setWifi);
          }
        }).compose(RxSchedulers.IO_MAIN).subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean setWifi) {
            // On success connectWifi hides the loading indicator when its chain ends.
            if (!setWifi) {
              hideLoadingDialog();
              showToast(getString(R.string.set_failed));
            }
          }
        });

        wifiDialog.dismiss();

      }
    });

    view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        wifiDialog.dismiss();
      }
    });
  }


  /**
   * Tries to join the network, checks four seconds later, and calls itself again on failure. The
   * first call raises retryCount from 0 to 1 and connects; each failed check removes the network
   * and repeats, up to retryCount 4. The fifth call sees 4, resets it and opens
   * BindDeviceActivityCM anyway. That makes at most four attempts over about sixteen seconds.
   */
  private void connectWifi(final String ssid, final String password) {
    if (retryCount >= 4) {
      hideLoadingDialog();
      retryCount = 0;
      openActivity(BindDeviceActivityCM.class);
      return;
    }

    retryCount++;
    // The security type for this SSID is looked up and passed along with the credentials. The
    // returned flag alone is not trusted as a join; the current SSID is checked later as well.
    final boolean connected = wifiHelper.connect(ssid, password, WifiConnector.getSecurityType(this, ssid));

    // interval combined with take(1) emits once after 4000 ms, which makes it a single delayed
    // check.
    joinCheck = Observable.interval(4000, 4000, TimeUnit.MILLISECONDS).take(1).compose(RxSchedulers.IO_MAIN).subscribe(new Consumer<Long>() {

      @Override
      public void accept(Long aLong) {
        String currentSsid = WifiConnector.getCurrentSsid(SetWifisActivity.this);
        Logger.log("jdoe", "是否成功切换WIFI：" + currentSsid + " : " + ssid + " : " + ssid.equals(currentSsid));

        // Both conditions must hold: the connect call returned true and the phone now reports the
        // target SSID.
        if (connected && ssid.equals(currentSsid)) {
          hideLoadingDialog();
          retryCount = 0;
          openActivity(BindDeviceActivityCM.class);
        } else {
          LanDeviceManager.removeNetwork(wifiManager, ssid);
          connectWifi(ssid, password);
        }
      }
    });


  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_set_wifis;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    mTextTitle.setText(R.string.net_title);
    mRightText.setText(R.string.string_save);
    wifiManager = (WifiManager) getApplicationContext().getSystemService(
        Context.WIFI_SERVICE);
    wifiHelper = new WifiConnector(wifiManager);
    deviceManager = LanDeviceManager.getInstance(this);
    lanHelper = new ConnectionHelper(this);

    initRecyclerView();
    // The adapter must exist before the presenter calls back into showWifiList, which is why
    // initRecyclerView runs first.
    presenter.showSortedScanResults(wifiManager);

  }

  @Override
  public void showWifiList(List<ScanResult> list) {
    wifiAdapter.setData(list);
  }

  private void initRecyclerView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    wifiAdapter = new BaseRecyclerAdapter<ScanResult>(this, R.layout.wifi_item, scanResults) {
      @Override
      protected void convert(BaseViewHolder baseViewHolder, ScanResult scanResult, int position) {

        baseViewHolder.setText(R.id.ssid_tv, scanResult.SSID);
        // The icon is chosen by absolute level. A level of -45 gives 45 and ic_wifi_signal_3; -60
        // gives 60 and ic_wifi_signal_2. A value of 0, or 70 and above, clears the icon, so a
        // recycled row keeps no icon of the network bound before.
        if (Math.abs(scanResult.level) > 0 && Math.abs(scanResult.level) < 50) {
          baseViewHolder.setImageResource(R.id.level_img, R.drawable.ic_wifi_signal_3);
        } else if ((50 <= Math.abs(scanResult.level)) && (Math.abs(scanResult.level) < 70)) {
          baseViewHolder.setImageResource(R.id.level_img, R.drawable.ic_wifi_signal_2);
        } else {
          baseViewHolder.setImageResource(R.id.level_img, 0);
        }

        // The band label is always "2.4G", whatever the scan result's frequency.
        baseViewHolder.setText(R.id.type_tv, "2.4G");
      }
    };
    wifiAdapter.setOnItemClickListener(new ItemClickAdapter.ItemClickListener() {
      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
      }

      @Override
      public void onChildClick(View view, int position) {

      }

      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

        // position indexes the adapter's current data, which is the filtered and sorted list from
        // showWifiList.
        ScanResult wifiScanResult = (ScanResult) wifiAdapter.getData().get(position);

        //显示弹框
        showPasswordDialog(wifiScanResult.SSID);

      }
    });
    mRecyclerView.setAdapter(wifiAdapter);

  }

  @OnClick(R.id.right_text)
  public void onViewClicked() {
  }

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (joinCheck != null) {
      joinCheck.dispose();
    }
  }
}
