/*
 * Motion detection of the camera: its switch, sensitivity and the cells of the picture it watches,
 * read from the camera's parameters and sent together on each change. A failed change shows the
 * last known settings.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import com.gos.platform.device.bean.DevParamInfo;
import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetDevParamInfoResult;
import com.zaldefen.ulifeplus.ui.setting.SettingPresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;

/**
 * load reads the device parameters, and their motion fields fill on, level and area. setMotion
 * packs the cell flags into a bit mask and sends switch, level and mask in one setMotionDetect
 * call, keeping them as pending values. onDevEvent copies the pending values into the stored ones
 * only when the write succeeds. show then unpacks the mask into 16 cell flags for the view in
 * either case.
 */
public class SettingMovePresenter extends SettingPresenter<SettingMoveContract.View> {
    /**
     * Number of cells show unpacks; bits of area above bit 15 are never shown.
     */
    private static final int CELLS = 16;
    /**
     * Last confirmed values: on is 1 when detection is enabled, and area has bit i set when cell i
     * is watched.
     */
    private int on, level, area;
    private int pendingOn, pendingLevel, pendingArea;

    public void load() {
        DeviceConnection connection = connection();
        if (connection != null) {
            showLoading();
            connection.getDeviceParam(0);
        }
    }

    public void setMotion(boolean newOn, int newLevel, boolean[] cells) {
        DeviceConnection connection = connection();
        if (connection != null) {
            showLoading();
            pendingOn = newOn ? 1 : 0;
            pendingLevel = newLevel;
            pendingArea = 0;
            for (int i = 0; i < cells.length; i++) {
                // Cell i sets bit i, so cells 0 and 3 selected give 1 | 8 = 9. Java int shifts use
                // the count mod 32, so a cell index of 32 or more would land on a low bit.
                pendingArea |= cells[i] ? 1 << i : 0;
            }
            connection.setMotionDetect(0, pendingOn, pendingLevel, pendingArea);
        }
    }

    private void show() {
        boolean[] cells = new boolean[CELLS];
        for (int i = 0; i < CELLS; i++) {
            // Reverses setMotion's packing: an area of 9 gives cells 0 and 3 true and every other
            // cell false.
            cells[i] = (area & 1 << i) != 0;
        }
        view.showMotion(on == 1, level, cells);
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
        int code = result.getResponseCode();
        switch (result.getDevCmd()) {
            case getDevParamInfo:
                hideLoading();
                if (code == 0) {
                    DevParamInfo info = ((GetDevParamInfoResult) result).getDevParamInfo();
                    on = info.motionSwitch;
                    level = info.motionLevel;
                    area = info.motionArea;
                    show();
                } else {
                    showToast(ErrorMessages.getMessage(code));
                }
                break;
            case setMotionDetect:
                showSetResult(code);
                if (code == 0) {
                    on = pendingOn;
                    level = pendingLevel;
                    area = pendingArea;
                }
                // After a failure the old values are shown again, which undoes the user's change
                // on screen.
                show();
                break;
            default:
                break;
        }
    }
}
