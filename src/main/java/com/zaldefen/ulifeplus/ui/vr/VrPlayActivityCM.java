/*
 * Exposes VrPlayActivity's launch under the name start, passing the same five arguments.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.content.Context;

public class VrPlayActivityCM extends VrPlayActivity {
    public static void start(Context context, String id, String name, int type, boolean isPlatDevOnline) {
        launch(context, id, name, type, isPlatDevOnline);
    }
}
