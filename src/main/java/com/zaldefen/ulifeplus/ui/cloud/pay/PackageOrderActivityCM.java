/*
 * The order screen of a device's cloud package: the packages on offer (EXTRA_MENU_ID, when given, is
 * chosen first) and, for the chosen one, the order and its payment, step by step in a status line.
 * Closes with RESULT_OK once the order is paid.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both contracts through one PackageOrderPresenter: the menu reply arrives as showMenuItems
 * or hideMenu, and the pay steps arrive one after another, each handler here calling the
 * presenter's next step.
 */
public class PackageOrderActivityCM extends BaseActivity<PackageOrderPresenter> implements PayContract.View, PayMenuContract.View {
    private RadioGroup rgPackages;
    private TextView tvStatus;
    private Button btnPay;
    /**
     * Starts empty, so a pay click before the menu arrives finds no index in range and does
     * nothing; showMenuItems replaces it with the presenter's list.
     */
    private List<CloudSetMenuInfo> menus = new ArrayList<>();
    /**
     * May be null when the screen was started without a package; then no package matches in
     * showMenuItems and the first one stays chosen.
     */
    private String menuId;

    /**
     * Puts a null EXTRA_MENU_ID, which handleIntent reads back as null.
     */
    public static void start(Context context, String deviceId) {
        start(context, deviceId, null);
    }

    public static void start(Context context, String deviceId, String menuId) {
        Intent intent = new Intent(context, PackageOrderActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_MENU_ID", menuId);
        context.startActivity(intent);
    }

    /**
     * Same as start(context, deviceId).
     */
    public static void openOrder(Context context, String deviceId) {
        start(context, deviceId);
    }

    /**
     * Same as start(context, deviceId).
     */
    public static void launch(Context context, String deviceId) {
        start(context, deviceId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_order;
    }

    @Override
    protected void handleIntent(Intent intent) {
        menuId = intent.getStringExtra("EXTRA_MENU_ID");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.set_cloud);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rgPackages = findViewById(R.id.rg_packages);
        tvStatus = findViewById(R.id.tv_pay_status);
        btnPay = findViewById(R.id.btn_pay);
        // A device unknown to DeviceManager gives null, and the raw device id is shown as the name
        // instead.
        Device device = DeviceManager.getInstance().getDevice(presenter.deviceId);
        ((TextView) findViewById(R.id.tv_device_name)).setText(device != null ? device.deviceName : presenter.deviceId);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Radio ids are position + 1, so subtracting one gives the list index: the second
                // package has id 2 and index 1. With nothing checked the group returns -1, giving
                // -2, which the range test rejects.
                int index = rgPackages.getCheckedRadioButtonId() - 1;
                if (index >= 0 && index < menus.size()) {
                    // Pay stays disabled while the order runs, so a second click cannot start a
                    // second order; onPayFailure turns it back on.
                    btnPay.setEnabled(false);
                    tvStatus.setText(R.string.pay_ordering);
                    // order also resets the presenter's count of unpaid query replies, so every
                    // attempt gets the full number of queries.
                    presenter.order(menus.get(index));
                }
            }
        });
        // The presenter shows loading first; its reply comes back as showMenuItems or, for an
        // error code or an empty list, hideMenu.
        presenter.loadMenu();
    }

    @Override
    public void showMenuItems(List<CloudSetMenuInfo> list) {
        menus = list;
        rgPackages.removeAllViews();
        // Defaults to the first button (id 1). When several packages share menuId, the last of
        // them is the one checked.
        int checked = 1;
        for (int i = 0; i < list.size(); i++) {
            CloudSetMenuInfo menu = list.get(i);
            RadioButton button = new RadioButton(this);
            // Ids are position + 1 to match the click handler's minus one: position 0 gets id 1.
            button.setId(i + 1);
            String text = menu.getDateLife() + getString(R.string.loop_record_notice);
            button.setText(PackageOrderPresenter.FREE_MENU.equals(menu.getId()) ? text + " (" + getString(R.string.cloud_package_free) + ")" : text);
            rgPackages.addView(button);
            // With menuId null, equals is false for every package, so checked stays 1.
            if (menu.getId().equals(menuId)) {
                checked = i + 1;
            }
        }
        rgPackages.check(checked);
        // Pay is enabled only here, once there is a list to choose from.
        btnPay.setEnabled(true);
    }

    @Override
    public void hideMenu() {
        rgPackages.setVisibility(View.GONE);
        findViewById(R.id.tv_no_package).setVisibility(View.VISIBLE);
        // Without packages the pay button stays disabled, so no order can start.
        btnPay.setEnabled(false);
    }

    @Override
    public void showOrderId(String orderId) {
        // Having an order id, the screen at once asks the presenter for the PayPal token of that
        // order; pay uses the order id the presenter holds.
        tvStatus.setText(getString(R.string.pay_order_created, orderId));
        presenter.pay();
    }

    @Override
    public void showPayParams(JSONObject params) {
        // Shows the parameters as raw JSON text.
        tvStatus.setText(params.toString());
    }

    /** payUrl: the PayPal token of the order. */
    @Override
    public void showPayUrl(String payUrl) {
        tvStatus.setText(R.string.pay_paying);
        // The token goes to paypalServerPay together with the presenter's order id.
        presenter.submitPayment(payUrl);
    }

    @Override
    public void onPayStart() {
        tvStatus.setText(R.string.pay_checking);
        // Each unpaid query reply is counted by the presenter; once it passes QUERIES (3), the
        // presenter calls onPayFailure.
        presenter.queryOrder();
    }

    @Override
    public void onPaySuccess() {
        showToast(getString(R.string.pay_success));
        // RESULT_OK tells the caller the order is paid before the screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPayFailure() {
        // Any failed step lands here, not only an unpaid order, so the status reads unpaid and pay
        // is enabled again for a new attempt.
        tvStatus.setText(R.string.pay_unpaid);
        btnPay.setEnabled(true);
    }
}
