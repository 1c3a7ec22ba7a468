/*
 * The view callbacks of the voice-pairing scan screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

public class AddVoiceScanContract {
    interface IView {
        void onScanResult(boolean success);

        void onScanFailed();

        void onScanStarted();

        void onScanProgress();
    }
}
