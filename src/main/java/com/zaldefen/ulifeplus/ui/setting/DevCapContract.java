/*
 * The view of a settings screen that shows what the device reports for one capability.
 */
package com.zaldefen.ulifeplus.ui.setting;

import com.zaldefen.ulifeplus.entity.DevCap;

public interface DevCapContract {
    interface View {
        void showDevCap(DevCap cap);
    }
}
