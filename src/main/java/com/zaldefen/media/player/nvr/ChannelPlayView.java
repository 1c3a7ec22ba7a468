/*
 * One tile of FourNvrPlayView: shows one stream channel of an NVR (0-3 the sub-streams, 4-7 the
 * main streams of cameras 0-3) through an NvrPlayer that draws into a GL surface. setDevice (or
 * bindDevice, which also connects) binds the device; setStreamType plays a channel (setIndex: the
 * sub-stream of that grid cell), setPlayMode stops it and setPlayIndex also unbinds the view, as
 * leaving the window does. A tap reports onViewSelected, a double tap in the grid (screen type 10)
 * onViewOpened. Device replies reach onResult, the first picture onStreamEvent(EVENT_FIRST_FRAME),
 * a change between wide and narrow pictures onStreamChanged (0 wide, 1 narrow); all on the main
 * thread.
 */
package com.zaldefen.media.player.nvr;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.gos.avplayer.gl.GLVideoView;
import com.gos.avplayer.gl.YuvRenderer;
import com.gos.avplayer.render.VideoSink;
import com.gos.avplayer.type.RecordEventType;
import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.listener.DevResultListener;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.TimeZone;

public abstract class ChannelPlayView extends FrameLayout implements VideoSink, DevResultListener
{
	public static final int		EVENT_FIRST_FRAME	= 1;
	private static final int	LIVE_STREAM			= 2;

	private final Handler		main				= new Handler(Looper.getMainLooper());
	private final YuvRenderer	renderer;
	private final ProgressBar	loading;
	private final GestureDetector	gestures;
	private Device				device;
	private DeviceConnection	connection;
	private int					channel;
	private int					screenType			= 11;
	private int					streamChannel		= -1;
	private NvrPlayer			player;

