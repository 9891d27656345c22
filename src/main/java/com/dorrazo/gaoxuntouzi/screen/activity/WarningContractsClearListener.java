/*
 * Close-button handler for ManageWarningContractsActivity. It logs a close action code built as
 * pageCode plus "_SB", so "W2" gives "W2_SB", under the main and close tags. It then calls finish
 * followed by afterFinish on the activity.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

/**
 * 预警合约页面关闭按钮的监听器.
 */
final class WarningContractsClearListener implements View.OnClickListener {
    final ManageWarningContractsActivity activity;

    WarningContractsClearListener(ManageWarningContractsActivity activity){
        this.activity = activity;
    }



    /**
     * 点击完成按钮,页面关闭
     */
    @Override
    public void onClick(View v) {
        String actionCode = activity.pageCode + "_SB";
        LogManager.init();
        LogManager.writeLog(LogTags.mainTag, LogTags.closeTag, actionCode);
        // 结束页面
        activity.finish();
        // finish only marks the page to close, so afterFinish still runs afterwards.
        activity.afterFinish();
    }
}
