/*
 * Timer task that posts empty message 12 to LogoActivity's messageHandler when it fires, so the
 * work runs on that handler's thread.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import java.util.TimerTask;

/**
 *   延迟提示登陆等待对话框线程.
 */
public final class LogoDelayTimerTask extends TimerTask {
    final LogoActivity activity;

    public LogoDelayTimerTask(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageHandler.sendEmptyMessage(12);
    }
}
