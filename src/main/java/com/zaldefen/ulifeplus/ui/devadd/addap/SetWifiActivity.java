/*
 * Gives the camera found on its hotspot (AddDeviceInfo.mLanDevice) the home Wi-Fi: the nearby
 * networks are listed strongest first, a tap fills the name, and Save sends name and password to
 * the camera over the LAN. Once the camera takes them the phone joins that Wi-Fi too and
 * BindDeviceActivityCM adds the camera to the account.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.haojingled.HomeLight.R;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.adapter.base.ItemClickAdapter;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.RxSchedulers;
import com.zaldefen.ulifeplus.util.WifiConnector;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SetWifiActivity extends BaseActivity<SetWifiPresenter> implements SetWifiContract.View {
    @BindView(R.id.et_wifi_ssid)
    EditText mEtWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    /**
     * Used twice: to read the nearby networks, and after the camera accepts the Wi-Fi, to join
     * that Wi-Fi.
     */
    private WifiManager wifiManager;
    private BaseRecyclerAdapter<ScanResult> wifiAdapter;
    /**
     * The pending send to the camera. It is disposed in onDestroy so its result no longer reaches
     * this screen once the screen is gone.
     */
    private Disposable sending;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_wifi;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.net_title);
        mRightText.setText(R.string.string_save);
        findViewById(R.id.back_img).setOnClickListener(this::backClick);
        mCboxShowPwd.setOnCheckedChangeListener((button, checked) -> {
            // Checked shows the password in plain text and unchecked masks it.
            mEtWifiPsw.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // After the display changes, the cursor is put back at the end of the password.
            mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
        });
        // The adapter starts empty. Its data is replaced whenever the presenter delivers a list
        // through showWifiList.
        wifiAdapter = new BaseRecyclerAdapter<ScanResult>(this, R.layout.wifi_item, new ArrayList<ScanResult>()) {
            @Override
            protected void convert(BaseViewHolder holder, ScanResult item, int position) {
                holder.setText(R.id.ssid_tv, item.SSID);
            }
        };
        wifiAdapter.setOnItemClickListener(new ItemClickAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's current list, so a tap fills the SSID of
                // exactly that row. Focus then moves to the password, the only field left to fill.
                mEtWifiSsid.setText(wifiAdapter.getData().get(position).SSID);
                mEtWifiPsw.requestFocus();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(wifiAdapter);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The list does not come back from this call. It arrives later through showWifiList.
        presenter.showSortedScanResults(wifiManager);
    }

    @Override
    public void showWifiList(List<ScanResult> list) {
        wifiAdapter.setData(list);
    }

    @OnClick(R.id.right_text)
    public void onViewClicked() {
        // Both values are trimmed, so leading and trailing spaces in the SSID or password are
        // never sent to the camera.
        final String ssid = mEtWifiSsid.getText().toString().trim();
        final String psw = mEtWifiPsw.getText().toString().trim();
        final LanDevice device = AddDeviceInfo.getInfo().mLanDevice;
        // An empty SSID is checked first, so it gets its own message even when no camera is known
        // either.
        if (TextUtils.isEmpty(ssid)) {
            showToast(getString(R.string.ssid_empty));
            return;
        }
        // Without the hotspot camera in AddDeviceInfo there is nothing to send to, so the generic
        // connect-failure message is shown.
        if (device == null) {
            showToast(getString(R.string.connect_fails));
            return;
        }
        // The security type is looked up once. The same value is used for the camera and for the
        // phone's own connection, so both join the network the same way.
        final int type = WifiConnector.getSecurityType(this, ssid);
        showLoadingDialog();
        // fromCallable holds back the blocking call until subscribe, and RxSchedulers.IO_MAIN sets
        // the threads it and the subscriber run on.
        @SuppressWarnings("unchecked")
        Observable<Boolean> send = Observable.fromCallable(() -> device.getConnection().setDeviceWifiSyn(ssid, psw, type))
                .compose(RxSchedulers.IO_MAIN);
        sending = send.subscribe(taken -> {
            hideLoadingDialog();
            // When taken is true, the camera accepted the Wi-Fi. The values are stored in
            // AddDeviceInfo for the later steps before this screen is replaced.
            if (taken) {
                AddDeviceInfo.getInfo().ssid = ssid;
                AddDeviceInfo.getInfo().wifiPsw = psw;
                new WifiConnector(wifiManager).connect(ssid, psw, type);
                // This screen is finished, so going back from the bind screen does not return
                // here.
                openActivityAndFinish(BindDeviceActivityCM.class);
            } else {
                showToast(getString(R.string.connect_fails));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // sending is still null if Save never got past the checks above.
        if (sending != null) {
            sending.dispose();
        }
        super.onDestroy();
    }
}
