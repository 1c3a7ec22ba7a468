/*
 * Scans a device QR code either live from the camera view or from a picked gallery image, and
 * returns the decoded text to the screen that launched it. The camera runs between onResume and
 * onStop, and live results arrive through the QRCodeView.Delegate callbacks. Picked images come
 * back through onActivityResult, are loaded as a Bitmap and are decoded on a background AsyncTask.
 * Both paths end the same way: the text goes into the launching intent as "EXTRA_CODE" with
 * RESULT_OK, and the screen finishes. The shared isPicking flag keeps the live scanner quiet while
 * an image is being chosen.
 */
package com.zaldefen.ulifeplus.ui.devadd.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;
import lib.log.debug.util.Logger;

/**
 * Registered as the QRCodeView delegate in initData, so live scan results and camera-open errors
 * come back to this class.
 */
public class CaptureActivity extends BaseActivity<CapturePresenter> implements QRCodeView.Delegate {

    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.zbarview)
    QRCodeView mQRCodeView;
    /**
     * True from the moment the image picker is launched until its result is handled. While it is
     * set, onResume does not restart the camera and live scan callbacks are ignored, so a frame
     * decoded meanwhile cannot close the screen mid-pick.
     */
    private boolean isPicking;
    /**
     * Request code sent with the picker intent in onClick and matched in onActivityResult. There a
     * parameter of the same name shadows it, hence this.requestCode.
     */
    private final int requestCode = 0;
    /**
     * Limits the picker to images of any format.
     */
    private final String mimeType = "image/*";

    /**
     * Gives 200 ms of haptic feedback when a code is accepted.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ApkInstaller.setAlpha(CaptureActivity.this, 255);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.GONE);
        mRightText.setText(R.string.pic);
        mTextTitle.setText(R.string.add_dev_qr);
        // Without this delegate, the view's scan results would never reach onScanQRCodeSuccess.
        mQRCodeView.setDelegate(CaptureActivity.this);

    }


    /**
     * Ends the picked-image path: it clears the loading indicator shown in onActivityResult, then
     * returns the text to the caller the same way onScanQRCodeSuccess does.
     */
    public void handleDecodeSuccess(String result) {
        hideLoadingDialog();
        Logger.log("qrcode", "onDecodeQRCodeSuccess," + "result=" + result);
        vibrate();

        // The launching intent is reused as the result, so any extras the caller passed come back
        // alongside EXTRA_CODE.
        final Intent intent = getIntent();
        intent.putExtra("EXTRA_CODE", result);
        setResult(RESULT_OK, intent);
        finish();
        isPicking = false;
    }

    /**
     * Reached when the picked image cannot be loaded or yields null or empty text. The screen
     * closes instead of going back to live scanning, and since no result is set, the caller gets
     * the default RESULT_CANCELED.
     */
    public void handleDecodeFailure() {
        hideLoadingDialog();
        Logger.log("qrcode", "onDecodeQRCodeFailure");
        showToast(getString(R.string.add_dev_qr_error));
        finish();
        isPicking = false;
    }


    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mQRCodeView == null) {
            return;
        }
        // A cancelled pick clears isPicking here; because onActivityResult runs before onResume,
        // the camera then restarts.
        if (resultCode != RESULT_OK) {
            isPicking = false;
            return;
        }

        // The loading indicator stays up until handleDecodeSuccess or handleDecodeFailure hides
        // it.
        showLoadingDialog();
        if (requestCode == this.requestCode) {
            Logger.log("CaptureActivity", "path=" + data.getData());

            // Loads the picked Uri into a Bitmap; the onResourceReady override below receives it
            // and starts the decode.
            Glide.with(this)
                    .load(data.getData())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(720, 1280) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            Logger.log("CaptureActivity", "resource.getHeight()=" + resource.getHeight());
                            Logger.log("CaptureActivity", "resource.getWidth()=" + resource.getWidth());

                            // Decoding runs in doInBackground, and onPostExecute brings the text
                            // back to the main thread, where the activity's UI methods are called.
                            new AsyncTask<Bitmap, Void, String>() {
                                @Override
                                protected String doInBackground(Bitmap... bitmap) {
                                    return decodeQrCode(bitmap);
                                }

                                @Override
                                protected void onPostExecute(String s) {
                                    handleDecodeResult(s);
                                }

                                protected String decodeQrCode(Bitmap... bitmap) {
                                    return QRCodeDecoder.syncDecodeQRCode(bitmap[0]);
                                }

                                protected void handleDecodeResult(String result) {
                                    Logger.log("CaptureActivity", "qr_code::" + result);
                                    // Treats both null and empty text as a failed decode.
                                    if (TextUtils.isEmpty(result)) {
                                        CaptureActivity.this.handleDecodeFailure();
                                    } else {
                                        CaptureActivity.this.handleDecodeSuccess(result);
                                    }
                                }
                            }.execute(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // An image that cannot be loaded ends like one that holds no code.
                            handleDecodeFailure();
                        }
                    });
        }
    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.right_text:
                // Set before the picker launches, so onResume skips the camera when the picker
                // returns and any late live-scan callback is ignored.
                isPicking = true;

                boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
                Intent intent;
                if (isKitKat) {
                    // 4.4 以后的版本需要读取系统的文档
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                } else {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                }
                intent.setType(mimeType);
                startActivityForResult(intent, requestCode);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQRCodeView != null) {
            mQRCodeView.onDestroy(); // 销毁二维码扫描控件
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera and spotting start on every resume except while an image pick is pending; onStop
        // stops them again.
        if (!isPicking && mQRCodeView != null) {
            mQRCodeView.startCamera();
            mQRCodeView.startSpotAndShowRect();
        }
    }

    @Override
    protected void onStop() {

        // Pairs with onResume: every stop releases the camera and hides the scan frame.
        if (mQRCodeView != null) {
            mQRCodeView.stopCamera();
            mQRCodeView.stopSpotAndHiddenRect();
        }

        super.onStop();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.log("qrcode", "onScanQRCodeSuccess," + "result=" + result);
        // A live result that arrives during a pick is dropped, so the gallery image alone decides
        // the outcome.
        if (isPicking)
            return;

        hideLoadingDialog();
        vibrate();

        final Intent intent = getIntent();
        intent.putExtra("EXTRA_CODE", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Logger.log("qrcode", "onScanQRCodeOpenCameraError");
        // While picking, a camera error does not close the screen, because the picked-image path
        // is still pending.
        if (isPicking)
            return;
        hideLoadingDialog();
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        showToast(getString(R.string.scan_failed));
        finish();
    }
}
