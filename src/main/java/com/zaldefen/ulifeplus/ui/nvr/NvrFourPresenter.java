/*
 * Opens an NVR for the four-channel screen: connects it, asks how many stream channels it has and
 * creates them, as the demo does for its NVR, then hands the device to the view. It also loads the
 * device's alerts from PushMessageStore and reloads them when one arrives. The single-channel
 * screens bind it too but never call openDevice, so it stays idle for them.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.text.TextUtils;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.result.ConnectResult;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetDevChnNumResult;
import com.zaldefen.ulifeplus.data.center.result.QueryPushMsgResult;
import com.zaldefen.ulifeplus.data.store.event.DataResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class NvrFourPresenter extends BasePresenter<NvrFourContract.View> {
    private Device device;
    /** True from openDevice until the channels are open or opening failed. */
    private boolean opening;

    /** deviceId must name a device DeviceManager holds. */
    public void openDevice() {
        device = DeviceManager.getInstance().getDevice(deviceId);
        if (dataCenter != null) {
            dataCenter.queryPushMessages(deviceId, this);
        }
        opening = true;
        DeviceConnection connection = device.getConnection();
        if (!connection.isConnected()) {
            connection.connect(0);
        } else {
            onConnected();
        }
    }

    private void onConnected() {
        if (device.createChn > 0) {
            opened();
        } else {
            device.getConnection().requestDevChnNum();
        }
    }

    private void opened() {
        opening = false;
        view.showChannels(device);
    }

    private void failed() {
        opening = false;
        device.setCreateChn(0);
        device.getConnection().disconnect(0);
        view.showConnectFailed();
    }

    @Override
    public void onDevEvent(String uid, DevResult result) {
        if (!opening) {
            return;
        }
        switch (result.getDevCmd()) {
            case connect:
                if (((ConnectResult) result).getConnectStatus() == 0) {
                    onConnected();
                } else {
                    failed();
                }
                break;
            case getDevChnNum:
                int count = ((GetDevChnNumResult) result).getDevChnNum();
                // As in the demo: the channels count only when all reported ones were created.
                int created = result.getResponseCode() == 0 ? device.getConnection().createChannel(count) : 0;
                if (created > 0 && created == count) {
                    device.setCreateChn(created);
                    opened();
                } else {
                    failed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataEvent(DataResult result) {
        if (device == null || result.getCode() != 0) {
            return;
        }
        if (result.getCmd() == DataResult.Action.queryForAllPushMsg) {
            List<PushMessage> alerts = new ArrayList<>();
            for (PushMessage message : ((QueryPushMsgResult) result).getPushMessages()) {
                if (TextUtils.equals(message.uid, deviceId)) {
                    alerts.add(0, message);
                }
            }
            view.showAlerts(alerts);
        } else if (result.getCmd() == DataResult.Action.addPushMsg) {
            dataCenter.queryPushMessages(deviceId, this);
        }
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
    }
}
