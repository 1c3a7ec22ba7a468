/*
 * Backs the sharing screen with three operations: fetching the users a device is shared with,
 * removing one of them, and building a sharing QR code. The first two go through dataManager, and
 * their replies arrive in onPlatformEvent, where the response type picks the branch. A successful
 * removal asks the view to reload the list, which starts the fetch again. The QR code is built
 * from the device id and the signed-in user's name and rendered by QrcodeGenerator, whose callback
 * later delivers the bitmap.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.api.result.ShareUserListResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.QrcodeGenerator;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import lib.log.debug.util.Logger;

public class SharePresenter extends BasePresenter<ShareContract.ShareView> {
    public void loadShareUsers(String deviceId) {
        dataManager.getShareUserList(deviceId);
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        AccountResult.ApiResponseType type = result.getApiResponseType();
        int responseCode = result.getResponseCode();
        // Loading the list shows no progress indicator, so only the removal branch hides one.
        if (AccountResult.ApiResponseType.getShareUserList == type) {
            Logger.log("SharePresenter", "收到请求回调");
            if (responseCode == 0) {
                ShareUserListResult shareUserListResult = (ShareUserListResult) result;
                view.showUserList(shareUserListResult.users);
                Logger.log("SharePresenter", "成功：" + shareUserListResult.users.size());
            } else {
                String message = ErrorMessages.getMessage(responseCode);

                Logger.log("SharePresenter", "失败:" + responseCode + message);
                showToast(message);
                // On success the view stops the spinner itself in showUserList, so only the
                // failure path stops it here.
                view.stopRefreshing();
            }
        } else if (AccountResult.ApiResponseType.unbindSmartDevice == type) {
            hideLoading();
            if (responseCode == 0) {
                Logger.log("SharePresenter", "删除：成功");
                view.refreshUserList();
            } else {
                String message = ErrorMessages.getMessage(responseCode);
                Logger.log("SharePresenter", "删除：失败" + responseCode);
                showToast(message);
            }
        }
    }

    public void createQrcode(String devId, int width) {
        showLoading();
        UserInfo userInfo = UlifeplusApp.app.userConfig;
        // Without a signed-in user config, the name is an empty string rather than null.
        String nickName = userInfo == null ? "" : userInfo.userName;
        // The scanning side binds the device to its own account and reads no token, so the
        // account password is kept out of the code that anyone can scan.
        String token = "";
        Logger.log("SharePresenter", "devID=" + devId);
        String qrText = QRCodec.getSharingQRTextV1(devId, nickName, token);
        Logger.log("SharePresenter", "mWidth=" + width);
        // An empty text skips generation, and with it the only hideLoading call made for this
        // request.
        if (!TextUtils.isEmpty(qrText)) {
            // The bitmap is rendered at 1.5 times the requested width in both directions; for
            // example, 400 gives 600×600.
            new QrcodeGenerator(qrText, (int) (width * 1.5), (int) (width * 1.5), new QrcodeGenerator.OnResultListener() {
                @Override
                public void onResult(Bitmap qrcode, boolean success) {
                    hideLoading();
                    // The result arrives through a callback after execute, and by then the view
                    // may already be detached.
                    if (view != null) {
                        view.showQrcode(success, qrcode);
                    }
                }
            }).execute();
        }

    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }

    public void removeUser(String uid, String deviceId) {
        showLoading();
        // Completion comes back as unbindSmartDevice in onPlatformEvent, which hides the indicator
        // shown here.
        dataManager.unbindSmartDevice(uid, deviceId, false);
    }
}
