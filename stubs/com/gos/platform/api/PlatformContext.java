/* Stand-in for the vendor platform SDK: the application context the SDK works in. */
package com.gos.platform.api;

import android.content.Context;

public final class PlatformContext {
    private PlatformContext() {
    }

    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
