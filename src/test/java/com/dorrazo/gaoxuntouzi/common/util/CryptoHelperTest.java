/*
 * Encrypts a password, checks that the result holds no comma or line break, and decrypts it back
 * with the same key.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The saved trading password: one line without commas, decrypted with the same key. */
@RunWith(RobolectricTestRunner.class)
public class CryptoHelperTest {

    @Test
    public void savedPasswordDecryptsWithItsKey() throws Exception {
        // The input itself holds a comma and a space, characters the saved line must hide.
        String saved = CryptoHelper.encrypt("pass,word 123", "PLACEHOLDER_KEY");
        assertFalse(saved.contains(",") || saved.contains("\n"));
        assertEquals("pass,word 123", CryptoHelper.decrypt(saved, "PLACEHOLDER_KEY"));
    }
}
