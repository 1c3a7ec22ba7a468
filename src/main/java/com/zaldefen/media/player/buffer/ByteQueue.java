/*
 * Thread-safe byte FIFO that buffers decoded audio until enough bytes for a whole chunk are
 * available.
 */
package com.zaldefen.media.player.buffer;

import java.util.concurrent.LinkedBlockingQueue;

public class ByteQueue
{
	public LinkedBlockingQueue<Byte>		queue	= new LinkedBlockingQueue<Byte>();

	public synchronized void clear()
	{
		queue.clear();
	}
	
	public synchronized void write(byte[] bytes, int off, int len)
	{
		// This copies bytes[off] through bytes[len-1]; callers here pass off 0, so len is the
		// count.
		for (int i = off; i < len; ++i)
		{
			queue.add(bytes[i]);
		}
	}

	public synchronized boolean read(byte[] buffer)
	{
		boolean success = false;
		int size = buffer.length;
		int count = queue.size();
		// A read is all-or-nothing: with fewer queued bytes than buffer.length, nothing is removed
		// and false is returned.
		if (count >= size)
		{
			for (int i = 0; i < size; ++i)
			{
				Byte b = queue.poll();
				buffer[i] = b;
			}
			success = true;
		}
		return success;
	}
}