	public ChannelPlayView(Context context)
	{
		super(context);
		GLVideoView glView = new GLVideoView(context);
		glView.setEGLContextClientVersion(2);
		renderer = new YuvRenderer(glView);
		glView.setRenderer(renderer);
		addView(glView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		loading = new ProgressBar(context);
		loading.setVisibility(GONE);
		addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				onViewSelected(ChannelPlayView.this);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				if (screenType == 10)
				{
					onViewOpened(ChannelPlayView.this);
				}
				return true;
			}
		});
	}

	public abstract void onViewOpened(ChannelPlayView widget);

	public abstract void onMuteChanged(ChannelPlayView widget, boolean mute);

	public abstract void onViewSelected(ChannelPlayView widget);

	public abstract void onStreamChanged(ChannelPlayView widget, int streamType);

	public abstract void onStreamEvent(ChannelPlayView widget, int key);

	public abstract void onResult(ChannelPlayView widget, DevResult result);

	/**
	 * channel is the connection channel the view's commands use.
	 */
	public void setDevice(Device dev, int channel)
	{
		if (connection != null && connection != dev.getConnection())
		{
			unbind();
		}
		device = dev;
		connection = dev.getConnection();
		this.channel = channel;
		connection.addDevResultListener(this);
	}

	public void bindDevice(Device dev, int channel)
	{
		setDevice(dev, channel);
		if (!connection.isConnected())
		{
			connection.connect(channel);
		}
	}

	public void play(Device dev, int channel)
	{
		bindDevice(dev, channel);
	}

	public Device getDevice()
	{
		return device;
	}

	/**
	 * 11 alone, 10 one cell of the grid.
	 */
	public void setScreenType(int type)
	{
		screenType = type;
	}

	public void setStreamQuality(int quality)
	{
		if (connection != null)
		{
			connection.setStreamQuality(channel, quality);
		}
	}

	/**
	 * Plays stream channel streamType in place of the channel playing.
	 */
	public void setStreamType(int streamType)
	{
		if (connection == null)
		{
			return;
		}
		stopStream();
		streamChannel = streamType;
		player = newPlayer();
		player.setVideoSink(this, streamType);
		player.start();
		loading.setVisibility(VISIBLE);
		int time = (int) (System.currentTimeMillis() / 1000);
		int timeZone = 24 + TimeZone.getDefault().getRawOffset() / 3600000;
		connection.connect(streamType, LIVE_STREAM, device.getStreamPsw(), time, timeZone, player);
	}

	public void setIndex(int index)
	{
		setStreamType(index);
	}

	/**
	 * Stops stream channel streamType if this view plays it.
	 */
	public void setPlayMode(int streamType)
	{
		if (streamType == streamChannel)
		{
			stopStream();
		}
	}

	/**
	 * As setPlayMode, and the view lets go of its device.
	 */
	public void setPlayIndex(int streamType)
	{
		setPlayMode(streamType);
		unbind();
	}

	private void stopStream()
	{
		if (player != null)
		{
			connection.stopVideo(streamChannel, LIVE_STREAM, player);
			connection.removeStreamListener(player);
			player.stop();
			player.releaseAudio();
			player = null;
		}
		streamChannel = -1;
		loading.setVisibility(GONE);
	}

	private void unbind()
	{
		stopStream();
		if (connection != null)
		{
			connection.removeDevResultListener(this);
		}
	}

	private NvrPlayer newPlayer()
	{
		return new NvrPlayer()
		{
			@Override
			public void onParamReceived(int size)
			{
				// the tile shows pictures only
			}

			@Override
			public void onFirstFrame()
			{
				main.post(() -> {
					loading.setVisibility(GONE);
					onStreamEvent(ChannelPlayView.this, EVENT_FIRST_FRAME);
				});
			}

			@Override
			public void onScreenModeChanged(final int mode)
			{
				main.post(() -> onStreamChanged(ChannelPlayView.this, mode));
			}

			@Override
			public void onRecordFrame(RecordEventType eventType, long present, long timeUsed)
			{
				// the caller of startRecord keeps track of its recording
			}
		};
	}

	public void startRecord(String path)
	{
		if (player != null)
		{
			player.startRecord(path);
		}
	}

	public void stopRecord()
	{
		if (player != null)
		{
			player.stopRecord();
		}
	}

	/**
	 * Saves the picture shown as a JPEG; false when there is none.
	 */
	public boolean capture(String path)
	{
		byte[] frame = renderer.getFrame();
		int width = renderer.getFrameWidth();
		int height = renderer.getFrameHeight();
		if (frame == null || width <= 0 || height <= 0)
		{
			return false;
		}
		Bitmap bitmap = Bitmap.createBitmap(toArgb(frame, width, height), width, height, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(path))
		{
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	public boolean capturePicture(String path)
	{
		return capture(path);
	}

	private static int[] toArgb(byte[] i420, int width, int height)
	{
		int[] pixels = new int[width * height];
		int uStart = width * height;
		int vStart = uStart + uStart / 4;
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				int c = y / 2 * (width / 2) + x / 2;
				int l = i420[y * width + x] & 0xff;
				int u = (i420[uStart + c] & 0xff) - 128;
				int v = (i420[vStart + c] & 0xff) - 128;
				pixels[y * width + x] = 0xff000000 | clamp(l + (1436 * v >> 10)) << 16
						| clamp(l - ((352 * u + 731 * v) >> 10)) << 8 | clamp(l + (1815 * u >> 10));
			}
		}
		return pixels;
	}

	private static int clamp(int value)
	{
		return value < 0 ? 0 : value > 255 ? 255 : value;
	}

	@Override
	public void renderFrame(ByteBuffer yuv, int width, int height)
	{
		renderer.updateFrame(yuv, width, height);
	}

	@Override
	public void onDevEvent(String deviceId, DevResult result)
	{
		onResult(this, result);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return gestures.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		unbind();
		super.onDetachedFromWindow();
	}
}
