/*
 * The view callbacks BackListPresenter calls with the recordings found and with failures.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import com.gos.platform.device.bean.FileForDay;

import java.util.List;

public interface BackListContract {
    interface View {
        void showRecordings(List<FileForDay.FileItem> recordings);

        void showError(String message);
    }
}
