/*
 * Reads the camera's temperature and alarm limits, and saves new limits as the device's platform
 * configuration (setDeviceConfig): notifyType 1 alarms above the upper limit, 2 below the lower
 * one, 3 both, 0 neither; limits in Celsius.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.data.TempInfo;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetTempResult;
import com.zaldefen.ulifeplus.ui.setting.SettingPresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.haojingled.HomeLight.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * load asks the camera for its temperature, and onDevEvent passes the result to the view along
 * with whether an enabled limit is crossed. save checks the limits, builds a JSON config and sends
 * it with setDeviceConfig. onPlatformEvent reports that reply and closes the screen after a
 * success.
 */
public class TempSettingPresenter extends SettingPresenter<TempSettingContract.View> {

    public void load() {
        DeviceConnection connection = connection();
        if (connection != null) {
            showLoading();
            connection.getDevTemperature(0);
        }
    }

    public void save(boolean alarmAbove, boolean alarmBelow, int maxTempC, int minTempC) {
        // Equal limits are rejected as well: 20 and 20 shows the error and nothing is sent.
        if (minTempC >= maxTempC) {
            showToast(activity.getString(R.string.temp_limits_error));
            return;
        }
        try {
            // notifyType joins the two switches as bits: both on gives 1 | 2 = 3.
            JSONObject config = new JSONObject()
                    .put("notifyType", (alarmAbove ? 1 : 0) | (alarmBelow ? 2 : 0))
                    .put("maxTempC", maxTempC)
                    .put("minTempC", minTempC);
            showLoading();
            dataManager.setDeviceConfig(deviceId, config.toString());
        } catch (JSONException e) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
        if (result.getDevCmd() != DevResult.DevCmd.getDevTemperature) {
            return;
        }
        hideLoading();
        if (result.getResponseCode() != 0) {
            showToast(ErrorMessages.getMessage(result.getResponseCode()));
            return;
        }
        TempInfo t = ((GetTempResult) result).getTempInfo();
        // The limit used matches the reading's unit. With unit 0, notifyType 1, temperature 31 and
        // maxTempC 30, above is true; with any other unit the Fahrenheit limits are compared.
        boolean above = (t.notifyType & 1) != 0 && t.temperature > (t.unit == 0 ? t.maxTempC : t.maxTempF);
        boolean below = (t.notifyType & 2) != 0 && t.temperature < (t.unit == 0 ? t.minTempC : t.minTempF);
        view.showTemperature(t, above || below);
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
        // Only setDeviceConfig replies are handled; all other platform events are ignored.
        if (result.getResponseType() == AccountResult.ApiResponseType.setDeviceConfig) {
            showSetResult(result.getResponseCode());
            if (result.getResponseCode() == 0) {
                // After a successful save the screen closes; after a failure the user stays and
                // can try again.
                finishActivityDelayed();
            }
        }
    }
}
