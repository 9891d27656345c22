package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

/**
 * 自选合约管理页面关闭按钮的监听器.
 */
final  class ZiXuanCloseClickListener implements View.OnClickListener {
    final ManageZiXuanContractsActivity activity;
    ZiXuanCloseClickListener(ManageZiXuanContractsActivity activity){
        this.activity = activity;
    }


    /**
     * For example, pageCode "P1" logs "P1_SB". finish only marks the page, so afterFinish still
     * runs.
     */
    @Override
    public void onClick(View v) {
        String actionCode = activity.pageCode + "_SB";
        LogManager.init();
        LogManager.writeLog(LogTags.mainTag, LogTags.closeTag, actionCode);
        // 结束页面
        activity.finish();
        activity.afterFinish();
    }
}
