/*
 * Talk sender: records the microphone (16-bit mono PCM through AudioRecord) on a thread of its own
 * and hands it to writeData frame by frame; StreamTalkPlay (type 10) sends the frames live and
 * AacFileTalkPlay (type 11) keeps them in a file. startTalk opens a talk: type 10 first asks the
 * camera for a talk session. The camera's replies to talk commands reach onResult, and a refused
 * session stops the microphone. Audio format 21 sends 20 ms frames, format 20 frames of 1024
 * samples.
 */
package com.zaldefen.media.player.talk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.listener.DevResultListener;
import com.gos.platform.device.result.DevResult;

public abstract class AudioPlayer
{
	/**
	 * True while the microphone runs, from start until stop.
	 */
	protected volatile boolean	started;

	private final DeviceConnection	connection;
	private final int			channelId;
	private final int			talkType;
	private int					audioFormat	= 20;
	private int					sampleRate	= 16000;
	private volatile Thread		recordThread;

	private final DevResultListener	resultListener	= new DevResultListener()
	{
		@Override
		public void onDevEvent(String deviceId, DevResult result)
		{
			DevResult.DevCmd cmd = result.getDevCmd();
			if (cmd == DevResult.DevCmd.startTalk || cmd == DevResult.DevCmd.stopTalk || cmd == DevResult.DevCmd.sendSpeakFile)
			{
				if (cmd == DevResult.DevCmd.startTalk && result.getResponseCode() != 0)
				{
					stopMicrophone();
				}
				onResult(result);
			}
		}
	};

	public AudioPlayer(DeviceConnection connection, int channelId, int talkType)
	{
		this.connection = connection;
		this.channelId = channelId;
		this.talkType = talkType;
		if (connection != null)
		{
			connection.addDevResultListener(resultListener);
		}
	}

	public AudioPlayer(DeviceConnection connection, int channelId, int talkType, int audioFormat)
	{
		this(connection, channelId, talkType);
		this.audioFormat = audioFormat;
	}

	public abstract void writeData(byte[] data, int length, int frameSize);

	public abstract void onResult(DevResult result);

	/**
	 * Takes effect at the next start.
	 */
	public void setAudioFormat(int format, int rate)
	{
		audioFormat = format;
		sampleRate = rate;
	}

	/**
	 * Starts the microphone; false when it cannot be opened. A running microphone is kept.
	 */
	public synchronized boolean start()
	{
		if (started)
		{
			return true;
		}
		final int frameSize = audioFormat == 21 ? sampleRate / 50 * 2 : 2048;
		int minSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		final AudioRecord record;
		try
		{
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, frameSize * 4));
		}
		catch (IllegalArgumentException | SecurityException e)
		{
			return false;
		}
		if (record.getState() != AudioRecord.STATE_INITIALIZED)
		{
			record.release();
			return false;
		}
		record.startRecording();
		started = true;
		Thread t = new Thread(() -> capture(record, frameSize), "TalkRecord");
		recordThread = t;
		t.start();
		return true;
	}

	private void capture(AudioRecord record, int frameSize)
	{
		byte[] frame = new byte[frameSize];
		try
		{
			while (recordThread == Thread.currentThread())
			{
				int n = record.read(frame, 0, frameSize);
				if (n > 0)
				{
					writeData(frame, n, frameSize);
				}
				else if (n < 0)
				{
					break;
				}
				else
				{
					Thread.sleep(20);
				}
			}
		}
		catch (InterruptedException ignored)
		{
			// stopped
		}
		finally
		{
			record.stop();
			record.release();
		}
	}

	/**
	 * Stops the microphone and waits for its last frame; true if it was running.
	 */
	public synchronized boolean stop()
	{
		return stopMicrophone();
	}

	private boolean stopMicrophone()
	{
		boolean wasStarted = started;
		started = false;
		Thread t = recordThread;
		recordThread = null;
		if (t != null && t != Thread.currentThread())
		{
			try
			{
				t.join(500);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
		return wasStarted;
	}

	/**
	 * Opens a talk with this player's camera; false without a connection or microphone.
	 */
	public boolean startTalk()
	{
		if (connection == null)
		{
			return false;
		}
		TalkManager.setConnection(connection);
		if (talkType == 10)
		{
			connection.startTalk(channelId);
		}
		return start();
	}

	public boolean stopTalk()
	{
		return stop();
	}

	/**
	 * Ends a talk that is still running.
	 */
	public void stopPlay()
	{
		if (started)
		{
			stop();
		}
	}

	public void release()
	{
		stopPlay();
		if (connection != null)
		{
			connection.removeDevResultListener(resultListener);
		}
	}
}
