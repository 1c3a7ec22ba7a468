/*
 * Tips screen shown before LAN adding. It sets up the toolbar with a back arrow and a hidden right
 * icon. The next button opens ScanDevInfoActivityCM, and back closes this screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.qrscann.ScanDevInfoActivityCM;
import com.haojingled.HomeLight.R;

/**
 * The presenter type is there only for the base class; nothing in this screen calls it.
 */
public class AddLanTipsActivity extends BaseActivity<AddLanTipsPresenter> {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lan_tips;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.add_dev_);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }


    /**
     * Back and next share one handler, chosen by view id; other ids fall to the empty default.
     */
    @OnClick({R.id.back_img, R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_next:
                openActivity(ScanDevInfoActivityCM.class);
                break;
            default:
                break;
        }
    }

}
