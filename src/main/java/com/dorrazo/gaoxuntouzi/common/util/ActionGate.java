/*
 * Decides whether an action should be postponed, and logs each postponement.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.app.Activity;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

/**
 * Whether an action that starts a screen must wait until a screen of the app is in front
 * (target, or the current screen when target is null).
 */
public final class ActionGate {
    public static boolean shouldDefer(Object target, String action) {
        Object front = target != null ? target : BambooTradingService.currentContext;
        // A null front, or one that is not an Activity, defers; so does an Activity whose finish
        // has begun.
        boolean defer = !(front instanceof Activity) || ((Activity) front).isFinishing();
        if (defer) {
            // Only deferred actions are logged, with the action text appended.
            LogManager.writeLog(LogTags.MAIN, LogTags.INFO, "推迟执行:" + action);
        }
        return defer;
    }
}
