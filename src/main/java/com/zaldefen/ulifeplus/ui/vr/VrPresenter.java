/*
 * Drives one device's live view: it connects or reuses the device connection, pushes frames and
 * timestamps to the view, and forwards pan, quality, light, capture and talk commands.
 * connectDevice() must run first because every other command uses the connection and channel it
 * sets up. Setup takes one of two paths. If the link is already up, connectDevice() sends time,
 * quality and a light-status query directly and starts the live preview. Otherwise onDevEvent()
 * does so once the connect result arrives. playState and talkState are small state machines that keep duplicate start and
 * stop calls from reaching the device.
 */
package com.zaldefen.ulifeplus.ui.vr;

import lib.log.debug.util.Logger;
import com.gos.avplayer.AvPlayer;
import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.listener.OnStreamListener;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.DevResult.DevCmd;
import com.gos.platform.device.result.GetTlightStatusResult;
import com.gos.platform.device.result.GetTlightSwitchResult;
import com.gos.platform.device.stream.StreamData;
import com.zaldefen.media.player.talk.AacFileTalkPlay;
import com.zaldefen.media.player.talk.AudioPlayer;
import com.zaldefen.media.player.talk.StreamTalkPlay;
import com.zaldefen.media.player.util.ByteUtils;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.StorageUtil;

import java.io.File;
import java.util.TimeZone;

public class VrPresenter extends BasePresenter<VrViewContract.View> implements OnStreamListener
{

    /**
     * Public, but setEnabled() is the only path that notifies the view; writing the field directly
     * skips onEnabledChanged().
     */
    public boolean enabled;
    /**
     * Holds the last type given to setTalkMode(). It starts at 0, so the first call with 10 or 11
     * always builds a talker.
     */
    private int talkMode;
    /**
     * Holds the last non-zero frame timestamp sent to the view, so repeated timestamps are sent
     * only once.
     */
    private int lastTimestamp;
    /**
     * No method here assigns it, so every per-channel call uses its default of 0.
     */
    private int channel;


    //<editor-fold desc="Face Definition">
    private DeviceConnection connection;
    /**
     * The vendor player for this channel's captures; the live picture is decoded by the view's own
     * player (showFrame).
     */
    private final AvPlayer player = new AvPlayer();
    private Device device;
    private AudioPlayer talker;
    private String recordPath;
    /**
     * Starts at 0x1f. startPlay() accepts only 0x1f and leaves 0x1e; stopPlay() accepts only 0x1e
     * and returns to 0x1f.
     */
    private int playState = 0x1f;
    /**
     * Starts at 0x35. startTalk() moves it to 0x33, and stopTalk() returns 0x33 or 0x34 to 0x35.
     */
    private int talkState = 0x35;



    //</editor-fold>

    //<editor-fold desc="Public Methods">
    public void connectDevice()
    {
        // The player channel is set up before the device lookup, so it is ready before any stream
        // data can arrive.
        player.initChannel(channel);
        device = DeviceManager.getInstance().getDevice(deviceId);
        connection = device.getConnection();
        if (connection != null)
        {
            if (connection.isConnected())
            {
                // Whole seconds since the epoch, truncated to int.
                int time = (int) (System.currentTimeMillis() / 1000);
                Logger.debug("devlog","--------3-11--------::");

                // The raw offset in milliseconds is divided down to whole hours with truncation,
                // then 48 is added: UTC+8 gives 8+48=56, UTC+5:30 gives 5+48=53, UTC-3 gives 45.
                connection.setTime(channel, "ACMECAM", time, TimeZone.getDefault().getRawOffset()/3600000+24+24, this);
                connection.setQuality(channel, 0);
                // The reply is handled in onDevEvent() under getTlightStatus.
                connection.getLightStatus(channel);
                startPlay();
            }else {
                Logger.debug("devlog","--------4-11--------::");
                // The setup calls are not sent here; they follow in onDevEvent() once the connect
                // result comes back.
                connection.connect(channel);
            }
        }
    }

    public void setQuality(int quality) {
        connection.setQuality(channel, quality);
    }

    /**
     * 1 clear, 0 smooth (the bitrate toggle). The toggle works offline too, so a missing connection
     * is skipped.
     */
    public void setBitRateLevel(int level) {
        if (connection != null) {
            connection.setStreamBitRateLevel(channel, level);
        }
    }

    /**
     * true turns the camera's sound in the stream on, false off.
     */
    public void setListening(boolean listening) {
        if (listening) {
            connection.startAudio(channel);
        } else {
            connection.stopAudio(channel);
        }
    }

    /**
     * The bell popup's "on": the camera's chime.
     */
    public void turnBellOn() {
        connection.setBellSwitch(channel, 1);
    }

