/*
 * Offers a second QR scanning screen, where a CaptureFragment hosted in fl_my_container does the
 * camera scanning and a gallery image is the alternative. Live results come through scanCallback.
 * Picked images come through onActivityResult and are decoded by CodeUtils.analyzeBitmap from the
 * image's file path. Either success puts the text into the launching intent as "EXTRA_CODE" with
 * RESULT_OK and finishes the screen. isPicking is set when the picker opens and makes scanCallback
 * ignore what the camera reports meanwhile; a cancelled or unreadable pick clears it.
 */
package com.zaldefen.ulifeplus.ui.devadd.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.util.ImageUriUtil;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 二维码扫描页面
 */
public class ZXingCaptureActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;
    /**
     * Created in initData; scanCallback uses it to unregister itself.
     */
    private CaptureFragment captureFragment;
    /**
     * Set when the picker opens and cleared when the pick is cancelled or its image cannot be read,
     * so the live callbacks stay muted only while a pick is pending or being decoded.
     */
    boolean isPicking = false;
    private final String mimeType = "image/*";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_zxingcapture;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        ApkInstaller.setAlpha(ZXingCaptureActivity.this, 255);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.GONE);
        mRightText.setText(R.string.pic);
        mTextTitle.setText(R.string.add_dev_qr);

        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.zxing_camera);
        captureFragment.setAnalyzeCallback(scanCallback);

        // replace swaps any fragment already in the container for this scanner.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

        afterInit();
    }

    private void afterInit() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only answers the picker started in onClick with code 112, and only when that picker
        // returned an intent.
        if (requestCode == 112 && data != null) {
            Uri uri = data.getData();
            try {
                // The Uri is turned into a file path before decoding; an exception thrown along the
                // way is printed and shown as a failed scan, and the screen stays open for another
                // try.
                CodeUtils.analyzeBitmap(ImageUriUtil.getPath(this, uri), new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeFailed() {
                        hideLoadingDialog();
                        showToast(getString(R.string.scan_failed));
                        finish();
                    }

                    @Override
                    public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                        hideLoadingDialog();

                        // As with live scans, the launching intent carries the result back.
                        final Intent intent = getIntent();
                        intent.putExtra("EXTRA_CODE", result);
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                hideLoadingDialog();
                isPicking = false;
                showToast(getString(R.string.scan_failed));
            }
        } else if (requestCode == 112) {
            // The picker was left without an image: live scan results count again.
            hideLoadingDialog();
            isPicking = false;
        }

    }

    /**
     * 二维码扫描回调
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            // Unregistering first stops further frames from reporting, even when this result is
            // then dropped because a pick is in progress.
            captureFragment.setAnalyzeCallback(null);
            if(isPicking)
                return;

            final Intent intent = getIntent();
            intent.putExtra("EXTRA_CODE", result);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            // Same one-shot unregistering as on success, so repeated failing frames cannot show
            // the toast twice.
            captureFragment.setAnalyzeCallback(null);
            if(isPicking)
                return;
            showToast(getString(R.string.scan_failed));
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            finish();
        }
    };

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.right_text:
                isPicking = true;

                // Shown before the picker opens and hidden in onActivityResult: by the analyze
                // callbacks, or when the pick is cancelled or its image cannot be read.
                showLoadingDialog();

                Intent innerIntent = new Intent();
                // ACTION_PICK with an image type asks the gallery for a single image.
                innerIntent.setAction(Intent.ACTION_PICK);
                innerIntent.setType(mimeType);
                startActivityForResult(innerIntent, 112);

                break;
        }
    }

}
