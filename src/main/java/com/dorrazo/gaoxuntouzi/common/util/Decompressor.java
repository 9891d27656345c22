/*
 * Inflates a whole zlib stream in one call into a buffer the caller supplies.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates a compressed frame body (zlib format).
 */
public final class Decompressor {
    /**
     * Inflates src[0, srcLen) into dst; returns the length, or -1 when the result does not fit in
     * dstLen bytes or the body is not valid zlib data.
     */
    public static int decompress(byte[] dst, int dstLen, byte[] src, int srcLen) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(src, 0, srcLen);
            int len = inflater.inflate(dst, 0, dstLen);
            // finished() is also false when the input ends before the stream does, so a truncated
            // body returns -1 as well.
            return inflater.finished() ? len : -1;
        } catch (DataFormatException e) {
            return -1;
        } finally {
            // end() frees the Inflater's native memory on every path, including errors.
            inflater.end();
        }
    }
}
