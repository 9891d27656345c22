/*
 * Treats the screen as off when PowerManager.isInteractive is false. Only in that case it logs the
 * given event text, so the log lists just events received while not interactive.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.os.PowerManager;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

/**
 * Whether the screen is off, so a trade return is posted as a notification instead of a popup.
 */
public final class PowerStateChecker {
    public static boolean checkPowerState(PowerManager powerManager, String event) {
        boolean off = !powerManager.isInteractive();
        if (off) {
            LogManager.writeLog(LogTags.MAIN, LogTags.INFO, "屏幕关闭时收到:" + event);
        }
        return off;
    }
}
