/*
 * Wraps one device's connection, looked up once in DeviceManager at construction, so a screen can
 * send capability, parameter, switch, recording and file commands by channel. Every command
 * returns nothing; its answer comes back through the listeners. Each listener goes both into a
 * local list and onto the connection, and release() uses that list to take back only what this
 * object added.
 */
package com.zaldefen.ulifeplus.data;

import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.listener.DevResultListener;
import com.zaldefen.ulifeplus.manager.DeviceManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One device's commands for a screen: each is sent on the device's connection, and the replies
 * reach the listeners added here until release(). The device must be in DeviceManager.
 */
public class DeviceData {
    /**
     * Fetched once, so a later change to the device's connection in DeviceManager is not seen
     * here.
     */
    private final DeviceConnection connection;
    /**
     * Copy-on-write so release() can iterate safely while another thread adds a listener.
     */
    private final List<DevResultListener> listeners = new CopyOnWriteArrayList<>();

    public DeviceData(String deviceId) {
        connection = DeviceManager.getInstance().getDevice(deviceId).getConnection();
    }

    public void addListener(DevResultListener listener) {
        listeners.add(listener);
        // No duplicate check: a listener added twice appears twice in the list and on this side of
        // release().
        connection.addDevResultListener(listener);
    }

    /** Removes the listeners added here from the connection. */
    public void release() {
        for (DevResultListener listener : listeners) {
            connection.removeDevResultListener(listener);
        }
        // Cleared so a second release() does nothing and the object can take new listeners
        // afterwards.
        listeners.clear();
    }

    public void getDevCapability(int channel) {
        connection.getDevCapability(channel);
    }

    /**
     * Calls the connection's getDeviceParam.
     */
    public void getDevParamInfo(int channel) {
        connection.getDeviceParam(channel);
    }

    public void getDevInfo(int channel) {
        connection.getDevInfo(channel);
    }

    public void getDevRecordDuration(int channel) {
        connection.getDevRecordDuration(channel);
    }

    public void setDevSwitch(int channel, int on) {
        connection.setDevSwitch(channel, on);
    }

    public void setPirDetect(int channel, int on, int sensitivity) {
        connection.setPirDetect(channel, on, sensitivity);
    }

    public void setDevMicSwitch(int channel, int on) {
        connection.setDevMicSwitch(channel, on);
    }

    public void setDevRecord(int channel, int on) {
        connection.setDevRecord(channel, on);
    }

    public void setDevLedSwitch(int channel, int on) {
        connection.setDevLedSwitch(channel, on);
    }

    public void setVideoMode(int channel, int mode) {
        connection.setVideoMode(channel, mode);
    }

    public void getFileForMonth(int channel) {
        connection.getFileForMonth(channel);
    }

    public void getFileList(int channel, int fileType, String day, int pageNum, String fileName, int direction) {
        connection.getFileList(channel, fileType, day, pageNum, fileName, direction);
    }

    public void download(int channel, String path, String fileName) {
        connection.download(channel, path, fileName);
    }

    public void cancelDownload(int channel) {
        connection.cancelDownload(channel);
    }

    public void deleteFile(int channel, List<String> fileNames) {
        connection.deleteFile(channel, fileNames);
    }

    public void seekRecord(int channel, int time, int type, int duration) {
        connection.seekRecord(channel, time, type, duration);
    }
}
