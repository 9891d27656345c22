/*
 * Compresses text with java.util.zip's Deflater and checks that Decompressor fills the destination
 * with the same bytes and returns their count, or returns -1 when the given capacity is too small.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.Deflater;

/** A compressed frame body inflates back to what was deflated, and only if it fits. */
public class DecompressorTest {

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        // The 64 spare bytes cover the zlib header and checksum for these short inputs, so one
        // deflate call holds the whole stream.
        byte[] buf = new byte[data.length + 64];
        int n = deflater.deflate(buf);
        deflater.end();
        return Arrays.copyOf(buf, n);
    }

    @Test
    public void inflatesWhatDeflaterCompressed() {
        byte[] body = "7019 news captions 7019 news captions 7019".getBytes(StandardCharsets.UTF_8);
        byte[] src = deflate(body);
        byte[] dst = new byte[8 * 1024];
        int len = Decompressor.decompress(dst, dst.length, src, src.length);
        assertEquals(body.length, len);
        assertArrayEquals(body, Arrays.copyOf(dst, len));
    }

    @Test
    public void returnsMinusOneWhenTheBodyDoesNotFit() {
        byte[] src = deflate(new byte[100]);
        // 100 zero bytes cannot fit a capacity of 99.
        assertEquals(-1, Decompressor.decompress(new byte[99], 99, src, src.length));
    }
}
