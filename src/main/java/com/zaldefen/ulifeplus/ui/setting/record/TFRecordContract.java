/*
 * The view callbacks TFRecordPresenter calls with the SD-card recording switch.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

public class TFRecordContract {
    interface TFRecordView {
        void showRecordState(boolean recordEnabled);

        void onSaveResult(boolean success);
    }
}
