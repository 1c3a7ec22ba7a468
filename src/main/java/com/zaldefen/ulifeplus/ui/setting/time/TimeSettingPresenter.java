/*
 * Sends the phone's current time and a whole-hour UTC offset to the camera, which keeps the zone
 * as the offset plus 24.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.setting.SettingPresenter;

public class TimeSettingPresenter extends SettingPresenter<Object> {

    public void setTimeZone(String name, int utcOffsetHours) {
        DeviceConnection connection = connection();
        if (connection != null) {
            showLoading();
            connection.setTime(0, name, (int) (System.currentTimeMillis() / 1000), utcOffsetHours + 24, null);
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
        if (result.getDevCmd() == DevResult.DevCmd.setTime) {
            showSetResult(result.getResponseCode());
            if (result.getResponseCode() == 0) {
                finishActivityDelayed();
            }
        }
    }
}
