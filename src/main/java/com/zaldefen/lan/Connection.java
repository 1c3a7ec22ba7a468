/*
 * Base for a LAN device connection that fans AV frames and events out to registered callbacks and
 * hands responses to executors by channel type. Event and result callbacks are posted to the main
 * looper; frame callbacks run at once on the caller's thread while the set is locked. Subclasses
 * supply getLanDevice, which is called when each posted callback runs, not when it is queued.
 */
package com.zaldefen.lan;

import android.os.Handler;
import android.os.Looper;

import com.zaldefen.lan.callback.OnAvFrameCallback;
import com.zaldefen.lan.callback.OnEventCallback;
import com.zaldefen.lan.entity.AvFrame;
import com.zaldefen.lan.manager.ThreadManager;
import com.zaldefen.lan.response.BaseResponse;
import com.zaldefen.lan.result.BaseResult;

import java.util.HashSet;
import java.util.Iterator;

public abstract class Connection {
  protected ThreadManager.ThreadPoolProxy AM_SingalPoolProxy;
  protected ThreadManager.ThreadPoolProxy PM_SingalPoolProxy;
  protected HashSet<OnAvFrameCallback> frameCallbackSet = new HashSet();
  protected Handler handler = new Handler(Looper.getMainLooper());
  protected HashSet<OnEventCallback> eventCallbackSet = new HashSet();

  public Connection()
  {
    this.AM_SingalPoolProxy = ThreadManager.getSinglePool("PM_CHANNEL_THREAD");
    this.PM_SingalPoolProxy = ThreadManager.getSinglePool("AM_CHANNEL_THREAD");
  }

  /**
   * Duplicates, judged by equals and hashCode, are not added twice.
   */
  protected void addStreamCallback(OnAvFrameCallback callback)
  {
    synchronized (this.frameCallbackSet)
    {
      if (!this.frameCallbackSet.contains(callback))
      {
        this.frameCallbackSet.add(callback);
      }
      return;
    }
  }

  /**
   * The set is locked only while the callbacks are queued; each onEvent runs later on the main
   * thread, so a callback removed after this call may still receive the event.
   */
  protected void eventCallback(final int eventType, final int eventSubType, final String data)
  {
    synchronized (this.eventCallbackSet)
    {
      Iterator iterator = this.eventCallbackSet.iterator();
      while (iterator.hasNext())
      {
        final OnEventCallback callback = (OnEventCallback)iterator.next();
        this.handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            callback.onEvent(Connection.this.getLanDevice(), eventType, eventSubType, data);
          }
        });
      }
    }
  }

  public abstract LanDevice getLanDevice();

  protected void postResult(final BaseResult result)
  {
    synchronized (this.eventCallbackSet)
    {
      Iterator iterator = this.eventCallbackSet.iterator();
      while (iterator.hasNext())
      {
        final OnEventCallback callback = (OnEventCallback)iterator.next();
        this.handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            callback.onEventResult(Connection.this.getLanDevice(), result);
          }
        });
      }
    }
  }

  public void registerOnEventCallback(OnEventCallback callback)
  {
    synchronized (this.eventCallbackSet)
    {
      this.eventCallbackSet.add(callback);
      return;
    }
  }

  /**
   * Returns true whenever the set ends up empty, including when the callback was never registered
   * and the set was already empty.
   */
  protected boolean removeStreamCallback(OnAvFrameCallback callback)
  {
    synchronized (this.frameCallbackSet)
    {
      this.frameCallbackSet.remove(callback);
      if (this.frameCallbackSet.size() == 0)
      {
        return true;
      }
      else
      {
        return false;
      }
    }
  }

  /**
   * Callbacks run synchronously while the lock is held; a callback that adds or removes frame
   * callbacks on this thread re-enters the lock and modifies the set during iteration, which the
   * HashSet iterator rejects with ConcurrentModificationException.
   */
  protected void streamCallback(AvFrame frame)
  {
    synchronized (this.frameCallbackSet)
    {
      Iterator iterator = this.frameCallbackSet.iterator();
      while (iterator.hasNext())
      {
        OnAvFrameCallback callback = (OnAvFrameCallback)iterator.next();
        callback.onAvFrame(frame);
      }
    }
  }

  /**
   * Channel CHANNEL_AM goes to AM_SingalPoolProxy, CHANNEL_PM to PM_SingalPoolProxy, and
   * CHANNEL_NEW to a new thread per response. Any other value drops the response, even though
   * default is listed first.
   */
  protected void submit(BaseResponse response)
  {
    switch (response.getChannelType())
    {
    default:
      return;
    case BaseResponse.CHANNEL_AM:
      this.AM_SingalPoolProxy.execute(response);
      return;
    case BaseResponse.CHANNEL_PM:
      this.PM_SingalPoolProxy.execute(response);
      return;
    // The empty case CHANNEL_NEW leaves the switch and reaches the new Thread below.
    case BaseResponse.CHANNEL_NEW:
    }
    new Thread(response).start();
  }

  public void unregisterOnEventCallback(OnEventCallback callback)
  {
    synchronized (this.eventCallbackSet)
    {
      this.eventCallbackSet.remove(callback);
      return;
    }
  }
}
