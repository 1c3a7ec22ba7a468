/*
 * Stand-in for the zxing scanner library's helpers (see README, "Stand-ins"): decoding hands on to
 * zxing.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

public final class CodeUtils {
    /** Longest side a picked picture is scaled down to before decoding. */
    private static final int MAX_SIDE = 1600;

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap bitmap, String result);

        void onAnalyzeFailed();
    }

    private CodeUtils() {
    }

    /** The capture screen shows this layout. */
    public static void setFragmentArgs(CaptureFragment fragment, int layoutId) {
        Bundle args = new Bundle();
        args.putInt(CaptureFragment.LAYOUT_ID, layoutId);
        fragment.setArguments(args);
    }

    /** Decodes the QR code in the picture file at path. */
    public static void analyzeBitmap(String path, AnalyzeCallback callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        String result = QRCodeDecoder.syncDecodeQRCode(bitmap);
        if (result == null) {
            callback.onAnalyzeFailed();
        } else {
            callback.onAnalyzeSuccess(bitmap, result);
        }
    }
}
