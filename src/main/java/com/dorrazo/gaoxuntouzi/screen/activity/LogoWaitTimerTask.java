/*
 * Checks whether LogoActivity's animImage has a nonzero width. Once it does, the task posts
 * message 11 and cancels itself so the timer stops running it.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import java.util.TimerTask;

/**
 *   等待启动图片加载完成后通知界面.
 */
final class LogoWaitTimerTask extends TimerTask {
    final  LogoActivity activity;

    LogoWaitTimerTask(LogoActivity activity){
        this.activity = activity;
    }


    @Override
    public void run() {
        // 出现异常时重新检查
        while (true) {
            // The loop repeats only when the check throws. A normal pass returns, so a zero width
            // waits for the timer's next run.
            try {
                // 判断图片是否加载成功
                if (activity.animImage.getWidth() > 0) {
                    activity.messageHandler.sendEmptyMessage(11);
                    this.cancel();
                }
                return;
            } catch (Exception e) {

            }
        }
    }
}
