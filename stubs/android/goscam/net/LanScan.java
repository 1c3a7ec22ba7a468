/*
 * Stand-in for the vendor's LAN device search (see README, "Stand-ins"): the online stand-in
 * cameras answer, each at this machine's address.
 */
package android.goscam.net;

import com.gos.platform.device.standin.CameraRegistry;
import com.gos.platform.device.standin.StandInCamera;

public class LanScan {
    private static final LanScan INSTANCE = new LanScan();
    private static final String LOCAL_IP = "127.0.0.1";

    /** Called on the search thread. */
    public interface OnSearchListener {
        void onFound(String ip, String uid, int devType);

        void onSearchEnd();
    }

    private volatile Thread search;

    public static LanScan getInstance() {
        return INSTANCE;
    }

    /** Reports each online camera once, then the end; a running search is replaced. */
    public void search(final OnSearchListener listener) {
        Thread t = new Thread(() -> {
            Thread me = Thread.currentThread();
            for (StandInCamera camera : CameraRegistry.all()) {
                if (search != me) {
                    return;
                }
                if (camera.isOnline()) {
                    listener.onFound(LOCAL_IP, camera.uid, camera.devType);
                }
            }
            if (search == me) {
                search = null;
                listener.onSearchEnd();
            }
        }, "LanScan");
        t.setDaemon(true);
        search = t;
        t.start();
    }

    /** Ends a running search without further reports. */
    public void release() {
        search = null;
    }
}
