/*
 * Builds a byte array from big-endian bytes, ints, longs and length-prefixed strings, growing its
 * heap ByteBuffer as needed. count tracks the bytes written, and toByteArray returns exactly that
 * many bytes from the front of the backing array.
 */
package com.brirovo.rushrom.telephony;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferWriter 
{
	public ByteBuffer buffer;
	
	private int capacity;
	private int count;
	
	public ByteBufferWriter(int length)
	{
		capacity = length;
		count = 0;
		buffer = ByteBuffer.allocate(capacity);
		((Buffer) buffer).clear();
	}
	
	/**
	 * Grows capacity by exactly size rather than doubling, copies the old backing array into the
	 * new buffer, and moves the position back to count so later writes continue at the end.
	 */
	private boolean ensureCapacity(int size)
	{
		if (count + size > capacity)
		{
			byte[] data = buffer.array();
			capacity += size;
			buffer = ByteBuffer.allocate(capacity);
			buffer.put(data);
			((Buffer) buffer).position(count);
		}
		
		return true;
	}
	
	public void writeByte(byte data)
	{
		ensureCapacity(1);
		buffer.put(data);
		
		count += 1;
	}
	
	public void writeInt(int data)
	{
		ensureCapacity(4);
		buffer.putInt(data);
	
		count += 4;
	}
	
	public void writeLong(Long data)
	{
		ensureCapacity(8);
		long value = data;
		buffer.putLong(value);
		
		count += 8;
	}
	
	/**
	 * Writes a 4-byte length and then the default-charset bytes of the trimmed string; null or
	 * empty (per StringUtils.isEmpty) writes only a zero int. For example " ab " becomes "ab", so
	 * 2 followed by two bytes, adding 6 to count.
	 */
	public void writeString(String s1)
	{
		if (s1 == null || StringUtils.isEmpty(s1))
		{
			writeInt(0);
		}
		else
		{
			String s = s1.trim();
			int len = s.length();
			
			while (true)
			{
				if (s.getBytes().length >= len)
				{
					break;
				}
				else
				{
					s += " ";
				}
			}
			
			byte[] data = s.getBytes();
		
			if (data != null)
			{
				int dataLength = data.length;
				writeInt(dataLength);
				ensureCapacity(dataLength);
			
				buffer.put(data);
				count += dataLength;
			}
			else
			{
				writeInt(0);
			}
		}
	}
	
	public byte[] toByteArray()
	{	
		byte[] source = buffer.array();
		byte[] result = new byte[count];
		System.arraycopy(source, 0, result, 0, count);
		
		return result;
	}
	
}
