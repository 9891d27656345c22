/*
 * Public entry point to the package-private CryptoHelper; the key comes first here but second in
 * CryptoHelper.encrypt.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import java.security.GeneralSecurityException;

/**
 * Log-file lines: each line is encrypted on its own, in CryptoHelper's one-line form.
 */
public final class Encryptor {
    public static String encrypt(String key, String text) throws GeneralSecurityException {
        return CryptoHelper.encrypt(text, key);
    }
}
