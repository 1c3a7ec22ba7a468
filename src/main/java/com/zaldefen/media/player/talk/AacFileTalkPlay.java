/*
 * Records talk audio to a local AAC file instead of sending it live. start() opens a fresh file
 * under the storage root named after TalkManager.getTalkName(), then starts the base player; if
 * the file cannot be opened it starts nothing and returns false. Each
 * writeData() call appends encoded bytes to that file. stop() stops the base player and closes the
 * file, and only when the player had been started does it pass the file path to
 * TalkManager.playFile on channel 0.
 */
package com.zaldefen.media.player.talk;

import lib.log.debug.util.Logger;
import com.gos.platform.device.connection.DeviceConnection;
import com.zaldefen.ulifeplus.util.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录制aac对讲
 * 
 * 
 */
public abstract class AacFileTalkPlay extends AudioPlayer
{
	public AacFileTalkPlay(DeviceConnection connection, int channelId)
	{
		super(connection, channelId, 11);
	}

	public AacFileTalkPlay(DeviceConnection connection, int channelId, int streamType)
	{
		super(connection, channelId, 11, streamType);
	}

	private void stopBase()
	{
		super.stop();
	}

	private String				filePath;
	private FileOutputStream	outputStream;

	private void openFile()
	{
		filePath = StorageUtil.getRootDir() + File.separator + TalkManager.getTalkName() + "_talk.aac";

		try
		{
			File file = new File(filePath);
			// An earlier recording with the same name is removed, so each session's file holds
			// only that session's audio.
			if (file.exists() && file.isFile())
			{
				file.delete();
			}
			outputStream = new FileOutputStream(filePath);
		}
		catch (FileNotFoundException e)
		{
			// On failure outputStream stays null, so start fails and the file is not created.
			e.printStackTrace();
		}
	}

	private void closeFile()
	{
		if (outputStream != null)
		{
			try
			{
				outputStream.flush();
				outputStream.close();
				// Clearing the stream makes later writes no-ops and repeated closeFile calls
				// harmless.
				outputStream = null;
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void writeData(byte[] aacData, int nAACSize, int frameSize)
	{
		Logger.log("TalkPlay", "aacData:" + outputStream + "::dataLen=" + aacData.length + "::" + nAACSize);
		if (outputStream != null)
		{
			try
			{
				// Only the first nAACSize bytes are valid, so the rest of the buffer is ignored.
				outputStream.write(aacData, 0, nAACSize);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean start()
	{
		openFile();
		return outputStream != null && super.start();
	}

	@Override
	public synchronized boolean stop()
	{
		// The started flag is read before stopBase runs, which decides whether the recorded file
		// is handed on for playback.
		if (started)
		{
			stopBase();
			closeFile();
			TalkManager.playFile(0, filePath);
			return true;

		}
		else
		{
			stopBase();
			closeFile();
			return false;
		}
	}
}
