/*
 * View callbacks the presenter uses to fill the minute and second wheels and show the chosen clip
 * length.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import java.util.List;

public interface SaveVideoContract {

    interface View {
        void setDefaultWheelData(List<String> minuteList, List<String> secondList, int minute, int second);

        void showTimeText(String timeText);

        void setSecondWheelData(List<String> secondList, int indexOf);
    }
}
