/*
 * Stand-in for the QR scanner library's camera view (see README, "Stand-ins"). The phone's camera
 * is a device whose stand-in delivers no frames, so the view shows a dark preview with the scan
 * frame and never reports a live result; codes come in through a picked image instead.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Paint framePaint = new Paint();
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
        invalidate();
    }

    public void stopCamera() {
        cameraOn = false;
        invalidate();
    }

    public void startSpotAndShowRect() {
        spotting = true;
        invalidate();
    }

    public void stopSpotAndHiddenRect() {
        spotting = false;
        invalidate();
    }

    public void onDestroy() {
        stopSpotAndHiddenRect();
        stopCamera();
        delegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraOn) {
            canvas.drawColor(Color.BLACK);
        }
        if (spotting) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, framePaint);
        }
    }
}
