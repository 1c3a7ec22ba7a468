/*
 * Sends talk audio straight to the device: every chunk written goes to TalkManager.sendData on
 * channel 0. stop() stops the base player, clears started and ends the talk session, and always
 * returns true.
 */
package com.zaldefen.media.player.talk;

import lib.log.debug.util.Logger;
import com.gos.platform.device.connection.DeviceConnection;

/**
 * 直接发送流
 * 
 * 
 */
public abstract class StreamTalkPlay extends AudioPlayer
{
	public StreamTalkPlay(DeviceConnection connection, int channelId)
	{
		super(connection, channelId, 10);
	}

	@Override
	public void writeData(byte[] data, int length, int frameSize)
	{
		Logger.log("StreamTalkPlay", "data:" + data.length);
		TalkManager.sendData(0, data, length);
	}

	@Override
	public boolean start()
	{
		return super.start();
	}

	@Override
	public synchronized boolean stop()
	{
		super.stop();
		// Clearing started here means a later stop() call still ends the talk session.
		started = false;
		TalkManager.stopTalk(0);
		return true;
	}
}
