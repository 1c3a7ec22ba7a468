/*
 * Stand-in for the vendor's cameras: the in-process registry of stand-in cameras (see README, "Stand-ins").
 * The stand-in platform server creates one camera per bound device; tests and the LAN stand-ins find
 * them here.
 */
package com.gos.platform.device.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CameraRegistry {
    private static final Map<String, StandInCamera> CAMERAS = new LinkedHashMap<>();

    private CameraRegistry() {
    }

    /** The camera with this UID, made (online, of this device type) if there is none yet. */
    public static synchronized StandInCamera getOrCreate(String uid, int devType) {
        StandInCamera camera = CAMERAS.get(uid);
        if (camera == null) {
            camera = new StandInCamera(uid, devType);
            CAMERAS.put(uid, camera);
        }
        return camera;
    }

    /** The camera with this UID, or null. */
    public static synchronized StandInCamera find(String uid) {
        return CAMERAS.get(uid);
    }

    /** Every camera, in the order they were made. */
    public static synchronized List<StandInCamera> all() {
        return new ArrayList<>(CAMERAS.values());
    }

    /** Forgets every camera (a fresh world, e.g. between tests). */
    public static synchronized void clear() {
        CAMERAS.clear();
    }
}
