/*
 * Reads little-endian integers, floats, flags and fixed-length byte runs from a stream, and
 * decodes GBK byte arrays into trimmed strings. Checked I/O errors pass through sneakyThrow, so
 * most readers declare no exception yet can still throw IOException.
 */
package com.dorrazo.gaoxuntouzi.trans.cache;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BinaryReader {
 
	public static int readUnsignedShort(InputStream in) {
		try {
			// Java evaluates the left operand first, so the first byte read is the low one: bytes
			// 0x34 then 0x12 give 0x1234.
			return in.read() + (in.read() << 8);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
 
	public static String decodeGbk(byte[] bytes) throws IOException {
		try {
			return new String(bytes, "GBK").trim();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
 
	public static byte[] readBytes(InputStream in, int len) {
		try {
			// The stream must be a DataInputStream; readFully blocks until all len bytes arrive,
			// or ends with EOFException.
			byte[] bytes = new byte[len];
			((DataInputStream) in).readFully(bytes, 0, len);
			return bytes;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
 
	public static int readInt(InputStream in) {
		try {
			return in.read() + ((in.read() << 8) + ((in.read() << 16) + (in
					.read() << 24)));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
 
	public static byte[] copyUntilNul(byte[] bytes) {
		int i = 0;
		// Stops at the first zero byte, so {65,66,0,67} copies {65,66}; a leading zero still
		// yields one byte, {0}.
		for (int j = bytes.length; (i < j) && (bytes[i] != 0); i++)
			;
		if (i == 0)
			i++;
		byte[] copy = new byte[i];
		System.arraycopy(bytes, 0, copy, 0, i);
		return copy;
	}
 
	public static float readFloat(InputStream in) throws IOException {
		int i = readInt(in);
		float v = Float.intBitsToFloat(i);
		// Magnitudes below 0.0001, such as 0.00005, are returned as 0.
		if (Math.abs(v) < 0.0001) {
			v = 0f;
		}
		return v;
	}
 
	public static String readCString(byte[] bytes) throws IOException {
		String str = decodeGbk(bytes);
		int i = str.indexOf(0);
		if (i >= 0) {
			str = str.substring(0, i);
		}
		return str;
	}
 
	public static boolean readBoolean(InputStream in) {
		try {
			return ((byte) in.read()) != new Byte("0").byteValue();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
 
	public static boolean readFlag(InputStream in) {
		try {
			int i = readInt(in);
			return i > 0;
		} catch (Exception ex) {
			// readInt rethrows I/O errors unchecked; only those are swallowed here
			if (!(ex instanceof IOException)) {
				throw ex;
			}
		}
		return false;
	}
 
	// Throws the given throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}
}
