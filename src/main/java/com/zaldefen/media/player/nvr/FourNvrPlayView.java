/*
 * Hosts four ChannelPlayView children and switches between one full-size view (screenType 11) and
 * a 2x2 grid (screenType 10). The four children are created once in onFinishInflate.
 * setOneScreenType and setFourScreenType choose which children are attached and request a new
 * layout. The setup methods then push the device, a channel index and the play modes into the
 * children. onMeasure and onLayout read screenType to size and place the children. Open, select
 * and stream events from the children are forwarded to the DevPlayListener.
 */
package com.zaldefen.media.player.nvr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.ArrayList;
import java.util.List;

public class FourNvrPlayView extends ViewGroup
{
	public int							screenType			= 11;					// 11: 单屏；10: 四屏

	private List<ChannelPlayView>		views				= new ArrayList<ChannelPlayView>();

	/**
	 * Used by setupOneScreen as the stream type of the single view.
	 */
	public int							selectedIndex;

	public ChannelPlayView				singleView;

	private Device						device;

	private DevPlayListener				listener;

	public FourNvrPlayView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setupOneScreen()
	{
		// 只设置第1个
		ChannelPlayView onlyView = views.get(0);
		onlyView.setStreamQuality(0);
		// The single view always shows channel 0 of the device, at stream quality 0.
		onlyView.setDevice(device, 0);
		onlyView.setStreamType(selectedIndex);
		onlyView.setScreenType(screenType);
	}

	public void setOneStreamType(int streamType)
	{
		ChannelPlayView onlyView = views.get(0);
		onlyView.setStreamType(streamType);
	}

	public void setupFourScreen()
	{
		for (int i = 0; i < views.size(); i++)
		{
			ChannelPlayView view = views.get(i);
			// Each grid cell shows the device channel equal to its position, 0 to 3.
			view.setDevice(device, i);
			view.setIndex(i);
			view.setScreenType(screenType);
		}
	}

	public void setOneMode(int playMode)
	{
		ChannelPlayView onlyView = views.get(0);
		onlyView.setPlayMode(playMode);
	}

	public void setFourMode()
	{
		int index = 0;
		for (ChannelPlayView v : views)
		{
			// Each view receives its own position as its play mode.
			v.setPlayMode(index);
			index++;
		}
	}

	public void setFourOtherMode()
	{
		int index = 0;
		for (ChannelPlayView v : views)
		{
			v.setPlayIndex(index);
			index++;
		}
	}

	public ChannelPlayView getSingleView()
	{
		return singleView;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		for (int i = 0; i < 4; i++)
		{
			ChannelPlayView view = new ChannelPlayView(this.getContext()) {
				@Override
				public void onViewOpened(ChannelPlayView widget)
				{
					if (listener != null)
					{
						listener.onViewOpened(widget);
					}
				}

				@Override
				public void onMuteChanged(ChannelPlayView widget, boolean mute)
				{
				}

				@Override
				public void onViewSelected(ChannelPlayView widget)
				{
					if (listener != null)
					{
						listener.onViewSelected(widget);
					}
				}

				@Override
				public void onStreamChanged(ChannelPlayView widget, int streamType)
				{
				}

				@Override
				public void onStreamEvent(ChannelPlayView widget, int key)
				{
					// Only events from the first view, which is the one shown in single mode,
					// reach the listener.
					if (singleView.equals(widget))
					{
						if (listener != null)
						{
							listener.onStreamEvent(widget.getDevice().deviceUid, key);
						}
					}
				}

				@Override
				public void onResult(ChannelPlayView widget, DevResult result)
				{
				}
			};
			views.add(view);
		}

		// Only the first view is attached at first; the others are added by setFourScreenType.
		singleView = views.get(0);
		addView(singleView);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Children are placed in this view's own coordinates, without its offset in the parent.
		int left = 0;
		int top = 0;
		int right = r - l;
		int bottom = b - t;
		if (screenType == 11)
		{
			singleView.layout(left, top, right, bottom);
			singleView.setTag(0);
		}
		else if (screenType == 10)
		{
			// The split point is the first child's measured size, which onMeasure set to half the
			// parent. For example, on 1080x720 this gives midX 540 and midY 360, so view 1 covers
			// x 540 to 1080 and y 0 to 360.
			int midX = singleView.getMeasuredWidth();
			int midY = singleView.getMeasuredHeight();
			int i = 0;
			for (ChannelPlayView v : views)
			{
				if (i == 0)
				{
					v.layout(left, top, midX, midY);
					v.setTag(0);
				}
				else if (i == 1)
				{
					v.layout(midX, top, right, midY);
					v.setTag(1);
				}
				else if (i == 2)
				{
					v.layout(left, midY, midX, bottom);
					v.setTag(2);
				}
				else if (i == 3)
				{
					v.layout(midX, midY, right, bottom);
					v.setTag(3);
				}
				i++;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		if (screenType == 11)
		{
			singleView.measure(widthMeasureSpec, heightMeasureSpec);
		}
		else if (screenType == 10)
		{
			// Integer halving: a width of 1081 gives cells 540 wide, and the right-hand cells take
			// the extra pixel through right.
			int midWidth = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY);
			int midHeight = MeasureSpec.makeMeasureSpec(height / 2, MeasureSpec.EXACTLY);
			for (ChannelPlayView v : views)
			{
				v.measure(midWidth, midHeight);
			}
		}
	}

	public void setDevPlayListener(DevPlayListener li)
	{
		listener = li;
	}

	public void setFourScreenType(Device dev)
	{
		device = dev;
		screenType = 10;
		// Views are detached first so that no child is added twice when switching modes.
		removeAllViews();
		for (int i = 0; i < views.size(); i++)
		{
			ChannelPlayView view = views.get(i);
			addView(view);
		}
		this.requestLayout();
	}

	public void setOneScreenType(Device dev)
	{
		device = dev;
		screenType = 11;
		removeAllViews();
		ChannelPlayView view = views.get(0);
		addView(view);
		this.requestLayout();
		// setupOneScreen runs after device is assigned, because it passes the device to the single
		// view.
		setupOneScreen();
	}

	public interface DevPlayListener
	{
		void onViewOpened(ChannelPlayView widget);

		void onViewSelected(ChannelPlayView widget);

		void onStreamEvent(String deviceUid, int key);
	}
}
