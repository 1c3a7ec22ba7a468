/*
 * The view of the motion detection screen.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

public interface SettingMoveContract {
    interface View {
        void showMotion(boolean on, int level, boolean[] area);
    }
}
