/*
 * Stand-in for the vendor platform SDK's reply to an account request (see README, "Stand-ins"):
 * its type and result code (0 = success, the failure codes are in PlatformStandInServer).
 */
package com.gos.platform.api.result;

public class AccountResult {
    private final ApiResponseType type;
    private final int code;

    public AccountResult(ApiResponseType type, int code) {
        this.type = type;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getResponseCode() {
        return code;
    }

    public ApiResponseType getResponseType() {
        return type;
    }

    public ApiResponseType getType() {
        return type;
    }

    public ApiResponseType getApiType() {
        return type;
    }

    public ApiResponseType getApiResponseType() {
        return type;
    }

    public enum ApiResponseType {
        NotifyDeviceStatus, appGetBSAddress, appHeart, bindSmartDevice, checkDevcieBindStatus,
        checkDeviceRegister, createOrder, createWeixinOrder, forceUnbindDevice, freeOrderCreate,
        getAliOrderInfo, getCloudCurrentService, getCloudstoreService, getDevPushStatus, getDeviceList,
        getPaypalToken, getShareUserList, getVerifyCode, login, modifyPasswordByVerify,
        modifyUserPassword, netConnect, paymentFree, paypalServerPay, queryNewerVersion, queryOrder,
        regist, transferCloudService, unbindSmartDevice, verifyAliOrder,
        registerPush, subscribeTopics, updateDevice, setDeviceConfig, queryAppVersion
    }
}
