/* Stand-in for the vendor platform SDK: receives every reply and server message on the main thread. */
package com.gos.platform.api.listener;

import com.gos.platform.api.result.AccountResult;

public interface PlatformListener {
    void onPlatformEvent(AccountResult result);
}
