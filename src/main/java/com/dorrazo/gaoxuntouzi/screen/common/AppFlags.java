/*
 * Holds one process-wide mutable switch that stays false until some code sets it.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

public final class AppFlags {
    public static boolean enabled = false;
}
