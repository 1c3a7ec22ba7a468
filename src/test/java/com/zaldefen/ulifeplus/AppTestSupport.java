package com.zaldefen.ulifeplus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gos.platform.api.CloudStandInServer;
import com.gos.platform.api.PlatformStandInServer;
import com.gos.platform.device.standin.CameraRegistry;
import com.zaldefen.ulifeplus.data.PlatformManager;

import java.time.Duration;

/** A fresh stand-in world and a logged-in account, reached through the app's own PlatformManager. */
public final class AppTestSupport {
    public static final String USER = "user@example.com";
    public static final String PASSWORD = "secret12";
    public static final String CAMERA = "CAM0000000000000000000000001";
    public static final String NVR = "NVR0000000000000000000000001";
    public static final String VR = "VR00000000000000000000000001";

    private AppTestSupport() {
    }

    public static void freshWorld() {
        PlatformStandInServer.reset();
        CloudStandInServer.reset();
        CameraRegistry.clear();
        PlatformStandInServer.addAccount(USER, PASSWORD);
    }

    /** Binds a camera, an NVR and a panoramic camera to the account, logs in and loads the device list. */
    public static void loggedInWithDevices() {
        freshWorld();
        PlatformStandInServer.bindDevice(USER, CAMERA, 1, "Hall");
        PlatformStandInServer.bindDevice(USER, NVR, 2, "Recorder");
        PlatformStandInServer.bindDevice(USER, VR, 3, "Garden");
        PlatformManager.getInstance().login(USER, PASSWORD);
        run(1000);
        PlatformManager.getInstance().getDeviceList();
        run(1000);
    }

    /**
     * Runs the main looper forward until the condition holds (false after 10 s of real time), then
     * runs what background threads posted before it held.
     */
    public static boolean until(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Runs the main looper forward, letting background threads post their replies. */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
