/*
 * Declares the callbacks SharePresenter uses to push the user list, the QR code and the refresh
 * state to its screen.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.graphics.Bitmap;

import java.util.List;

public class ShareContract {
    interface ShareView {

        void showUserList(List list);

        void showQrcode(boolean success, Bitmap mQRCodeBitmap);

        void refreshUserList();

        void stopRefreshing();
    }
}
