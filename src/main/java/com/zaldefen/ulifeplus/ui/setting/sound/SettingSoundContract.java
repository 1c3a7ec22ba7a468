/*
 * The view of the sound detection screen.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

public interface SettingSoundContract {
    interface View {
        void showSoundDetect(boolean on);
    }
}
