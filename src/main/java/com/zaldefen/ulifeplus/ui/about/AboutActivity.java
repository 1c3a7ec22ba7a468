/*
 * Shows the about screen. initData sets the title to the about string and fills the version label
 * with the name returned by ApkInstaller. The back image closes the screen through onBackPressed.
 * The View.OnClickListener onClick is left empty so subclasses can override it to handle extra
 * buttons.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.haojingled.HomeLight.R;

/**
 * @desc : 关于
 */
public class AboutActivity extends BaseActivity<AboutPresenter> implements View.OnClickListener{

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_versionName)
    TextView mTvVersionName;
    @BindView(R.id.iv_company_info)
    ImageView mIvCompanyInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }



    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.about));
        // Read through ApkInstaller each time initData runs and shown exactly as returned.
        String versionName = ApkInstaller.getVersionName(this);
        mTvVersionName.setText(versionName);
    }

    /**
     * Only back_img is wired to this handler, so the switch needs just one case.
     */
    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
           case R.id.back_img:
                // 返回
                onBackPressed();
                break;
            default:
        }
    }

    @Override
    public void onClick(View view) {

    }
}
