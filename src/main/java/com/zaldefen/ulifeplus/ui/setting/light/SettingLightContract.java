/*
 * The view of the light switch screen: 0 off, 1 on, 2 automatic.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

public interface SettingLightContract {
    interface View {
        void showLightSwitch(int mode);
    }
}
