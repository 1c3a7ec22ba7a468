/*
 * Stand-in for an outside library that VrPlayActivity starts with EchoClient.init(application); what
 * the library does is not known from this project, so the stand-in only keeps the application
 * context it is given.
 */
package com.icare.echo;

import android.content.Context;

public final class EchoClient {
    private static Context context;

    private EchoClient() {
    }

    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }
}
