/*
 * Symmetric encryption of strings into a single-line form; decrypt reverses encrypt when given the
 * same key string.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with a random IV; the AES key is the first 16 bytes of SHA-256(key). The text form is
 * one line of Base64 of IV followed by the ciphertext.
 */
final class CryptoHelper {
    static String encrypt(String message, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // No IV is passed, so the cipher generates a random one, and encrypting the same text
        // twice gives different output.
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
        byte[] iv = cipher.getIV();
        byte[] body = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
        // Copies the 16-byte IV and appends the ciphertext behind it, the layout that decrypt
        // expects.
        byte[] out = Arrays.copyOf(iv, iv.length + body.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    static String decrypt(String message, String key) throws GeneralSecurityException {
        byte[] in = Base64.decode(message, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The first 16 bytes are the IV and the rest is ciphertext, so input shorter than 16 bytes
        // cannot be decrypted.
        cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec aesKey(String key) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // SHA-256 yields 32 bytes; only the first 16 are used, which gives an AES-128 key.
        return new SecretKeySpec(hash, 0, 16, "AES");
    }
}