    public void turnBellOff() {
        connection.setBellSwitch(channel, 0);
    }

    /**
     * queryDevCapability, queryDevSwitch and queryBitRateLevel are the activity's 5 s keep-alive: three queries
     * whose replies (capability, camera switch, bitrate level) VrPlayActivity.onDevEvent shows.
     */
    public void queryDevCapability() {
        connection.getDevCapability(channel);
    }

    public void queryDevSwitch() {
        connection.getDevSwitch(channel);
    }

    public void queryBitRateLevel() {
        connection.getStreamBitRateLevel(channel);
    }

    /**
     * The camera switch, sent as DevSettingPresenter sends it; the setDevSwitch reply hides the
     * loading dialog.
     */
    public void setCamSwitch(boolean on) {
        showLoading();
        deviceData.setDevSwitch(channel, on ? 1 : 0);
    }

    @Override
    public void onPlatformEvent(AccountResult result) {
    }

    @Override
    public void onStreamData(String id, StreamData streamData) {
        Logger.info("devlog","数据来了 ： "+streamData);
        if (streamData != null)
        {
            // The view gets its own copy of the bytes, so later changes to streamData.data cannot
            // alter a frame already handed over.
            final byte[] bytes = new byte[streamData.data.length];
            System.arraycopy(streamData.data, 0, bytes, 0, streamData.data.length);

            // 偏移24处为时间戳
            int tempTime = ByteUtils.bytesToInt(streamData.data, 24);
            Logger.info("VrPresenter","时间戳"+tempTime);

                if (view != null)
                {
                    view.showFrame(bytes);
                    // Zero timestamps and repeats are skipped. For frames stamped 100, 100, 0,
                    // 101, showTimestamp is called with 100 and then 101.
                    if (tempTime != lastTimestamp&& tempTime!=0)
                    {
                        lastTimestamp = tempTime;
                        view.showTimestamp(lastTimestamp);
                    }
                }
        }
        System.gc();
    }

    @Override
    public void onDevEvent(String id, DevResult devResult) {
        DevCmd cmd = devResult.getDevCmd();
        int responseCode = devResult.getResponseCode();
        // After a connect event this either retries the connect or runs the same setup as
        // connectDevice(), but always on channel 0.
        if (devResult.getDevCmd() == DevCmd.connect)
        {
            final int time = (int) (System.currentTimeMillis() / 1000);
            if (connection != null)
            {
                if (!connection.isConnected())
                {
                    connection.connect(0);
                    Logger.debug("VrPresent", "reConnect");
                }else {
                    connection.setQuality(0, 0);
                    connection.setTime(0, "ACMECAM", time, TimeZone.getDefault().getRawOffset()/3600000+24+24, this);
                    connection.getLightStatus(0);
                    startPlay();
                }

            }
        } else if (devResult.getDevCmd() == DevCmd.setTlightSwitch)
        {
            // The camera's own setting comes back under getTlightSwitch.
            connection.getLightSwitch(channel);
        }else if (devResult.getDevCmd() == DevCmd.getTlightStatus)//获取彩灯状态
        {
            // Only a response code of 0 is forwarded to the view; other codes are dropped without
            // notice.
            GetTlightStatusResult result = (GetTlightStatusResult) devResult;
            if (result.getResponseCode() == 0)
            {
                view.showLightStatus(result.tLightStatus);
            }
        }else if (devResult.getDevCmd() == DevCmd.getTlightSwitch )//彩灯开关
        {
            GetTlightSwitchResult result = (GetTlightSwitchResult) devResult;
            if (result.getResponseCode() == 0)
            {
                view.showLightSwitch(result.tLightSwitch);
            }
        }
    }

    /**
     * true starts the channel's stream and false stops it, with no check of playState.
     */
    public void switchStream(boolean start)
    {
        if (start)
        {
            connection.startStream(channel);
        }else {
            connection.stopStream(channel);
        }
    }

    public void loadCover()
    {
        String coverPath = StorageUtil.getFilePath(UlifeplusApp.app.userConfig.userName, deviceId);
        view.showCover(coverPath);
    }

    public void setLightSwitch(int lightSwitch)
    {
        connection.setLightSwitch(channel, lightSwitch);//设置彩灯开关
    }
    public void switchRecord(boolean recording)
    {
        // Precondition: a call with false must come first, because recordPath is null until then
        // and new File(null) throws NullPointerException.
        if (recording)
        {
            File coverFile = new File(recordPath);
            view.onFileSaved(recordPath);

            StorageUtil.scanFile(activity, recordPath);
        }else {
            // Each false call builds a fresh path and hands it to the view, which writes the
            // recording there.
            recordPath = StorageUtil.createRecordPath(UlifeplusApp.app.userConfig.userName, deviceId);
            view.onFilePathCreated(recordPath);
        }
    }

