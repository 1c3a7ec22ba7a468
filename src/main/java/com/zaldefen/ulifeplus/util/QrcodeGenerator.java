/*
 * Runs ZXing's QR encoder in doInBackground, turns the bit matrix into a black-on-white ARGB
 * bitmap and hands it to the listener in onPostExecute on the main thread. A failed encode returns
 * null, which onPostExecute reports as success false. As an AsyncTask, each instance can be
 * executed only once.
 */
package com.zaldefen.ulifeplus.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/** Encodes text as a QR code bitmap off the main thread; execute() starts it. */
public class QrcodeGenerator extends AsyncTask<Void, Void, Bitmap> {

    public interface OnResultListener {
        /** On the main thread; the bitmap is null when success is false. */
        void onResult(Bitmap qrcode, boolean success);
    }

    private final String text;
    private final int width;
    private final int height;
    private final OnResultListener listener;

    public QrcodeGenerator(String text, int width, int height, OnResultListener listener) {
        this.text = text;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A one-module quiet zone instead of ZXing's default of four leaves more of the given size
        // to the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The matrix is scaled to width by height; empty text or a negative size throws
            // IllegalArgumentException, which is caught below.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major fill: pixel (x, y) goes to y * w + x, so x 3, y 2 in a 100-wide
                    // matrix lands at index 203.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        listener.onResult(bitmap, bitmap != null);
    }
}
