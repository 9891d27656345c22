/*
 * Static holder that stays null until the chart screen records the device description.
 */
package com.dorrazo.gaoxuntouzi.common.constants;

/** Device description taken when the chart screen starts. */
public final class RuntimeState {
    public static String deviceInfo;
}
