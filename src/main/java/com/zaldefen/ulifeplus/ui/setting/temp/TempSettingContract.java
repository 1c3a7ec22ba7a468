/*
 * The view of the temperature alarm screen.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import com.gos.platform.device.data.TempInfo;

public interface TempSettingContract {
    interface View {
        /** alarm: the temperature is past a limit that raises an alarm. */
        void showTemperature(TempInfo info, boolean alarm);
    }
}
