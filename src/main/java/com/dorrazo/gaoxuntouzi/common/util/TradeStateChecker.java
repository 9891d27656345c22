/*
 * Encodes text for URL parameters: UTF-8 bytes, then Base64 without line breaks, then each
 * standard-alphabet character swapped for the character at the same position in
 * AppUtils.cipherAlphabet.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The URL parameter encoding of the upgrade-check and forum requests: Base64 written with
 * AppUtils.cipherAlphabet in place of the standard alphabet ('=' padding kept).
 */
final class TradeStateChecker {
    private static final String STANDARD = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    static String encode(String content) {
        char[] chars = Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k = STANDARD.indexOf(chars[i]);
            // Only characters outside STANDARD give −1 here. k reaches 63, so cipherAlphabet needs
            // at least 64 characters.
            if (k >= 0) {
                chars[i] = AppUtils.cipherAlphabet.charAt(k);
            }
        }
        return new String(chars);
    }
}
