/*
 * The view callbacks BackPlayDatesPresenter calls with the days that have recordings.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import com.gos.platform.device.entity.FileListResult;

import java.util.List;

public class BackPlayDatesContract {
    interface BackPlayDatesView {
        void showDates(List<FileListResult.DayInfo> days);

        void showNoSdDialog();
    }
}
