/*
 * Plays one channel of a device stream through an AvPlayer. While playing, onStreamData copies
 * packets whose type equals the channel id into the player. decCallBack then renders YUV420 frames
 * to the VideoSink, and it slices decoded audio through a ByteQueue into fixed chunks for an
 * AudioDecoder. start() must run before any data is accepted. stop() ends recording and audio
 * before stopping and releasing the player. Subclasses receive first-frame, parameter, screen mode
 * and recording callbacks.
 */
package com.zaldefen.media.player.nvr;

import com.gos.avplayer.AvPlayer;
import com.gos.avplayer.audio.AudioDecoder;
import com.gos.avplayer.type.BufferType;
import com.gos.avplayer.type.RecordEventType;
import com.gos.avplayer.type.DataType;
import com.gos.avplayer.render.VideoSink;
import com.gos.avplayer.jni.AvPlayerCodec;
import com.gos.platform.device.stream.StreamData;
import com.gos.platform.device.listener.OnStreamListener;
import com.zaldefen.media.player.buffer.ByteQueue;
import com.zaldefen.ulifeplus.util.FrameUtil;

import java.nio.ByteBuffer;

public abstract class NvrPlayer implements AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack, OnStreamListener
{
	private final int	heightLimit			= 1080;
	private final int	widthLimit			= 720;

	/**
	 * -1 means no mode has been reported yet; 0 means the width is over 720 and 1 means the width
	 * is under 720.
	 */
	private int			screenMode			= -1;

	private ByteQueue	audioQueue;
	private byte[]		audioBuffer;
	private AudioDecoder	audioPlayer;
	private AvPlayer	player;

	public boolean		playing				= false;

	private int			channelId;
	private boolean		audioEnabled		= false;

	private boolean		streamStarted		= false;
	private boolean		recording			= false;

	private VideoSink	videoSink;

	private boolean		muted				= false;

	private boolean		suspended;

	private boolean		audioPaused			= false;

	public void setVideoSink(VideoSink vs, int chId)
	{
		videoSink = vs;
		channelId = chId;
	}

	public NvrPlayer()
	{
		player = new AvPlayer();
		player.setOnDecCallBack(this);
		player.setOnRecCallBack(this);
		audioPlayer = new AudioDecoder();
		audioQueue = new ByteQueue();
		// Audio is decoded only in whole chunks of two decoder frames.
		audioBuffer = new byte[audioPlayer.getFrameSize() * 2];
	}

	public abstract void onParamReceived(int size);

	public abstract void onFirstFrame();

	public abstract void onScreenModeChanged(int mode);

	private void updateScreenMode(int w, int h)
	{
		// The callback fires only when the mode actually changes; a width of exactly 720 keeps the
		// current mode. For example, a first frame 1280 wide reports mode 0, and a later frame 640
		// wide reports mode 1.
		if (w > widthLimit)
		{
			// 视频宽度大于720
			if (screenMode < 0 || screenMode == 1)
			{
				screenMode = 0;
				onScreenModeChanged(screenMode);
			}
		}
		else if (w < widthLimit)
		{
			// 视频宽度小于720
			if (screenMode < 0 || screenMode == 0)
			{
				screenMode = 1;
				onScreenModeChanged(screenMode);
			}
		}
	}

	public void startRecord(String filePath)
	{
		if (!recording)
		{
			recording = true;
			player.startRecord(filePath, 101);
		}
	}

	@Override
	public void onStreamData(String deviceUid, StreamData packet)
	{
		if (playing)
		{
			if (!streamStarted)
			{
				// 收到的第一帧
				if (packet.type == channelId)
				{
					streamStarted = true;
					onFirstFrame();
				}
			}

			if (packet != null)
			{
				// The player is given its own copy of the packet data.
				byte[] data = new byte[packet.data.length];
				System.arraycopy(packet.data, 0, data, 0, packet.data.length);
				// Parameters are parsed only when both the channel id and the packet type are 8,
				// reading from offset 16.
				if (packet.type == channelId && packet.type == 8)
				{
					int size = FrameUtil.parseParam(data, 16);
					onParamReceived(size);
				}

				if (packet.type == channelId)
				{
					player.feedData(data, data.length);
				}
			}
			// 该方法是System 类的一个静态方法，用于建议VM进行垃圾回收，但不能保证VM一定采纳的了该建议。一般而言，VM为了高效利用内存，它会自动的进行垃圾回收动作，并不需要程序员去显式调用
			System.gc();
		}
	}

	public void setMuted(boolean m)
	{
		muted = m;
	}

	public void resetFirstFrame()
	{
		streamStarted = false;
	}

	public void playFile(String filePath)
	{
		player.play(true, filePath, 0, -1);
	}

	public void start()
	{
		if (!playing)
		{
			player.init();
			player.setDataType(DataType.YUV420);
			player.setBuffer(BufferType.StreamCache, 60, 1024 * 200);
			player.startPlay(0);
			playing = true;
		}
	}

	public void stop()
	{
		if (playing)
		{
			// Clearing playing first stops onStreamData and video rendering while the teardown
			// runs.
			playing = false;

			if (recording)
			{
				stopRecord();
			}

			if (audioEnabled)
			{
				stopAudio();
			}

			player.stop();

			player.release();
		}
	}

	@Override
	public void decCallBack(DataType type, byte[] data, int size, int width, int height, int timeSec, int timeMs, int frameNo)
	{
		if (DataType.AUDIO == type)
		{
			if (audioEnabled && !suspended && !audioPaused)
			{
				audioQueue.write(data, 0, size);
				// This drains every complete chunk, and the leftover bytes wait for the next
				// callback. For example, with a 2048-byte buffer and 3000 queued bytes, one decode
				// runs and 952 bytes remain. audioEnabled is checked again so that stopAudio ends
				// the loop.
				while (audioQueue.read(audioBuffer) && audioEnabled)
				{
					audioPlayer.decode(audioBuffer, audioBuffer.length);
				}
			}
		}
		else if (DataType.YUV420 == type)
		{
			if (playing && !suspended && videoSink != null)
			{
				ByteBuffer buffer = ByteBuffer.wrap(data);
				videoSink.renderFrame(buffer, width, height);
				updateScreenMode(width, height);
			}
		}
	}

	public void stopAudio()
	{
		if (audioEnabled)
		{
			audioEnabled = false;
			audioPlayer.stop();
			// Leftover bytes are discarded so that a later audio start does not play stale
			// samples.
			audioQueue.clear();
		}
	}

	public void stopRecord()
	{
		if (recording)
		{
			player.stopRecord();
			recording = false;
		}
	}

	public void releaseAudio()
	{
		if (audioPlayer != null)
		{
			audioPlayer.release();
		}
	}

	public abstract void onRecordFrame(RecordEventType eventType, long present, long timeUsed);

	@Override
	public void recCallBack(RecordEventType eventType, long present, long timeUsed)
	{
		// Recording progress is passed straight to the subclass.
		onRecordFrame(eventType, present, timeUsed);
	}
}
