/*
 * Pads an int to at least two digits using the pattern "00": 7 gives "07", 123 stays "123", and -5
 * gives "-05".
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import java.text.DecimalFormat;

public final class TwoDigitFormatter {
    public static String formatTwoDigits(int n) {
        return new DecimalFormat("00").format(n);
    }
}
