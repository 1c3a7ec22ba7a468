/*
 * Looks for one camera on the LAN, for AddLanPresenter: startScan repeats LanConnection searches,
 * one every PASS_MS, until stopScan or PASSES searches. Each search that finds the UID is reported
 * (the first with firstMatch true, mode = the camera's bind flag); running out of searches reports
 * onScanStopped. Both callbacks run on the main thread, and none comes after stopScan.
 */
package com.zaldefen.ulifeplus.util;

import android.os.Handler;
import android.os.Looper;

import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;

public final class LanScanner {
    private static final int PASS_MS = 2000;
    private static final int PASSES = 30;
    private static LanScanner instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Thread scan;

    public interface LanScanListener {
        void onLanScanMatched(boolean firstMatch, String localIp, String devUid, int mode);

        void onScanStopped();
    }

    private LanScanner() {
    }

    public static synchronized LanScanner getInstance() {
        if (instance == null) {
            instance = new LanScanner();
        }
        return instance;
    }

    /** Replaces a running scan. */
    public void startScan(final String devUid, final LanScanListener listener) {
        Thread t = new Thread(() -> run(devUid, listener), "LanScanner");
        t.setDaemon(true);
        scan = t;
        t.start();
    }

    public void stopScan() {
        scan = null;
    }

    private void run(String devUid, final LanScanListener listener) {
        final Thread me = Thread.currentThread();
        boolean first = true;
        try {
            for (int pass = 0; pass < PASSES && scan == me; pass++) {
                for (final LanDevice device : LanConnection.searchLanDevice(DevType.ALL, PASS_MS)) {
                    if (device.szDevID.equals(devUid)) {
                        final boolean firstMatch = first;
                        first = false;
                        main.post(() -> {
                            if (scan == me) {
                                listener.onLanScanMatched(firstMatch, device.ip, device.szDevID, device.ybindFlag);
                            }
                        });
                    }
                }
                Thread.sleep(PASS_MS);
            }
        } catch (InterruptedException e) {
            return;
        }
        main.post(() -> {
            if (scan == me) {
                scan = null;
                listener.onScanStopped();
            }
        });
    }
}
