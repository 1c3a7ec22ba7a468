/*
 * Declares one callback that receives a loaded list of DeviceMessage entries.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import com.gos.platform.api.bean.DeviceMessage;

import java.util.List;

public class MessageListCallbacks {
    public interface ListCallback {
        void onMessagesLoaded(List<DeviceMessage> messages);
    }
}
