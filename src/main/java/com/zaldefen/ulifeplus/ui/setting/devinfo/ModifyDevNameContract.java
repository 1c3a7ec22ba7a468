/*
 * The view of the rename screen.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

public interface ModifyDevNameContract {
    interface View {
        void onNameSaved(String name);
    }
}
