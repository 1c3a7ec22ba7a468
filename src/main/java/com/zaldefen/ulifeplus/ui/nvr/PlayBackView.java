/*
 * The callbacks through which PlayBackPresenter's pickers hand their choices to the search form.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import java.util.Date;

public interface PlayBackView {
    void onDateChanged(Date date);

    void onFromTimeChanged(Date date);

    void onToTimeChanged(Date date);

    void onTypeChanged(String text, int index);

    void onChannelChanged(String name, int index);
}
