/*
 * Background start-up check for the logo screen. It parses the upgrade configuration and then
 * calls AppUtils.isVersionNewer with LogoActivity's static version fields. It reports code 0
 * through LogoActivity.sendMessage when that call returns true and 1 when it returns false. Any
 * exception is reported as code 10 and then printed.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

/**
 * Runs off the UI thread, so sendMessage is called from this worker thread.
 */
final class LogoInitThread extends Thread{
    final  LogoActivity activity;
    LogoInitThread(LogoActivity activity){
        this.activity = activity;
    }



    @Override
    public void run() {
        try {
            /* 初始化升级参数配置 */
            AppUtils.parseUpgradeConfig();
            if (AppUtils.isVersionNewer(LogoActivity.versionName,
                    LogoActivity.latestVersion, LogoActivity.deviceType,
                    LogoActivity.buildCode)) {
                LogoActivity.sendMessage(activity, 0);
            } else {
                LogoActivity.sendMessage(activity, 1);
            }
        } catch (Exception e) {
            String errMsg = e.getLocalizedMessage();
            LogoActivity.sendMessage(activity, 10);
            e.printStackTrace();
        }
    }

}
