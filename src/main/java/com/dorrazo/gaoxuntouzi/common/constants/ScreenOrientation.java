/*
 * Starts at 0, read as auto-rotate off, until SettingsObserver writes the value.
 */
package com.dorrazo.gaoxuntouzi.common.constants;

/** The system auto-rotate setting (1 = on), kept current by SettingsObserver. */
public final class ScreenOrientation {
    public static int orientation;
}
