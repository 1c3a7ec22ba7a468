/*
 * The view callbacks of the screens that wait for a configured camera and add it to the account.
 */
package com.zaldefen.ulifeplus.ui.devadd;

public class AddCameraContract {
    public interface View {
        void showSearching();

        void showBinding();

        void showAdded();

        void showFailed();
    }
}
