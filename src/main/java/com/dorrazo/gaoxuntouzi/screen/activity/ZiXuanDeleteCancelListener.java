/*
 * Negative-button handler of the delete-all dialog. It logs the choice and dismisses the dialog,
 * leaving the list and cachePrefs as they were.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class ZiXuanDeleteCancelListener implements DialogButtonListener {
    private final ZiXuanDeleteAllClickListener listener;

    ZiXuanDeleteCancelListener(ZiXuanDeleteAllClickListener listener){
        this.listener = listener;
    }



    @Override
    public void onButtonClick(View v, View top, int position, Dialog d) {
        // 记录用户选择事件
        LogManager.writeLog(LogTags.actionTag, LogTags.infoTag,
                "自选合约管理提示对话框:用户选择-否");
        d.dismiss();
    }
}
