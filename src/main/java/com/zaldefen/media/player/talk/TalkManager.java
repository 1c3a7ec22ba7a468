/*
 * Carries talk audio to the camera of the talk in progress: AudioPlayer.startTalk makes its
 * connection the current one, and the talk players send their data, files and the end of a talk
 * through these static calls. Without a current connection they do nothing.
 */
package com.zaldefen.media.player.talk;

import com.gos.platform.device.connection.DeviceConnection;

public final class TalkManager
{
	private static volatile DeviceConnection	connection;

	private TalkManager()
	{
	}

	static void setConnection(DeviceConnection c)
	{
		connection = c;
	}

	/**
	 * The current camera's UID, which names its talk file; "talk" when there is none.
	 */
	public static String getTalkName()
	{
		DeviceConnection c = connection;
		return c != null ? c.getDeviceId() : "talk";
	}

	public static void sendData(int channel, byte[] data, int length)
	{
		DeviceConnection c = connection;
		if (c != null)
		{
			c.sendTalkData(channel, data, length);
		}
	}

	/**
	 * The camera plays the recorded file; its reply (sendSpeakFile) reaches the talk player.
	 */
	public static void playFile(int channel, String path)
	{
		DeviceConnection c = connection;
		if (c != null)
		{
			c.sendSpeakFile(channel, path);
		}
	}

	public static void stopTalk(int channel)
	{
		DeviceConnection c = connection;
		if (c != null)
		{
			c.stopTalk(channel);
		}
	}
}
