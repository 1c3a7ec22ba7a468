/*
 * Screen where the user picks how to add a device, acting as the view half of a presenter pair. On
 * startup initData sets up the toolbar and asks the presenter to push the device's supported
 * methods, which arrive through the set...Visible callbacks and show or hide each method's row. A
 * button click is turned into a numeric add-way code and handed to presenter.selectAddWay, which
 * records the choice and opens the next screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.way;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

/**
 * 描述：添加设备的方式选择
 **/
public class AddWaySelectActivity extends BaseActivity<AddWaySelectPresenter> implements AddWayContract.AddWayView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.ll_qr_scan)
    LinearLayout mLlQrScan;
    @BindView(R.id.ll_wifi_smart)
    LinearLayout mLlWifiSmart;
    @BindView(R.id.ll_add_lan)
    LinearLayout mLlAddLan;
    @BindView(R.id.ll_add_voice)
    LinearLayout mLlAddVoice;
    @BindView(R.id.ll_add_ap)
    LinearLayout mLlAddAp;
    @BindView(R.id.tv_add_voice_tag)
    TextView mTvAddVoiceTag;
    @BindView(R.id.iv_add_way)
    ImageView mIvAddWay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_way_select2;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.add_dev_);
        mRightImg.setVisibility(View.GONE);
        // showSupportedWays only reads the AddDeviceInfo support flags and calls the
        // visibility setters below, so the views must already be bound when it runs.
        presenter.showSupportedWays();
    }


    @Override
    public void setQrScanVisible(boolean visable) {
        mLlQrScan.setVisibility(visable?View.VISIBLE:View.GONE);
    }

    @Override
    public void setWifiSmartVisible(boolean visable) {
        mLlWifiSmart.setVisibility(visable?View.VISIBLE:View.GONE);
    }

    @Override
    public void setAddLanVisible(boolean visable) {
        mLlAddLan.setVisibility(visable?View.VISIBLE:View.GONE);
    }

    @Override
    public void setAddVoiceVisible(boolean visable) {
        // Voice support shows both the row and its tag and swaps the header image to the voice
        // picture; hiding it leaves whatever image was there.
        mLlAddVoice.setVisibility(visable?View.VISIBLE:View.GONE);
        mTvAddVoiceTag.setVisibility(visable?View.VISIBLE: View.GONE);
        if (visable) {
            mIvAddWay.setImageResource(R.drawable.ic_add_way_voice);
        }
    }

    @Override
    public void setAddApVisible(boolean visable) {
        mLlAddAp.setVisibility(visable?View.VISIBLE:View.GONE);
    }

    @OnClick({R.id.btn_add_dev_qr_scan, R.id.btn_add_dev_wifi_smart, R.id.btn_add_dev_lan, R.id.btn_add_dev_voice, R.id.btn_add_dev_ap})
    public void onClick(View view) {
        // These codes must match the cases in AddWaySelectPresenter.selectAddWay: QR 2, smart
        // Wi-Fi 1, LAN 3, voice 6, AP 7.
        switch (view.getId()) {
            case R.id.btn_add_dev_qr_scan:
                presenter.selectAddWay(2);
                break;
            case R.id.btn_add_dev_wifi_smart:
                presenter.selectAddWay(1);
                break;
            case R.id.btn_add_dev_lan:
                presenter.selectAddWay(3);
                break;
            case R.id.btn_add_dev_voice:
                presenter.selectAddWay(6);
                break;
            case R.id.btn_add_dev_ap:
                presenter.selectAddWay(7);
                break;
            default:
                break;
        }
    }

}
