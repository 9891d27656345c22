/*
 * Decodes with Base64.DEFAULT, which accepts line breaks; malformed input makes Base64.decode
 * throw IllegalArgumentException.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.util.Base64;

/**
 * The encoding of values stored in the company file (location.xml, attribute "code"): Base64.
 */
public final class CodecUtil {
    public static byte[] decode(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }
}
