/*
 * Declares a callback with refresh and message hooks for presenter listeners.
 */
package com.zaldefen.ulifeplus.ui.vr;

public class VrPresenterContract
{
    interface Callback
    {
        void refresh();

        void onMessage(String msg);
    }

}
