/*
 * Writes one info line to the main log, holding the app version name and the network operator
 * details joined by a comma. It keeps no state.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.content.Context;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

/**
 * Logs the quote login with the app version and the carrier/network type.
 */
public final class PostLoginRecorder {
    public static void record(Context context) {
        LogManager.writeLog(LogTags.MAIN, LogTags.INFO, "行情登录:" + AppUtils.getAppVersionName(context)
                + "," + AppUtils.getNetworkOperatorInfo(context));
    }
}
