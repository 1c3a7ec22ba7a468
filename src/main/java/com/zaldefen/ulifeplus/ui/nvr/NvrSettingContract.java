/*
 * The view callback NvrSettingPresenter calls with the NVR's camera count.
 */
package com.zaldefen.ulifeplus.ui.nvr;

public interface NvrSettingContract {
    interface View {
        void showChannelCount(int count);
    }
}