    public int getPlayState()
    {
        return playState;
    }

    public void setLightStatus(int lightStatus)
    {
        connection.setLightStatus(channel, lightStatus);//设置彩灯状态
    }

    public void setCapture(boolean isCapture)
    {
        // prepareCapture() runs before the player flag changes, on every call; true becomes 1 and
        // false becomes 0.
        prepareCapture();
        player.setCapture(channel, isCapture?1:0);
    }

    /**
     * Makes sure the player is decoding this channel before its capture flag changes.
     */
    private void prepareCapture()
    {
        player.initChannel(channel);
    }

    public int getTalkState()
    {
        return talkState;
    }

    public void setTalkMode(int type)
    {
        // A repeated type returns early, so the current talker is kept rather than rebuilt.
        if (type != talkMode)//只有当值发生变化的时候才去重新创建对象
        {
            // The old talker is closed and then released before the field is replaced.
            if (talker!=null)
            {
                talker.stopPlay();
                talker.release();
            }

            // Other types besides 11 and 10 release the old talker without building a new one, yet
            // talkMode still records the new type.
            if (11 == type)
            {
                talker = new AacFileTalkPlay(connection, channel, 20)
                {
                    @Override
                    public void onResult(DevResult result)
                    {
                        if (view != null)
                        {
                            view.onTalkResult(result);
                        }
                    }
                };
            }else if (10 == type)
            {
                talker = new StreamTalkPlay(connection, channel)
                {

                    @Override
                    public void onResult(DevResult devResult)
                    {
                        Logger.debug("onStartTalk", "::"+devResult.getResponseCode());
                        if (view != null)
                        {

                            view.onTalkResult(devResult);
                        }
                    }
                };

                // Only the duplex talker gets these audio parameters; the simplex one takes 20
                // through its constructor.
                talker.setAudioFormat(20, 16000);
            }

            talkMode = type;
        }
    }

    public void setEnabled(boolean newEnabled)
    {
        if (enabled != newEnabled)
        {
            enabled = newEnabled;
            view.onEnabledChanged(newEnabled);
        }
    }

    public boolean startTalk()
    {
        // Precondition: setTalkMode() with 10 or 11 must have run first, since talker is used
        // without a null check. The state changes before startTalk() runs, so a failed start still
        // leaves 0x33.
        if (talkState == 0x35 )
        {
            talkState = 0x33;
            return talker.startTalk();
        }
        return false;
    }

    public boolean stopTalk()
    {
        // The return value is false on every path, so callers cannot tell from it whether anything
        // stopped.
        if (talkState == 0x33 || talkState == 0x34)
        {
            talkState = 0x35;
            talker.stopTalk();
        }
        return false;
    }

    public void turnLeft() {
        connection.turnLeft(channel);

    }

    public void turnRight() {
        connection.turnRight(channel);
    }

    public void turnUp() {
        connection.turnUp(channel);
    }

    public void turnDown() {
        connection.turnDown(channel);
    }

    public void stopTurn() {
        connection.stopTurn(channel);

    }

    public void startPlay() {
        // Calling this twice starts the stream only once, because the second call finds 0x1e. It
        // is also a no-op after release().
        if (connection != null && playState == 0x1f)
        {
            // 0x20 is held only while the stream starts and the view is told; the method always
            // ends in 0x1e.
            playState = 0x20;
            connection.startStream(channel);
            view.onPlayStarted();
            playState = 0x1e;
        }
    }

    /**
     * 释放连接和回调
     */
    public void release()
    {
        if (connection != null)
        {
            // The channel is closed on 0 before the stream stops and the listeners are removed.
            // Clearing connection makes a further release() skip this block, and startPlay() and
            // stopPlay() calls no-ops.
            connection.closeChannel(0, this);
            connection.stopStream(channel);
            connection.removeCallback(this);
            connection.removeStreamListener(this);
            connection = null;

        }
        // The talker is closed and released as setTalkMode does when it replaces it.
        if (talker != null)
        {
            talker.stopPlay();
            talker.release();
        }
    }

    @Override
    public void detach()
    {
        player.release();
        super.detach();
    }

    public void stopPlay() {
        // Acts only from 0x1e, so a stop without a matching start does nothing.
        if (connection != null && playState == 0x1e)
        {
            playState = 0x1f;
            connection.stopStream(channel);
            view.onPlayStopped();
        }
    }
    //</editor-fold>
}
