/*
 * A last step of adding a camera: a tip, the search and bind steps as BindStatusViews and a retry
 * button shown after a failure. Subclasses give title and tip and start the adding in startAdding,
 * which the retry button runs again. Once the camera is added the main screen opens a second later.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.BindStatusView;

public abstract class AddCameraActivity extends BaseActivity<AddCameraPresenter> implements AddCameraContract.View {
    protected TextView tipText;
    protected ImageView qrImage;
    protected BindStatusView searchStatus;
    protected BindStatusView bindStatus;
    protected Button button;

    protected abstract int getTitleId();

    protected abstract CharSequence getTip();

    protected abstract void startAdding();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_camera;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tipText = findViewById(R.id.tv_tip);
        qrImage = findViewById(R.id.iv_qr);
        searchStatus = findViewById(R.id.bsv_search);
        bindStatus = findViewById(R.id.bsv_bind);
        button = findViewById(R.id.btn_retry);
        setTitleResId(getTitleId());
        tipText.setText(getTip());
        findViewById(R.id.back_img).setOnClickListener(this::backClick);
        button.setOnClickListener(v -> onButtonClick());
        startAdding();
    }

    protected void onButtonClick() {
        startAdding();
    }

    @Override
    public void showSearching() {
        searchStatus.setBindStatus(101);
        bindStatus.setBindStatus(100);
        button.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showBinding() {
        searchStatus.setBindStatus(102);
        bindStatus.setBindStatus(101);
        button.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showAdded() {
        bindStatus.setBindStatus(102);
        handler.postDelayed(() -> {
            if (!isFinishing()) {
                openMainActivity();
            }
        }, 1000);
    }

    @Override
    public void showFailed() {
        searchStatus.setBindStatus(100);
        bindStatus.setBindStatus(100);
        button.setText(R.string.retry);
        button.setVisibility(View.VISIBLE);
    }
}
